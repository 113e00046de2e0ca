/*
 * Video list tab that loads videos over the network and plays them inline with the Jzvd player.
 * The request starts in onCreate and fills a list that is shared with an adapter also created
 * there. initUI attaches that adapter to the list view, so results are shown whenever they arrive.
 * Playback is released as rows scroll away and when the fragment pauses. onBackPressed gives Jzvd
 * first claim on the back key.
 */
package com.valnotor.island.ui.fragment;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import cn.jzvd.Jzvd;

import com.valnotor.island.R;
import com.valnotor.island.data.model.VideoData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.VideoListRequest;
import com.valnotor.island.network.response.VideoListResponse;
import com.valnotor.island.ui.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FragmentVideo extends FragmentBase {
    @Bind(R.id.listview)
    ListView mListView;
    private List<VideoData> mListData;
    private VideoListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListData = new ArrayList<VideoData>();
        // The adapter is created here, not in initUI, so the network callback can notify it even
        // before the view exists.
        mAdapter = new VideoListAdapter(getContext(), mListData);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.video_fragment;
    }

    @Override
    protected void initUI() {
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hands every scroll to Jzvd so that the video in a row that has left the visible
                // range is released.
                Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases all video players whenever the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    /**
     * Returns true when Jzvd consumed the back press, for example to leave full-screen playback.
     * The caller can then skip its own back handling.
     */
    public boolean onBackPressed() {
        if (Jzvd.backPress()) {
            return true;
        }
        return false;
    }

    private void initData(){
        VideoListRequest request = new VideoListRequest();

        NetManager.RecvCallBack cb = new NetManager.RecvCallBack<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse response) {
                // Only res 0 replaces the list contents. Other results and errors keep the current
                // list.
                if(response.meta.res == 0){
                    mListData.clear();
                    mListData.addAll(response.data.getVideo_list());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request req, Exception e) {

            }
        };

        NetManager.inc().run(request, cb);
    }

}
