/*
 * Shows one song list in a sectioned, single-column RecyclerView. A top bar fades in as the list
 * scrolls, and a playing indicator opens the player. onCreate creates an empty MusicGroup and
 * hands that same object to the adapter. Songs arrive later by filling that object in place,
 * either from the network in initData or from a locally created album, followed by
 * notifyDataSetChanged. setupRecycler therefore has to run before either source notifies mAdapter.
 * onResume refreshes the rows and matches the indicator's animation to the player state.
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
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.MusicListRequest;
import com.valnotor.island.network.response.MusicListResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.MusicGroupSectionAdapter;
import com.valnotor.island.uitls.DeMusic;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

/**
 * 歌单页
 */
public class MusicListActivity extends BaseActivity {
    //网络获取
    private boolean isNeedNet;
    /**
     * Read from the "musicGroupId" extra, with 0 if it is missing. It is sent as the request's
     * group id, or turned into the string key for the local album lookup.
     */
    private int mGroupId;
    /**
     * Shared with the adapter and never replaced. Only its fields are set, which is how the
     * adapter sees new data.
     */
    private MusicGroup mGroupDetail;
    private AnimationDrawable animation;

    /**
     * Running sum of the vertical scroll deltas in pixels. It starts at 0 with the list at its
     * top.
     */
    private int scrollY = 0;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private MusicGroupSectionAdapter mAdapter;
    @Bind(R.id.rll_nav)
    RelativeLayout mRllNav;
    @Bind(R.id.group_name)
    TextView mGroupNameTV;
    @Bind(R.id.music_playing)
    ImageView mMusicPlaying;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        setHeadVisibility(View.GONE);
        setStatusBarTranslucent();

        // Defaults to true, so only an explicit false reads the local album instead of the
        // network.
        isNeedNet = getIntent().getBooleanExtra("isNeedNet", true);
        mGroupId = getIntent().getIntExtra("musicGroupId", 0);
        mGroupDetail = new MusicGroup();
        setupRecycler();
        initAnimation();

        //是否需要网络获取数据
        if (isNeedNet) {
            initData();
        } else {
            mGroupDetail.setGroup_id(mGroupId);
            // The key is the id as text, so id 5 looks up "5". The album is fetched separately for
            // the name and for the songs.
            mGroupDetail.setGroup_name(AppData.inc().getCreateAlbum("" + mGroupId).getGroup_name());
            mGroupDetail.setSongs(AppData.inc().getCreateAlbum("" + mGroupId).getSongs());

            // The adapter was built against the still-empty object in setupRecycler, so it has to
            // be told that the songs are now filled in.
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
        DeMusic.e("is_play = " + PlayInstance.inc(App.getContext()).isPlaying());

        // The indicator is shown only when a stored song id other than 0 exists. With 0, its
        // visibility is left as the layout set it.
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
        mAdapter = new MusicGroupSectionAdapter(this, mGroupDetail);
        recycler.setAdapter(mAdapter);
        // One span makes every row full width. The sectioned span lookup sizes headers and items
        // within that single column.
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        lm.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, lm));
        recycler.setLayoutManager(lm);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider));
        recycler.addItemDecoration(decoration);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // follows the list's offset.
                scrollY = scrollY + dy;

                if (scrollY <= 311) {
                    // Alpha grows linearly over the first 311 pixels. For example, scrollY 155
                    // gives 155 / 311 × 255 ≈ 127.09, which the cast truncates to 127. Zero is
                    // fully clear and 311 is fully opaque.
                    float alpha = (float) scrollY / 311 * 255;
                    mRllNav.setBackgroundColor(Color.argb((int) alpha, 22, 93, 171));
                    // While the bar is still fading in, the title shows the generic text. Past 311
                    // pixels it shows the group's own name.
                    mGroupNameTV.setText("歌单");
                } else {
                    mRllNav.setBackgroundColor(Color.argb(255, 22, 93, 171));
                    mGroupNameTV.setText(mGroupDetail.getGroup_name());
                }
            }
        });

        mMusicPlay.setVisibility(View.VISIBLE);

    }

    private void initAnimation() {
        // The background is set from an animation resource and read back as an AnimationDrawable,
        // so the cast depends on that resource being a frame animation.
        mMusicPlaying.setBackgroundResource(R.anim.anim_playing);
        animation = (AnimationDrawable) mMusicPlaying.getBackground();

        // Here a running animation is only stopped. Starting it is left to onResume, which follows
        // onCreate.
        if (SpData.inc().getPlayDataSongId() != 0) {
            mMusicPlaying.setVisibility(View.VISIBLE);
            if (!PlayInstance.inc(App.getContext()).isPlaying()) {
                animation.stop();
            }
        }
        //点击进入播放页
        mMusicPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored original playlist, index and song id are handed to PlayActivity. The
                // list is cast to Serializable for the extra, so its runtime type must be
                // serializable.
                List<MusicData> orgMusicList = SpData.inc().getOrgPlayList();
                long orgsongId = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();
                Intent intent = new Intent(MusicListActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgMusicList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgsongId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        MusicListRequest request = new MusicListRequest();
        request.setGroup_id(mGroupId);
        NetManager.RecvCallBack<MusicListResponse> callBack = new NetManager.RecvCallBack<MusicListResponse>() {
            // Failures are ignored, so the list stays empty.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onSuccess(MusicListResponse response) {
                // Only result code 0 copies the reply. Any other code leaves mGroupDetail
                // unchanged.
                if (response.meta.res == 0) {
                    mGroupDetail.setGroup_id(response.data.getGroup_id());
                    mGroupDetail.setGroup_name(response.data.getGroup_name());
                    mGroupDetail.setGroup_image(response.data.getGroup_image());
                    mGroupDetail.setSongs(response.data.getSongs());

                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        NetManager.inc().run(request, callBack);
    }

}
