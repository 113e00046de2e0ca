/*
 * Loads the rankings from the server into a ListView and opens a rank's detail screen on tap. The
 * empty list created in onCreate is shared with the adapter built in initView. initData's success
 * callback appends the ranks to that list and notifies the adapter. The inherited mMusicPlay
 * button appears when SpData holds a nonzero song id and animates only while PlayInstance reports
 * playback. Tapping it opens PlayActivity with the saved playlist, index and song id.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.RankData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.AllRankRequest;
import com.valnotor.island.network.response.AllRankResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.AllRankAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllRankActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView mListView;
    AllRankAdapter mAdapter;
    private List<RankData> mDataList;
    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rank);
        ButterKnife.bind(this);
        setTitle("排行榜");
        // Created before initView so that the adapter and the network callback work on one list.
        mDataList = new ArrayList<>();
        initView();
        initData();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return: it refreshes the rows, then starts or stops the animation to match
        // current playback.
        mAdapter.notifyDataSetChanged();
        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlay.setVisibility(View.VISIBLE);
            if (PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }

    private void initView() {
        mAdapter = new AllRankAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mDataList, which assumes the list shows ranks in that
                // list's order.
                int rank_id = mDataList.get(position).getRank_id();
                Intent intent = new Intent(mContext, RankDetailActivity.class);
                // The detail screen receives the id as an int extra under the key RANK_ID, which
                // is upper case unlike the other extras here.
                intent.putExtra("RANK_ID", rank_id);
                startActivity(intent);
            }
        });
    }

    private void initAnimation() {
        mMusicPlay.setBackgroundResource(R.anim.anim_playing);
        // The animation comes from the background just set. The cast relies on anim_playing being
        // an animation-list.
        animation = (AnimationDrawable) mMusicPlay.getBackground();
        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlay.setVisibility(View.VISIBLE);
            if (PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.start();
            } else {
                animation.stop();
            }
        }

        mMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values come from SpData, so the button opens the player for whatever
                // song was stored there.
                List<MusicData> orgPlayList = SpData.inc().getOrgPlayList();
                long orgSong_id = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();

                Intent intent = new Intent(AllRankActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgPlayList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgSong_id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        AllRankRequest request = new AllRankRequest();
        NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<AllRankResponse>() {
            @Override
            public void onSuccess(AllRankResponse response) {
                // A nonzero res is dropped silently. On success the ranks are appended and the
                // adapter redraws.
                if (response.meta.res == 0) {
                    mDataList.addAll(response.data.getRanks());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        };
        NetManager.inc().run(request, callBack);
    }
}
