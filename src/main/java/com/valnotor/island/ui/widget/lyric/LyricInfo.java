/*
 * Holds parsed lyric lines. songLines is a public, mutable list that the parser fills in place,
 * and getSongLines returns that same list.
 */
package com.valnotor.island.ui.widget.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析后的歌词：按开始时间排好序的歌词行
 */
public class LyricInfo {

    public List<LineInfo> songLines = new ArrayList<>();

    public List<LineInfo> getSongLines() {
        return songLines;
    }

    /**
     * 一行歌词：内容和开始时间（毫秒）
     */
    public static class LineInfo {
        public String content;
        public long start;
    }
}
