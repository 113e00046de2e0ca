/*
 * Checks that playback lives on in MusicPlayService once PlayActivity closes, driving everything
 * through PlayerTestBase. Each test opens screens with open or play, closes them with close, and
 * moves time with run, finishSong and awaitSong, while checking the shared ShadowMediaPlayer and
 * the song id saved in SpData. The lock screen is reached through screen-off and screen-on
 * broadcasts, and its buttons steer the same service. Cover images come from a local HttpServer
 * that each test stops in finally. The playing icon's intent carries the saved list, index and
 * song id, and reopening PlayActivity with it must carry on the current song rather than start it
 * again.
 */
package com.valnotor.island.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.valnotor.island.R;
import com.valnotor.island.TestAppState;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.AllRankActivity;
import com.valnotor.island.ui.activity.LockScreenActivity;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.uitls.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/** Playing on after the player screen closes; the lock screen; the playing icon. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBackgroundTest extends PlayerTestBase {

    @Test
    public void serviceGoesOnInTheBackgroundAndTheLockScreenControlsIt() {
        open(MainActivity.class, new Intent(app, MainActivity.class));
        List<MusicData> list = songs();
        // play returns only once the service is playing index 2 (id 1003).
        PlayActivity closed = play(list, 2);
        close(closed);
        SeekBar bar = closed.findViewById(R.id.progressSb);
        // Read after close, so this is the value the destroyed screen froze at.
        int stopped = bar.getProgress();

        // finishSong idles the looper past the rest of the 30000 ms song, so the completion fires;
        // from index 2 list order moves on to index 3.
        finishSong();
        awaitSong(list.get(3));
        // the closed screen's position no longer ticks
        assertEquals(stopped, bar.getProgress());

        // the user puts the phone to sleep and wakes it
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The screen-on broadcast is only handled once the main looper runs; the lock screen is
        // the activity it starts.
        run(Duration.ofMillis(100));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity lock = open(LockScreenActivity.class, started).get();
        assertEquals("风吹过的街", text(lock, R.id.songTV));
        assertEquals("苏晴", text(lock, R.id.singerTV));
        // Compared with DateUtils.getCurrent at check time, so the test assumes no minute boundary
        // passes in between.
        assertEquals(DateUtils.getCurrent(), text(lock, R.id.dateTV));
        // Position shown as two-digit minutes and seconds, e.g. "00:00".
        assertTrue(text(lock, R.id.currentTV).matches("\\d\\d:\\d\\d"));

        // Next from the last index (3) wraps to index 0; previous then returns to 3.
        click(lock, R.id.iv_next);
        awaitSong(list.get(0));
        assertEquals("晴天的海", text(lock, R.id.songTV));
        click(lock, R.id.iv_prev);
        awaitSong(list.get(3));
        assertEquals("风吹过的街", text(lock, R.id.songTV));

        // No looper run between the click and the check, so the pause and resume take effect at
        // once.
        click(lock, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        click(lock, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /** The lock screen shows the cover and its blur whatever the cover's size; one that is no image leaves the plain background. */
    @Test
    public void theLockScreenShowsACoverOfAnySize() throws Exception {
        // Bound to port 0 so a free port is chosen; address builds the URL from it.
        HttpServer host = coverHost();
        try {
            DisplayMetrics screen = app.getResources().getDisplayMetrics();
            MusicData song = song(0);
            // One oversized cover, e.g. 1280x940 for a 320x470 screen, and one tall narrow 100x400
            // cover; both must decode and blur.
            for (String cover : new String[]{"/" + screen.widthPixels * 4 + "x" + screen.heightPixels * 2 + ".png", "/100x400.png"}) {
                song.setImage_url(address(host, cover));
                LockScreenActivity lock = open(LockScreenActivity.class, new Intent(app, LockScreenActivity.class).putExtra("SONG_INFO", song)).get();
                // The cover loads off the main thread, so the test polls until the background has
                // become a bitmap.
                await(cover, () -> lock.findViewById(R.id.rly_bg).getBackground() instanceof BitmapDrawable);
            }
            // This path does not match the size pattern, so the host answers an HTML page, which
            // the decoder rejects.
            song.setImage_url(address(host, "/cover.html"));
            LockScreenActivity lock = open(LockScreenActivity.class, new Intent(app, LockScreenActivity.class).putExtra("SONG_INFO", song)).get();
            // Waits for the app's threads to finish so that any exception from the failed decode
            // reaches crashes before the check.
            TestAppState.awaitAppThreads();
            assertEquals(List.of(), crashes);
            assertTrue(lock.findViewById(R.id.rly_bg).getBackground() instanceof ColorDrawable);
        } finally {
            host.stop(0);
        }
    }

    /** A pause tapped just before the player screen closes still pauses the song. */
    @Test
    public void aPauseSentAsThePlayerClosesHoldsTheSong() {
        List<MusicData> list = songs();
        PlayActivity activity = play(list, 2);
        click(activity, R.id.iv_play);
        // The screen closes without the looper running, so whatever the pause queued is handled
        // only during the following run.
        close(activity);
        run(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(1003, SpData.inc().getPlayDataSongId());
    }

    /** Random mode: the shuffled play list is saved beside the list's own order, and the playing song reopened from its list goes on in the shuffled order. */
    @Test
    public void aShuffledSongReopenedFromItsListGoesOnInTheShuffledOrder() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        List<MusicData> list = songs();
        PlayActivity first = play(list, 2);
        // The mode button cycles play modes; this click reaches random mode and saves a shuffled
        // play list.
        click(first, R.id.iv_play_status);
        run(Duration.ofMillis(100));
        // the playing song leaves the index it has in its list
        while (SpData.inc().getPlayList().get(2).equals(list.get(2))) {
            // Three clicks go once round the mode cycle and back to random; the loop repeats until
            // the saved list no longer has the playing song at index 2, so the final check can
            // tell shuffled order from list order.
            for (int i = 0; i < 3; i++) {
                click(first, R.id.iv_play_status);
            }
            run(Duration.ofMillis(100));
        }
        List<MusicData> shuffled = SpData.inc().getPlayList();
        close(first);

        click(main, R.id.ac_iv_search);
        // The icon's intent carries the list's own order, not the shuffled one.
        assertEquals(list, shadowOf(app).getNextStartedActivity().getSerializableExtra("orgMusicList"));
        PlayActivity reopened = open(PlayActivity.class, playIntent(list, 2)).get();
        run(Duration.ofMillis(100));
        assertEquals("岛屿之歌", text(reopened, R.id.songTV));
        assertTrue(playing(list.get(2)));
        close(reopened);
        finishSong();
        // The next song is the one after it in the shuffled list, wrapping: at shuffled index 3 of
        // 4, (3 + 1) % 4 = 0.
        awaitSong(shuffled.get((shuffled.indexOf(list.get(2)) + 1) % shuffled.size()));
    }

    @Test
    public void playingIconReopensThePlayerOnTheSavedSong() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // Nothing has played yet, so the playing icon is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ac_iv_search).getVisibility());
        List<MusicData> list = songs();
        close(play(list, 2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_iv_search).getVisibility());

        click(main, R.id.ac_iv_search);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(list, reopen.getSerializableExtra("orgMusicList"));
        assertEquals(2, reopen.getIntExtra("selectIndex", -1));
        assertEquals(1003, reopen.getLongExtra("orgSong_id", 0));

        // Raw position taken before reopening; a larger value after one second shows the song went
        // on.
        int position = player.getCurrentPositionRaw();
        PlayActivity player2 = open(PlayActivity.class, reopen).get();
        run(Duration.ofSeconds(1));
        assertEquals("岛屿之歌", text(player2, R.id.songTV));
        // the song already playing goes on
        assertTrue(playing(list.get(2)) && player.getCurrentPositionRaw() > position);
        // and the screen shows it playing: the pause icon, its length and a position that moves on
        SeekBar bar = player2.findViewById(R.id.progressSb);
        assertEquals(R.mipmap.music_pause_icon, iconOf(player2, R.id.iv_play));
        // The seek bar's maximum is the song length the media info reports, 30000 ms.
        assertEquals(SONG_MS, bar.getMax());
        int shown = bar.getProgress();
        run(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() > shown);
        close(player2);

        // a list screen shows the same icon in its head bar
        AllRankActivity ranks = open(AllRankActivity.class, new Intent(app, AllRankActivity.class)).get();
        // AllRankActivity shows the icon too, and its intent names the same index 2 and song id
        // 1003.
        assertEquals(View.VISIBLE, ranks.findViewById(R.id.iv_head_music_play).getVisibility());
        click(ranks, R.id.iv_head_music_play);
        Intent fromList = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), fromList.getComponent().getClassName());
        assertEquals(2, fromList.getIntExtra("selectIndex", -1));
        assertEquals(1003, fromList.getLongExtra("orgSong_id", 0));
    }
}
