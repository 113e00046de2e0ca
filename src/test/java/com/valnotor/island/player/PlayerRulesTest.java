/*
 * Tests the rules under the player: LyricParseUtils turning LRC text into time-sorted lines,
 * MusciLyricView highlighting the line for a given time, and MusicPlayService picking the song
 * after a finished one in each play mode. Lyrics are fed as UTF-8 byte streams through parse. The
 * service is built directly with the song list and is driven only by local broadcasts, while
 * PlayerTestBase's media-player shadow and awaitSong check what it plays.
 */
package com.valnotor.island.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.service.MusicPlayService;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.ui.widget.MusciLyricView;
import com.valnotor.island.ui.widget.lyric.LyricInfo;
import com.valnotor.island.ui.widget.lyric.LyricParseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The rules the player rests on: LRC parsing, the lyric line for a time, the service's next song. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest extends PlayerTestBase {

    private static LyricInfo parse(String lrc) throws IOException {
        // The text is encoded as UTF-8 and the same charset is named to the parser, so the Chinese
        // lines come back unchanged.
        return LyricParseUtils.setupLyricResource(new ByteArrayInputStream(lrc.getBytes(StandardCharsets.UTF_8)), "utf-8");
    }

    @Test
    public void lrcLinesAreSortedByTimeOnePerTimeTagAndBadLinesSkipped() throws IOException {
        // Times become milliseconds: [00:03.20] gives 3200 because ".20" is hundredths, and
        // [01:02.345] gives 60000 + 2000 + 345 = 62345.
        List<LyricInfo.LineInfo> lines = parse("[00:12.50]第二句\n[00:03.20]第一句\n[01:02.345]第三句\n").getSongLines();
        assertEquals(3, lines.size());
        assertEquals("第一句", lines.get(0).content);
        assertEquals(3200, lines.get(0).start);
        assertEquals(12500, lines.get(1).start);
        assertEquals(62345, lines.get(2).start);

        // One line with two time tags yields two entries, at 10000 and 40000, sorted on either
        // side of the 20000 line.
        lines = parse("[00:10.00][00:40.00]副歌\n[00:20.00]主歌\n").getSongLines();
        assertEquals(3, lines.size());
        assertEquals("副歌", lines.get(0).content);
        assertEquals("主歌", lines.get(1).content);
        assertEquals("副歌", lines.get(2).content);
        assertEquals(40000, lines.get(2).start);

        // Metadata tags, untagged text, a tag with no numeric time and blank lines all yield no
        // entry.
        lines = parse("[ti:海]\n[ar:某人]\n没有时间\n[aa:bb]坏的\n\n[00:01.00]唯一一句\n").getSongLines();
        assertEquals(1, lines.size());
        assertEquals("唯一一句", lines.get(0).content);
        assertEquals(1000, lines.get(0).start);
    }

    @Test
    public void theLineBeingSungIsHighlighted() throws IOException {
        PlayActivity host = Robolectric.buildActivity(PlayActivity.class).get();
        MusciLyricView view = LayoutInflater.from(host).inflate(R.layout.activity_play, null).findViewById(R.id.lyricview);
        view.setLyricInfo(parse("[00:00.00]一\n[00:05.00]二\n[00:09.00]三\n"));
        ListView lines = (ListView) view.getChildAt(0);

        int[][] timeToLine = {{0, 0}, {4999, 0}, {5000, 1}, {6000, 1}, {9000, 2}, {60000, 2}};
        for (int[] t : timeToLine) {
            view.setCurrentTimeMillis(t[0]);
            for (int i = 0; i < 3; i++) {
                // A fresh row from the adapter shows the alpha for the current time: 1 for the
                // current line, 0.3 for the others.
                float alpha = lines.getAdapter().getView(i, null, lines).findViewById(R.id.lyric_item).getAlpha();
                assertEquals("line " + i + " at " + t[0], i == t[1] ? 1f : 0.3f, alpha, 0.01);
            }
        }
    }

    @Test
    public void aFinishedSongIsFollowedByTheNextOneInListModeAndByItselfInSingleMode() {
        service = Robolectric.buildService(MusicPlayService.class,
                new Intent(app, MusicPlayService.class).putExtra(PlayActivity.PARAM_MUSIC_LIST, songs())).create().startCommand(0, 1);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Index 3 is the last song, so the next finish tests wrapping.
        broadcasts.sendBroadcast(new Intent(MusicPlayService.ACTION_OPT_MUSIC_PLAY).putExtra("CURRENTINDEX", 3));
        awaitSong(song(3));
        PlayInstance.inc(app).setBack(true);

        broadcasts.sendBroadcast(new Intent(MusicPlayService.ACTION_STATUS_MUSIC_COMPLETE));
        awaitSong(song(0)); // list mode wraps to the first song

        // Single mode replays the finished song, index 0.
        SpData.inc().setPlayDataStatus(PlayActivity.PlayStatus.SINGLE);
        broadcasts.sendBroadcast(new Intent(MusicPlayService.ACTION_STATUS_MUSIC_COMPLETE));
        awaitSong(song(0));

        SpData.inc().setPlayDataStatus(PlayActivity.PlayStatus.CYCLE);
        // After cycle mode is set, the finished song at index 0 is followed by index 1.
        broadcasts.sendBroadcast(new Intent(MusicPlayService.ACTION_STATUS_MUSIC_COMPLETE));
        awaitSong(song(1));
    }
}
