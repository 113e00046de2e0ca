/*
 * Shows a fixed recommended song group as a list and starts playback from the tapped song.
 * onCreate makes an empty MusicGroup, which is handed to the list adapter together with the fixed
 * group_id. initData's callback copies the response's id, name, image and songs into that object
 * and notifies the adapter. A row tap stores group_id in SpData and opens PlayActivity with the
 * group's songs and the tapped position. The inherited mMusicPlay button shows when a song id is
 * stored, animates during playback, and reopens the player from SpData.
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
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.FMRecommendRequest;
import com.valnotor.island.network.response.MusicListResponse;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.FMListViewAdapter;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

public class FMRecommendActivity extends BaseActivity {

    @Bind(R.id.fm_list)
    ListView lv;

    /**
     * Fixed id passed to the adapter and saved to SpData on a tap. The response's group id goes
     * into mGroupDetail, not into this field.
     */
    private long group_id = 4;
    private MusicGroup mGroupDetail;
    private FMListViewAdapter mAdapter;
    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm);
        ButterKnife.bind(this);
        // Made before setupRecycler because the adapter is built on this object, which the
        // callback later fills in place.
        mGroupDetail = new MusicGroup();
        setTitle("私人FM");
        setupRecycler();
        initData();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return refreshes the rows and matches the play button's animation to the current
        // playback state.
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

    /**
     * Connects the ListView to an adapter over mGroupDetail and group_id, and makes a row tap
     * start playback.
     */
    protected void setupRecycler() {
        mAdapter = new FMListViewAdapter(this,mGroupDetail,group_id);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the player starts, so SpData holds the group this playlist belongs
                // to.
                SpData.inc().setGroupId(group_id);
                Intent intent = new Intent(App.getContext(),PlayActivity.class);
                // The whole songs list is passed as the playlist and the position as the start
                // index. The tap position must match the adapter's row order over getSongs.
                intent.putExtra("orgMusicList",(Serializable)mGroupDetail.getSongs());
                intent.putExtra("selectIndex",position);
                // The song id is read from the same list at the same position. For example, a tap
                // on the third row sends index 2 together with that song's id.
                intent.putExtra("orgSong_id",mGroupDetail.getSongs().get(position).getSong_id());
                startActivity(intent);
            }
        });
    }

    private void initAnimation() {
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
                List<MusicData> orgPlayList = SpData.inc().getOrgPlayList();
                long orgSong_id = SpData.inc().getPlayDataSongId();
                int selectIndex = SpData.inc().getPlayDataIndexOf();

                Intent intent = new Intent(FMRecommendActivity.this, PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) orgPlayList);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("orgSong_id", orgSong_id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        FMRecommendRequest request = new FMRecommendRequest();
        NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<MusicListResponse>() {
            @Override
            public void onSuccess(MusicListResponse response) {
                // Only res 0 counts as success. The four fields are then copied into the shared
                // group and the list redraws.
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
