package com.valnotor.island.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.valnotor.island.R;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 1-7 of the player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest extends PlayerTestBase {

    @Test
    public void playsTheChosenSongOfTheList() {
        List<MusicData> list = songs();
        PlayActivity activity = play(list, 1);

        assertEquals("夜航", text(activity, R.id.songTV));
        assertEquals("陈远", text(activity, R.id.singerTV));
        assertTrue(PlayInstance.inc(app).isPlaying());
        ImageView playButton = activity.findViewById(R.id.iv_play);
        assertEquals(R.mipmap.music_pause_icon, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        assertEquals(list.get(1), AppData.inc().getHistoryList().get(0));
    }
}
