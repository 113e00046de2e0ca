/*
 * Checks the like, download and share buttons of the player screen using the helpers of
 * PlayerTestBase. Each test opens PlayActivity on a song list and clicks a button. It then asserts
 * the stored state in AppData, the button's selected state, toasts and started intents. The second
 * download test runs its own HttpServer, which holds its reply until the test counts down a latch,
 * so that download ends only after the next song is showing. Share looks for the companion app, so
 * that test installs it through the shadow package manager between two attempts.
 */
package com.valnotor.island.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.valnotor.island.R;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.MusicBaseListActivity;
import com.valnotor.island.ui.activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Like, download and share the song on the player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayActionsTest extends PlayerTestBase {

    /**
     * Group id passed to findCreateGroupSong to ask whether a song is among the likes.
     */
    private static final String LIKE_GROUP = "20";

    @Test
    public void collectButtonAddsToAndRemovesFromMyLikes() {
        // The main screen is opened first so that the test can read its counters after the player
        // changes the likes and downloads.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        MusicData song = song(0);
        PlayActivity activity = play(songs(), 0);

        click(activity, R.id.musicplay_collect);
        assertTrue(AppData.inc().findCreateGroupSong(LIKE_GROUP, song.getSong_id()));
        assertTrue(activity.findViewById(R.id.musicplay_collect).isSelected());
        assertEquals("1", text(main, R.id.like_tv));

        // A second click undoes the like. The group no longer holds the song, the button is
        // unselected, and the main screen's counter is empty text rather than 0.
        click(activity, R.id.musicplay_collect);
        assertFalse(AppData.inc().findCreateGroupSong(LIKE_GROUP, song.getSong_id()));
        assertFalse(activity.findViewById(R.id.musicplay_collect).isSelected());
        assertEquals("", text(main, R.id.like_tv));
    }

    /** The file lands in the download folder and plays from there. */
    @Test
    public void downloadAsksForStorageThenSavesTheSongWhichPlaysFromItsFile() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        MusicData song = song(0);
        PlayActivity activity = play(songs(), 0);

        // refused: the settings dialog
        click(activity, R.id.musicplay_download);
        // The first click only asks for storage permission. The test answers the last request
        // itself and denies both of the permissions asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals("手机相册权限不可用", shadowOf(settings).getTitle().toString());
        settings.dismiss();
        // The refusal queues nothing.
        assertTrue(AppData.inc().getNowDownSongs().isEmpty());

        // granted: queued, then downloaded from the media host into the download folder
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both storage permissions granted in the shadow app, the same click queues the song
        // at once.
        click(activity, R.id.musicplay_download);
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        assertTrue(AppData.inc().isDownSong(song));
        // await polls in real time while the download runs. isDownSong is true while the song is
        // queued and false once findDownLoad finds it finished.
        await("the download", () -> AppData.inc().findDownLoad(song.getSong_id()));
        assertTrue(activity.findViewById(R.id.musicplay_download).isSelected());
        assertFalse(AppData.inc().isDownSong(song));
        // The file is named after song id 1001 under island/music in external storage. The stored
        // copy's audio address becomes that file's absolute path.
        File file = new File(Environment.getExternalStorageDirectory(), "island/music/1001.mp3");
        assertTrue(file.length() > 1000);
        MusicData local = AppData.inc().getDownLoadList().get(0);
        assertEquals(file.getAbsolutePath(), local.getAudio_url());
        assertEquals("1", text(main, R.id.download_tv));

        // A third click on a song already downloaded only shows the already-downloaded toast.
        click(activity, R.id.musicplay_download);
        assertEquals("该首歌曲已经下载了", ShadowToast.getTextOfLatestToast());

        // the user moves on; later the Mine tab's download list plays the song from its file
        click(activity, R.id.iv_next);
        awaitSong(song(1));
        close(activity);
        // The file's DataSource is added to decodable before the file is played, just as the next
        // test adds the host's address.
        decodable.add(DataSource.toDataSource(file.getAbsolutePath()));
        click(main, R.id.my_download);
        MusicBaseListActivity downloads = open(MusicBaseListActivity.class, shadowOf(app).getNextStartedActivity()).get();
        ListView rows = downloads.findViewById(R.id.listView);
        // The click uses the row view the adapter builds for row 0, the one download. The player
        // then opens from the intent that click started.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        open(PlayActivity.class, shadowOf(app).getNextStartedActivity());
        awaitSong(local);
    }

    @Test
    public void aDownloadEndingAfterTheUserMovedOnLightsOnlyItsOwnSong() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a media host that sends the file only once the user has moved on
        CountDownLatch movedOn = new CountDownLatch(1);
        HttpServer host = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each request blocks on the latch, then declares and sends 4096 zero bytes.
        host.createContext("/", exchange -> {
            try {
                movedOn.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        host.start();
        List<MusicData> list = songs();
        // Only the first song's audio comes from this host, and its address goes into decodable
        // before playing.
        list.get(0).setAudio_url(address(host, "/audio/1001.mp3"));
        decodable.add(DataSource.toDataSource(list.get(0).getAudio_url()));
        try {
            PlayActivity activity = play(list, 0);
            click(activity, R.id.musicplay_download);
            click(activity, R.id.iv_next);
            awaitSong(list.get(1));
            // Released only once the next song is showing, so the download finishes while another
            // song is current.
            movedOn.countDown();
            await("the download", () -> AppData.inc().findDownLoad(1001));

            // The finished download must not light the current song's button. Clicking that button
            // queues this second song instead.
            assertFalse(activity.findViewById(R.id.musicplay_download).isSelected());
            click(activity, R.id.musicplay_download);
            assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        } finally {
            // Counting down again releases a handler still blocked on the latch when an assertion
            // failed before the countdown above.
            movedOn.countDown();
            host.stop(0);
        }
    }

    @Test
    public void shareNeedsTheCompanionAppAndSendsItTheSong() {
        PlayActivity activity = play(songs(), 0);

        click(activity, R.id.rightIV);
        // With no companion app installed, the dialog's first option only toasts, and no activity
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.clickShare1).performClick();
        assertEquals("未安装小马微聊", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the OS installs the companion chat app
        PackageInfo companion = new PackageInfo();
        // The companion's PackageInfo gets an ApplicationInfo with the same package name before
        // the shadow package manager installs it.
        companion.packageName = "com.valnotor.machat";
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = companion.packageName;
        shadowOf(app.getPackageManager()).installPackage(companion);

        click(activity, R.id.rightIV);
        Dialog share = ShadowDialog.getLatestDialog();
        // The second option sends ACTION_SEND straight to a named activity of the companion app,
        // carrying the song's page address, its cover and a title built from song name and singer.
        // It then closes the dialog.
        share.findViewById(R.id.clickShare2).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.valnotor.machat.ui.activity.SharedToFriendActivity", sent.getComponent().getClassName());
        assertEquals("http://api.example:8060/island/?h5/song/1001", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://media.example/cover/1001.png", sent.getStringExtra("IMAGE_URL"));
        assertEquals("晴天的海 - 林小雨 - 单曲 - 海岛音乐", sent.getStringExtra("TITLE"));
        assertFalse(share.isShowing());
    }
}
