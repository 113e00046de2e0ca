package com.valnotor.island;

import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;
import com.valnotor.island.uitls.FileHelp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensDbgTest {
    @Test
    public void dbg() throws Exception {
        TestAppState.reset();
        AppData.inc().addDownLoad(TestAppState.song(4));
        AppData.inc().addCreateGroupSong("20", TestAppState.song(3));
        System.out.println("JSON1=" + new com.google.gson.Gson().toJson(AppData.inc()));
        AppData.write();
        Thread.sleep(1000);
        System.out.println("FILE=" + FileHelp.getInstance().read(Config.APP_DATA_FILE));
    }
}
