/*
 * Plays lists on the player screen. Each test opens PlayActivity on a song list with the base
 * class's play or open helpers, then drives its buttons, seek bars, lyric view and playlist
 * dialog. It checks what the screen shows against the app's state in SpData, the shadow
 * MediaPlayer and the shadow AudioManager. Results the app produces off the main looper, such as
 * lyrics and covers, are polled for with await. One test serves covers of chosen sizes from a
 * local HttpServer.
 */
package com.valnotor.island.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valnotor.island.R;
import com.valnotor.island.TestAppState;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.ui.widget.MusciDiscView;
import com.valnotor.island.ui.widget.MusciLyricView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Playing a list from the player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest extends PlayerTestBase {

    @Test
    public void playsTheChosenSongOfTheListAndAddsItToTheHistory() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        List<MusicData> list = songs();

        // Index 1 is the song to play. The titles, SpData's play list and song id 1002 all follow
        // that choice, and the pause icon shows because playback has started.
        PlayActivity activity = play(list, 1);

        assertEquals("夜航", text(activity, R.id.songTV));
        assertEquals("陈远", text(activity, R.id.singerTV));
        assertEquals(list, SpData.inc().getPlayList());
        assertEquals(1002, SpData.inc().getPlayDataSongId());
        assertEquals(R.mipmap.music_pause_icon, iconOf(activity, R.id.iv_play));
        // The main screen's history counter now includes the played song.
        assertEquals("1", text(main, R.id.history_tv));
    }

    /** A list header's play-all (index 0, song id 0) plays the first song, also before any song was played. */
    @Test
    public void playAllPlaysTheFirstSongOnAFreshInstall() {
        // Song id 0 with index 0 is how a list header asks to play all. With nothing played
        // before, the first song must still play.
        open(PlayActivity.class, new Intent(app, PlayActivity.class).putExtra("orgMusicList", songs())
                .putExtra("selectIndex", 0).putExtra("orgSong_id", 0));
        awaitSong(song(0));
    }

    @Test
    public void pauseResumeNextAndPreviousFollowTheButtonsAndTheSongsEnd() {
        List<MusicData> list = songs();
        PlayActivity activity = play(list, 3);

        // The play button pauses: after 100 ms of looper time the shadow player is PAUSED and the
        // button shows the play icon. A second click resumes the same song, index 3.
        click(activity, R.id.iv_play);
        run(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(R.mipmap.music_play_icon, iconOf(activity, R.id.iv_play));
        click(activity, R.id.iv_play);
        awaitSong(list.get(3));

        // From the last of the four songs, next wraps to index 0, and previous goes back to index
        // 3.
        click(activity, R.id.iv_next);
        awaitSong(list.get(0));
        assertEquals("晴天的海", text(activity, R.id.songTV));
        click(activity, R.id.iv_prev);
        awaitSong(list.get(3));
        assertEquals("风吹过的街", text(activity, R.id.songTV));

        // When index 3 ends in list mode, play goes on to index 0.
        finishSong();
        awaitSong(list.get(0));
        assertEquals("晴天的海", text(activity, R.id.songTV));
    }

    @Test
    public void modeButtonCyclesListRandomAndSingle() {
        List<MusicData> list = songs();
        PlayActivity activity = play(list, 0);
        ImageView mode = activity.findViewById(R.id.iv_play_status);

        // Each click moves the mode one step: icon level 1 and RANDOM, then level 2 and SINGLE,
        // then back to 0 and CYCLE.
        click(activity, R.id.iv_play_status);
        run(Duration.ofMillis(100));
        assertEquals(1, mode.getDrawable().getLevel());
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayActivity.PlayStatus.RANDOM, SpData.inc().getPlayDataStatus());
        // the service got the rearranged list: the next song it plays is the one the screen shows
        List<MusicData> shuffled = SpData.inc().getPlayList();
        // Random mode keeps the same songs in a new order. The expected next song is the one after
        // the current one in that order, wrapping round: with the current song at index 3 of 4, it
        // is index 0.
        assertTrue(shuffled.size() == list.size() && shuffled.containsAll(list));
        MusicData next = shuffled.get((shuffled.indexOf(list.get(0)) + 1) % shuffled.size());
        click(activity, R.id.iv_next);
        awaitSong(next);
        assertEquals(next.getSong_name(), text(activity, R.id.songTV));

        click(activity, R.id.iv_play_status);
        assertEquals(2, mode.getDrawable().getLevel());
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayActivity.PlayStatus.SINGLE, SpData.inc().getPlayDataStatus());
        // In single mode a finished song starts over, so the same song plays again from a position
        // under one second.
        finishSong();
        awaitSong(next);
        assertTrue(player.getCurrentPositionRaw() < 1000);

        click(activity, R.id.iv_play_status);
        assertEquals(0, mode.getDrawable().getLevel());
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayActivity.PlayStatus.CYCLE, SpData.inc().getPlayDataStatus());
    }

    @Test
    public void durationSetsTheBarAndADragSeeksThePlayer() {
        PlayActivity activity = play(songs(), 0);
        run(Duration.ofMillis(100));
        SeekBar bar = activity.findViewById(R.id.progressSb);
        // The bar's maximum becomes the song duration in ms, and the duration label shows it as
        // minutes and seconds.
        assertEquals(SONG_MS, bar.getMax());
        assertEquals("00:30", text(activity, R.id.durationTv));

        // The drag goes through the bar's own listener: start tracking, move to 12000 ms, stop
        // tracking. The player must then have been moved to that point.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(12000);
        drag.onStopTrackingTouch(bar);
        run(Duration.ofMillis(100));

        int position = player.getCurrentPositionRaw();
        // The position is 12000 ms plus the 100 ms run, with slack up to 13000, and the label
        // shows 00:12.
        assertTrue("position " + position, position >= 12000 && position < 13000);
        assertEquals("00:12", text(activity, R.id.progressTv));
    }

    @Test
    public void lyricsFollowTheSongAndATapSwitchesBetweenDiscAndLyrics() {
        List<MusicData> list = songs();
        // Song 1002's lyric address has no scheme, so it is malformed. The last step checks that
        // such a song shows an empty lyric list.
        list.get(1).setLrc_url("media.example/lrc/1002.lrc");
        PlayActivity activity = play(list, 0);
        MusciDiscView disc = activity.findViewById(R.id.discview);
        MusciLyricView lyrics = activity.findViewById(R.id.lyricview);
        ListView lines = (ListView) lyrics.getChildAt(0);
        // the stand-in's LRC of 1001: a title line and four lines, 6 s apart
        await("the lyrics", () -> lines.getAdapter().getCount() == 5);

        // the strip of covers (previous, current, next): a tap on the current one
        ((ViewGroup) ((ViewGroup) disc.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // A tap on the current cover hides the disc and shows the lyrics.
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        assertEquals(View.GONE, disc.getVisibility());

        run(Duration.ofSeconds(10));
        // After 10 s of looper time, the line at position 1 is drawn at full alpha and the next
        // line at 0.3, within 0.01.
        assertEquals(1f, lineAlpha(lines, 1), 0);
        assertEquals(0.3f, lineAlpha(lines, 2), 0.01);

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap on the lyric list, which
        // switches back to the disc.
        lines.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        lines.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(View.VISIBLE, disc.getVisibility());
        assertEquals(View.GONE, lyrics.getVisibility());

        // a song whose lyric address is malformed shows no lyrics, not those of the song before
        click(activity, R.id.iv_next);
        // The count must drop to 0 rather than keep the previous song's five lines.
        await("the lyrics cleared", () -> lines.getAdapter().getCount() == 0);
    }

    /** The cover, blurred, is the background, whatever its size; one that is no image leaves none. */
    @Test
    public void theCoverOfAnySizeBecomesTheBackground() throws Exception {
        HttpServer host = coverHost();
        try {
            DisplayMetrics screen = app.getResources().getDisplayMetrics();
            List<MusicData> list = songs();
            // This address is a page, not an image. The player starts on this song, so the
            // background must stay empty and the crashes list must stay empty.
            list.get(0).setImage_url(address(host, "/cover.html"));
            // Named as width x height from the display metrics: four screen widths by two screen
            // heights.
            list.get(1).setImage_url(address(host, "/" + screen.widthPixels * 4 + "x" + screen.heightPixels * 2 + ".png"));
            list.get(2).setImage_url(address(host, "/100x400.png")); // narrower than the screen
            PlayActivity activity = play(list, 0);
            ImageView background = activity.findViewById(R.id.iv_bg);
            // Waiting for the app threads first lets a null drawable mean a finished load that set
            // nothing, not a slow one.
            TestAppState.awaitAppThreads();
            assertEquals(List.of(), crashes);
            assertNull(background.getDrawable());

            click(activity, R.id.iv_next);
            await("the large cover", () -> background.getDrawable() != null);
            // The first non-null drawable is kept, so the next wait can tell the narrow cover from
            // it by identity.
            Drawable large = background.getDrawable();
            click(activity, R.id.iv_next);
            await("the narrow cover", () -> background.getDrawable() != large);
        } finally {
            host.stop(0);
        }
    }

    /**
     * Builds a fresh row view for the position through the adapter and reads the alpha set on its
     * text view.
     */
    private static float lineAlpha(ListView lines, int position) {
        return lines.getAdapter().getView(position, null, lines).findViewById(R.id.lyric_item).getAlpha();
    }

    @Test
    public void volumeBarFollowsAndSetsTheMusicStream() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set before the screen opens, so the volume bar must start at 5, with the stream's
        // maximum as the bar's maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        PlayActivity activity = play(songs(), 0);
        SeekBar volume = activity.findViewById(R.id.voiceSB);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(5, volume.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        // A drag to 3 through the bar's listener writes the music stream volume.
        drag.onStartTrackingTouch(volume);
        volume.setProgress(3);
        drag.onStopTrackingTouch(volume);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the volume keys: the system changes the stream and tells the apps
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // The volume-changed broadcast for the music stream makes the bar read the stream again,
        // giving 9 after 100 ms of looper time.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        run(Duration.ofMillis(100));
        assertEquals(9, volume.getProgress());
    }

    @Test
    public void playlistShowsTheOriginalListAndPlaysThePickedRow() {
        List<MusicData> list = songs();
        PlayActivity activity = play(list, 1);
        // Index 1 is liked, then random mode shuffles SpData's play list, while the dialog keeps
        // the original order.
        click(activity, R.id.musicplay_collect);
        click(activity, R.id.iv_play_status); // random: the play list is shuffled, the dialog keeps the original
        run(Duration.ofMillis(100));
        // the song to pick takes, in the shuffled list, the index whose lyrics were read first
        while (SpData.inc().getPlayList().get(1).equals(list.get(1))) {
            // Three clicks go single, list and back to random, which shuffles again. The loop
            // repeats until index 1 of the shuffled list holds a song other than the one playing.
            for (int i = 0; i < 3; i++) {
                click(activity, R.id.iv_play_status);
            }
            run(Duration.ofMillis(100));
        }
        MusicData picked = SpData.inc().getPlayList().get(1);

        click(activity, R.id.iv_play_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.music_listview);
        // The header shows the mode and the count, 4. The rows follow the original list, and only
        // row 1, the song playing, has the highlight color.
        assertEquals("随机播放(4)", ((TextView) dialog.findViewById(R.id.play_desc_tv)).getText().toString());
        for (int i = 0; i < list.size(); i++) {
            TextView name = rows.getAdapter().getView(i, null, rows).findViewById(R.id.music_name_tv);
            assertEquals(list.get(i).getSong_name(), name.getText().toString());
            assertEquals(i == 1, name.getCurrentTextColor() == Color.parseColor("#165dab"));
        }

        // The row is picked by its place in the original list, with a null view.
        rows.performItemClick(null, list.indexOf(picked), list.indexOf(picked));
        awaitSong(picked);
        assertEquals(picked.getSong_name(), text(activity, R.id.songTV));
        assertFalse(dialog.isShowing());
        // the picked song's lyrics and like state replace those of the song before
        ListView lines = (ListView) ((MusciLyricView) activity.findViewById(R.id.lyricview)).getChildAt(0);
        // The first lyric line is a title of song name, dash, singer. Waiting for it shows that
        // the picked song's lyrics have replaced the old ones.
        String title = picked.getSong_name() + " - " + picked.getSinger();
        await("the picked song's lyrics", () -> lines.getAdapter().getCount() > 0 && title.equals(
                ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.lyric_item)).getText().toString()));
        // The picked song was never liked, so the collect button is unselected again.
        assertFalse(activity.findViewById(R.id.musicplay_collect).isSelected());
    }
}
