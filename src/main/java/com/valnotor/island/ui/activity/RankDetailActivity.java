/*
 * Shows one chart's songs using the song list screen's layout, a sectioned single-column
 * RecyclerView and the playing indicator. onCreate reads "RANK_ID" and creates an empty RankData,
 * which it shares with the adapter. It then sets up the recycler, requests the chart and prepares
 * the indicator. A successful reply copies its fields into that shared RankData, sets the title
 * and notifies the adapter. onResume refreshes the rows and matches the animation to the player
 * state.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.RankData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.RankDetailRequest;
import com.valnotor.island.network.response.RankDetailResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.RankDetailSectionAdapter;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

public class RankDetailActivity extends BaseActivity {

    @Bind(R.id.group_name)
    TextView mGroupNameTV;
    @Bind(R.id.rll_nav)
    RelativeLayout mRllNav;
    @Bind(R.id.music_playing)
    ImageView mMusicPlaying;
    /**
     * Defaults to 0 when the extra is missing, and is sent as the request's rank id.
     */
    private int mRankId;
    /**
     * Set only from a successful reply, and shown as the title.
     */
    private String mRankName;
    /**
     * Shared with the adapter and filled in place, never replaced, so notifyDataSetChanged is
     * enough to show new data.
     */
    private RankData mRankData;

    private AnimationDrawable animation;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private RankDetailSectionAdapter mAdapter;

    private int scrollY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the song list layout, which supplies every id bound here.
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        setHeadVisibility(View.GONE);
        setStatusBarTranslucent();

        mRankId = getIntent().getIntExtra("RANK_ID", 0);
        mRankData = new RankData();
        setupRecycler();
        initData();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlaying.setVisibility(View.VISIBLE);
            if (PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }

    protected void setupRecycler() {
        mAdapter = new RankDetailSectionAdapter(this, mRankData);
        recycler.setAdapter(mAdapter);
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        // With one span every row is full width. The sectioned lookup sizes headers and items
        // inside that column.
        lm.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, lm));
        recycler.setLayoutManager(lm);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider));
        recycler.addItemDecoration(decoration);
    }

    private void initAnimation() {
        // The cast depends on this resource being a frame animation.
        mMusicPlaying.setBackgroundResource(R.anim.anim_playing);
        animation = (AnimationDrawable) mMusicPlaying.getBackground();

        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlaying.setVisibility(View.VISIBLE);
            // Unlike onResume, this runs once during onCreate and brings the animation in line
            // with the player immediately.
            if (PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.start();
            } else {
                animation.stop();
            }
        }
        //点击进入播放页
        mMusicPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player with the stored original playlist, index and song id. The list
                // is cast to Serializable for the extra.
                List<MusicData> orgMusicList = SpData.inc().getOrgPlayList();
                long orgsongId = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();
                Intent intent = new Intent(RankDetailActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgMusicList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgsongId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        RankDetailRequest request = new RankDetailRequest();
        request.setRank_id(mRankId);
        NetManager.RecvCallBack<RankDetailResponse> callBack = new NetManager.RecvCallBack<RankDetailResponse>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onSuccess(RankDetailResponse response) {
                // Only result code 0 fills the data. Any other code leaves the screen as it was.
                if (response.meta.res == 0) {
                    mRankName = response.getData().getRank_name();
                    // The title is set directly here, because this screen has no scroll listener
                    // to swap it.
                    mGroupNameTV.setText(mRankName);

                    mRankData.setRank_id(response.getData().getRank_id());
                    mRankData.setRank_name(response.getData().getRank_name());
                    mRankData.setRank_image(response.getData().getRank_image());
                    mRankData.setRank_logo(response.getData().getRank_logo());
                    mRankData.setRank_background(response.getData().getRank_background());
                    mRankData.setUpdate_time(response.getData().getUpdate_time());
                    mRankData.setSongs(response.getData().getSongs());

                    // Required because the adapter still holds the same RankData object it was
                    // given while that object was empty.
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        NetManager.inc().run(request, callBack);
    }
}
