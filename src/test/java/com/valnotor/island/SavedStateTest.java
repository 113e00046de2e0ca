/*
 * Checks what AppData, AppSaveData and SpData bring back after a simulated restart, and the list
 * rules they apply. restart clears the static state through TestAppState.reset and reruns the
 * application's onCreate, so a value returns only if it was written out. AppData is saved with
 * AppSaveData.write and its file is read back while the test goes on, which is why both directions
 * are polled with TestAppState.await. Login data and SpData values are checked right after restart
 * without waiting.
 */
package com.valnotor.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.uitls.FileHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Saved state survives a restart, and the data rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    @Before
    public void setUp() {
        TestAppState.reset();
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    /** A new process: the static state is gone and App.onCreate runs again. */
    private static void restart() {
        TestAppState.reset();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static long[] ids(List<MusicData> songs) {
        return songs.stream().mapToLong(MusicData::getSong_id).toArray();
    }

    @Test
    public void appDataLoginAndPlayStateSurviveRestart() {
        AppData.inc().setAppFirst(true);
        AppData.inc().addHistory(TestAppState.song(1));
        AppData.inc().addHistory(TestAppState.song(2));
        AppData.inc().addCreateGroupSong("20", TestAppState.song(3));
        AppData.inc().addDownLoad(TestAppState.song(4));
        AppSaveData.write();
        // The download was added last, so finding its audio URL in the file shows the whole
        // snapshot was written before restart throws the memory away.
        TestAppState.await("app data saved", () -> {
            String s = FileHelp.getInstance().read(Config.APP_DATA_FILE);
            return s != null && s.contains("media.example/audio/4.mp3");
        });

        AppDataModel.LoginData login = new AppDataModel.LoginData();
        login.isLogin = true;
        login.phone = "13800138000";
        login.nick_name = "岛民";
        AppSaveData.saveLoginData(login);

        SpData.inc().setPlayList(Arrays.asList(TestAppState.song(7), TestAppState.song(8)));
        SpData.inc().setPlayDataSongId(8);
        SpData.inc().setGroupId(20);
        SpData.inc().setPlayDataStatus(PlayActivity.PlayStatus.RANDOM);

        restart();
        // a song played while the file is still being read is kept with what the file held
        AppData.inc().addHistory(TestAppState.song(5));
        TestAppState.await("app data read", () -> AppData.inc().getHistoryList().size() == 3);
        assertTrue(AppData.inc().isAppFirst());
        assertEquals("[5, 2, 1]", Arrays.toString(ids(AppData.inc().getHistoryList())));
        assertTrue(AppData.inc().findCreateGroupSong("20", 3));
        assertTrue(AppData.inc().findDownLoad(4));

        AppDataModel.LoginData read = AppSaveData.getLoginData();
        assertTrue(read.isLogin);
        assertEquals("13800138000", read.phone);
        assertEquals("岛民", read.nick_name);

        assertEquals(2, SpData.inc().getPlayList().size());
        assertEquals(8, SpData.inc().getPlayDataSongId());
        assertEquals(20, SpData.inc().getGroupId());
        assertEquals(PlayActivity.PlayStatus.RANDOM, SpData.inc().getPlayDataStatus());
    }

    @Test
    public void playIndexIsThePositionOfTheCurrentSongOrTheListSize() {
        // With no play list set, the index is 0, the size of an empty list.
        assertEquals(0, SpData.inc().getPlayDataIndexOf());
        SpData.inc().setPlayList(Arrays.asList(TestAppState.song(7), TestAppState.song(8), TestAppState.song(9)));
        SpData.inc().setPlayDataSongId(8);
        assertEquals(1, SpData.inc().getPlayDataIndexOf());
        // Song 5 is not among the three songs, so the index falls back to the list size, 3.
        SpData.inc().setPlayDataSongId(5);
        assertEquals(3, SpData.inc().getPlayDataIndexOf());
    }

    @Test
    public void historyPutsTheLatestFirstAndKeepsOnlyServerSongs() {
        AppData data = AppData.inc();
        data.addHistory(TestAppState.song(1));
        data.addHistory(TestAppState.song(2));
        data.addHistory(TestAppState.song(3));
        assertEquals("[3, 2, 1]", Arrays.toString(ids(data.getHistoryList())));
        // A repeat is moved to the front instead of added twice: [3, 2, 1] becomes [1, 3, 2].
        data.addHistory(TestAppState.song(1));
        assertEquals("[1, 3, 2]", Arrays.toString(ids(data.getHistoryList())));

        MusicData elsewhere = TestAppState.song(5);
        // An audio URL on another host keeps the song out of both the history and the created
        // group, so the history stays at 3 and group "20" stays empty.
        elsewhere.setAudio_url("http://other.example/audio/5.mp3");
        data.addHistory(elsewhere);
        data.addCreateGroupSong("20", elsewhere);
        assertEquals(3, data.getHistoryList().size());
        assertEquals(0, data.getCreateAlbum("20").getSongs().size());
    }
}
