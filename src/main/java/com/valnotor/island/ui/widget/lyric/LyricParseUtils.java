/*
 * Turns an LRC text stream into a LyricInfo. Each line is trimmed and its leading time tags are
 * read with TIME_TAG, and one LineInfo is added per tag. The whole list is sorted by start time
 * once the stream ends. A line whose first character isn't a valid tag produces nothing.
 */
package com.valnotor.island.ui.widget.lyric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC 歌词解析：每行以一个或多个 [mm:ss.xx] 时间标签开头，后面是歌词内容
 */
public class LyricParseUtils {

    // [mm:ss]、[mm:ss.x]、[mm:ss.xx]、[mm:ss.xxx]，小数点也可以是冒号
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    /**
     * 读取整个歌词流，按开始时间排序返回。没有时间标签的行（标题、作者等）和坏行被跳过；
     * 一行有几个时间标签就生成几行。
     */
    public static LyricInfo setupLyricResource(InputStream inputStream, String charsetName) throws IOException {
        LyricInfo lyricInfo = new LyricInfo();
        // A null stream gives an empty LyricInfo instead of an exception.
        if (inputStream == null) {
            return lyricInfo;
        }
        // The reader is not closed here, so the caller still owns and closes the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
        String line;
        while ((line = reader.readLine()) != null) {
            analyzeLyric(lyricInfo, line);
        }
        // 稳定排序，同一时间的行保持原来的先后
        Collections.sort(lyricInfo.songLines, new Comparator<LyricInfo.LineInfo>() {
            @Override
            public int compare(LyricInfo.LineInfo a, LyricInfo.LineInfo b) {
                return Long.compare(a.start, b.start);
            }
        });
        return lyricInfo;
    }

    private static void analyzeLyric(LyricInfo lyricInfo, String line) {
        // Trimming lets a tag preceded by spaces still start at index 0.
        line = line.trim();
        Matcher matcher = TIME_TAG.matcher(line);
        int end = 0;
        List<Long> starts = new ArrayList<>();
        // 时间标签必须连在行首
        while (matcher.find() && matcher.start() == end) {
            starts.add(parseTime(matcher));
            end = matcher.end();
        }
        if (starts.isEmpty()) {
            return;
        }
        // A line that holds only tags gets empty content, which is still added.
        String content = line.substring(end).trim();
        for (Long start : starts) {
            LyricInfo.LineInfo info = new LyricInfo.LineInfo();
            info.start = start;
            info.content = content;
            lyricInfo.songLines.add(info);
        }
    }

    /**
     * Minutes and seconds are not range-checked, so [00:75] gives 75000 ms.
     */
    private static long parseTime(Matcher matcher) {
        long minute = Long.parseLong(matcher.group(1));
        long second = Long.parseLong(matcher.group(2));
        long millis = 0;
        String fraction = matcher.group(3);
        if (fraction != null) {
            // .5 = 500ms，.50 = 500ms，.500 = 500ms
            millis = Long.parseLong(fraction);
            // Pads the fraction to milliseconds: [01:02.5] gives (60 + 2) × 1000 + 500 = 62500.
            for (int i = fraction.length(); i < 3; i++) {
                millis *= 10;
            }
        }
        return (minute * 60 + second) * 1000 + millis;
    }
}
