/*
 * Lists a set of songs handed in by the caller and opens the play screen for the one tapped.
 * onCreate reads the song list, group id and type number from the intent extras, and picks an
 * adapter constructor by type number. It then shows the song count and a title chosen from the
 * group id.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.adapter.MusicListViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicBaseListActivity extends BaseActivity{

    @Bind(R.id.listView)ListView mListView;
    @Bind(R.id.group_total_size_tv)TextView mTotalTV;
    private List<MusicData> mMusicData;
    private MusicListViewAdapter mAdapter;
    private int mGroupId;
    private int mTypeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_base_list);
        ButterKnife.bind(this);

        // Missing extras give a null list, replaced below by an empty one, and 0 for both numbers.
        // A group id of 0 then shows the history title.
        mMusicData= (List<MusicData>)  getIntent().getSerializableExtra("musicData");
        mGroupId = getIntent().getIntExtra("groupId",0);
        mTypeNum = getIntent().getIntExtra("typeNum",0);

        if (mMusicData == null){
            mMusicData = new ArrayList<>();
        }
        // Only type numbers 1, 2 and 3 use the four-argument adapter. Any other value, including
        // the default 0, uses the constructor without it.
        if (mTypeNum==1 ||mTypeNum==2||mTypeNum==3){
            mAdapter = new MusicListViewAdapter(this, mMusicData, mGroupId, mTypeNum);
        } else {
            mAdapter = new MusicListViewAdapter(this, mMusicData, mGroupId);
        }
        mListView.setAdapter(mAdapter);

        //点击音乐条播放音乐
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group id is saved before the play screen opens. The list, the tapped
                // position and that song's id go along as extras.
                SpData.inc().setGroupId(mGroupId);
                //根据点击位置获取数据中的song_id
                Intent i = new Intent(mContext, PlayActivity.class);
                i.putExtra("orgMusicList", (Serializable) mMusicData);
                i.putExtra("selectIndex", position);
                i.putExtra("orgSong_id", mMusicData.get(position).getSong_id());
                startActivity(i);
            }
        });
        // The count is set once at creation; for example, 12 songs gives (12).
        mTotalTV.setText("(" + mMusicData.size() + ")");
        setMyTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when returning from other screens, so changes to the adapter's data are
        // shown.
        mAdapter.notifyDataSetChanged();
    }

    //设置自己音乐列表栏的不同 名称
    private void setMyTitle(){
        // Only ids 0, 1 and 20 have titles. Any other id keeps whatever title was set before.
        switch (mGroupId){
            case 0:
                setTitle(getString(R.string.my_history));
                break;
            case 1:
                setTitle(getString(R.string.my_download));
                break;
            case 20:
                setTitle(getString(R.string.my_like));
                break;
        }
    }
}
