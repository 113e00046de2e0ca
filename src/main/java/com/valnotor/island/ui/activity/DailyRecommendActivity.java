/*
 * Shows the daily recommended songs in a sectioned RecyclerView under its own top bar, which fades
 * from transparent to solid as the list scrolls. onCreate hides the base header, makes an empty
 * MusicGroup, and builds the adapter on it before initData asks the server. The callback copies
 * id, name, image and songs into that same object and notifies the adapter. The layout's own
 * music_playing image takes the place of the inherited play button. It shows when a song id is
 * stored, animates while playback runs, and opens the player with the stored playlist.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.DailyRecommendRequest;
import com.valnotor.island.network.response.MusicListResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.DailyRecommendSectionAdapter;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

public class DailyRecommendActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.group_name)
    TextView mGroupNameTV;
    @Bind(R.id.music_playing)
    ImageView mMusicPlaying;
    @Bind(R.id.rll_nav)
    RelativeLayout mRllNav;

    private MusicGroup mGroupDetail;
    private DailyRecommendSectionAdapter mAdapter;
    private AnimationDrawable animation;
    /**
     * Running sum of every dy the scroll listener sees, used as the scroll offset that drives the
     * bar's alpha.
     */
    private int scrollY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        // The base header is hidden because this layout brings its own bar, rll_nav, which holds
        // the title and the play image.
        setHeadVisibility(View.GONE);
        setStatusBarTranslucent();
        // The adapter keeps this object, so the response is later copied into it with setters
        // instead of replacing it.
        mGroupDetail = new MusicGroup();
        setupRecycler();
        initData();
        initAnimation();
        mGroupNameTV.setText("每日推荐");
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
        mAdapter = new DailyRecommendSectionAdapter(this, mGroupDetail);
        recycler.setAdapter(mAdapter);

        // One span gives a single column. SectionedSpanSizeLookup asks the adapter for each
        // position's span size, and with only one span every row, header or item, takes the full
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, layoutManager));
        recycler.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated with the recycler_divider drawable instead of the default divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider));
        recycler.addItemDecoration(itemDecoration);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling back up, so the sum falls again and the bar fades
                // back out.
                scrollY += dy;
                // Alpha rises linearly over the first 311 pixels. At scrollY 155, 155 / 311 * 255
                // is about 127.1, which the cast turns into 127, so the bar is about half opaque.
                // Past 311 the alpha is fixed at 255.
                if (scrollY <= 311) {
                    float alpha = scrollY / 311f * 255;
                    // Red 22, green 93 and blue 171 stay fixed; only the alpha channel changes
                    // with scrolling.
                    mRllNav.setBackgroundColor(Color.argb((int) alpha, 22, 93, 171));
                } else {
                    mRllNav.setBackgroundColor(Color.argb(255, 22, 93, 171));
                }
                mGroupNameTV.setText("每日推荐");
            }
        });
    }

    private void initAnimation() {
        mMusicPlaying.setBackgroundResource(R.anim.anim_playing);
        animation = (AnimationDrawable) mMusicPlaying.getBackground();
        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlaying.setVisibility(View.VISIBLE);
            if (PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.start();
            } else {
                animation.stop();
            }
        }

        mMusicPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MusicData> orgPlayList = SpData.inc().getOrgPlayList();
                long orgSong_id = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();

                Intent intent = new Intent(DailyRecommendActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgPlayList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgSong_id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        DailyRecommendRequest request = new DailyRecommendRequest();
        NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<MusicListResponse>() {
            @Override
            public void onSuccess(MusicListResponse response) {
                // Only res 0 fills the group. On any other code, or on an error, the list keeps
                // whatever it showed before.
                if (response.meta.res == 0) {
                    mGroupDetail.setGroup_id(response.data.getGroup_id());
                    mGroupDetail.setGroup_name(response.data.getGroup_name());
                    mGroupDetail.setGroup_image(response.data.getGroup_image());
                    mGroupDetail.setSongs(response.data.getSongs());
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
