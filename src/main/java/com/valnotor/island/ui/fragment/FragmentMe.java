/*
 * "Mine" tab that shows counts of downloaded, liked and recently played songs, and opens each of
 * these lists. Counts are read from AppData and refreshed when the view is built and whenever a
 * MessageEvent is posted. The fragment is registered on the default EventBus from onCreate until
 * onDestroy. Each row click sends the current list as a Serializable extra, together with its
 * group id and a type number, to MusicBaseListActivity.
 */
package com.valnotor.island.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valnotor.island.R;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;
import com.valnotor.island.eventbus.MessageEvent;
import com.valnotor.island.ui.activity.MusicBaseListActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends FragmentBase {

    @Bind(R.id.history_tv)
    TextView tvHistory;

    @Bind(R.id.download_tv)
    TextView tvDownload;

    @Bind(R.id.like_tv)
    TextView tvLike;

    /**
     * Group ids come from Config.DefGroupID. The like id, turned into a string, also serves as the
     * key of the liked-songs album in AppData.
     */
    private int groupIdDown = Config.DefGroupID.DOWNLOAD.getValue();//本地下载
    private int groupIdLike = Config.DefGroupID.MYLIKE.getValue();//我喜欢
    private int groupIdHistory = Config.DefGroupID.HISTORY.getValue();//最近播放


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events reach this fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*---------------------------InitUI---------------------------------*/
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initUI() {

        update();

    }

    /**
     * Delivered on the main thread, so update can set TextView text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        //data change
        update();
    }

    /**
     * Refreshes all three counts each time, whatever changed.
     */
    private void update() {
        updateDown();
        updateLike();
        updateHistory();
    }

    /**
     * An empty download list shows blank text rather than "0"; three downloads show "3".
     * updateLike and updateHistory below follow the same rule.
     */
    private void updateDown() {
        int counts = AppData.inc().getDownLoadList().size();
        if (counts > 0) {
            tvDownload.setText("" + counts);
        } else {
            tvDownload.setText("");
        }
    }

    private void updateLike() {
        // Liked songs are the songs of the album stored under the MYLIKE group id as a string.
        int counts = AppData.inc().getCreateAlbum("" + Config.DefGroupID.MYLIKE.getValue()).getSongs().size();
        if (counts > 0) {
            tvLike.setText("" + counts);
        } else {
            tvLike.setText("");
        }
    }

    private void updateHistory() {
        int counts = AppData.inc().getHistoryList().size();
        if (counts > 0) {
            tvHistory.setText("" + counts);
        } else {
            tvHistory.setText("");
        }
    }

    private void updateAlbum() {
    }

    /*---------------------------Event Handle---------------------------------*/
    @OnClick(R.id.my_download)
    void download() {
        Intent intent = new Intent(getContext(), MusicBaseListActivity.class);
        // The cast selects putExtra's Serializable overload. The list returned by AppData must
        // actually be serializable, or the cast throws.
        intent.putExtra("musicData", (Serializable) AppData.inc().getDownLoadList());
        intent.putExtra("groupId", groupIdDown);
        // typeNum tells MusicBaseListActivity which list it received: 1 is downloads, 2 is history
        // and 3 is likes.
        intent.putExtra("typeNum", 1);
        this.startActivity(intent);
    }

    @OnClick(R.id.my_history)
    void history() {
        Intent intent = new Intent(getContext(), MusicBaseListActivity.class);
        intent.putExtra("musicData", (Serializable) AppData.inc().getHistoryList());
        intent.putExtra("groupId", groupIdHistory);
        intent.putExtra("typeNum", 2);
        this.startActivity(intent);
    }

    @OnClick(R.id.my_like)
    void like() {
        Intent intent = new Intent(getContext(), MusicBaseListActivity.class);
        intent.putExtra("musicData", (Serializable) AppData.inc().getCreateAlbum("" + groupIdLike).getSongs());
        intent.putExtra("groupId", groupIdLike);
        intent.putExtra("typeNum", 3);
        this.startActivity(intent);
    }
}
