/*
 * Lists music groups from the server in a grid and opens a group's song list when a cell is
 * tapped. onCreate makes an empty list and initView hands it to the grid adapter. initData then
 * requests the groups, and its success callback appends them to that same list and refreshes the
 * adapter. initAnimation and onResume show the inherited mMusicPlay button whenever a song id is
 * stored, running its frame animation only while the player reports playback. The button reopens
 * the player with the stored playlist.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.AllGroupRequest;
import com.valnotor.island.network.response.MenuGroupResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.MusicGridViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGroupActivity extends BaseActivity {

    @Bind(R.id.gridview)
    GridView gridview;
    MusicGridViewAdapter mAdapter;
    private List<MusicGroup> mDataList;
    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group);
        ButterKnife.bind(this);
        setTitle("歌单广场");
        // Must exist before initView, because the adapter is built on this list and the network
        // callback later fills it.
        mDataList = new ArrayList<>();
        initView();
        initData();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the grid and the playing animation each time the screen returns, since playback
        // may have changed while it was away.
        mAdapter.notifyDataSetChanged();
        // A stored id of 0 counts as no song. In that case the button's visibility is left as it
        // is.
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
        mAdapter = new MusicGridViewAdapter(mContext, mDataList);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mDataList, so the grid must show its items in this
                // list's order.
                int group_id = mDataList.get(position).getGroup_id();
                Intent intent = new Intent(mContext,MusicListActivity.class);
                // The group id travels as an int extra under the key musicGroupId.
                intent.putExtra("musicGroupId",group_id);
                startActivity(intent);
            }
        });
    }

    private void initAnimation() {
        // getBackground returns the drawable set just above. The cast holds only while
        // anim_playing is an animation-list.
        mMusicPlay.setBackgroundResource(R.anim.anim_playing);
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
                // The button reopens the player from what SpData has stored, not from this
                // screen's data.
                List<MusicData> orgPlayList = SpData.inc().getOrgPlayList();
                long orgSong_id = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();

                Intent intent = new Intent(AllGroupActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgPlayList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgSong_id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        AllGroupRequest request = new AllGroupRequest();
        NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<MenuGroupResponse>() {
            @Override
            public void onSuccess(MenuGroupResponse response) {
                // Only res 0 counts as success. Groups are appended to the existing list rather
                // than replacing it.
                if (response.meta.res == 0) {
                    mDataList.addAll(response.data.getGroups());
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
