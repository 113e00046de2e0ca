/*
 * Binds a list of MusicData to rows showing only song name and singer, and highlights the row
 * whose song id equals the play song id stored in SpData. Unlike MusicListViewAdapter, it makes no
 * group check, so the same song is highlighted wherever it is listed. A ViewHolder kept in the
 * view tag caches the two text views between binds.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;

import java.util.List;

public class MusicListViewPlayAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mlayoutInflater;
    private List<MusicData> musicDataList;

    public MusicListViewPlayAdapter(Context c, List<MusicData> datas) {

        super();
        this.mContext = c;
        this.musicDataList = datas;
        this.mlayoutInflater = LayoutInflater.from(c);
    }



    /**
     *  返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return musicDataList.size();
    }

    /**
     *  根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return musicDataList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     *  加载每个数据显示到的view中
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder;

        // The two text views are looked up only when a new row is inflated; a recycled row reuses
        // its tagged holder.
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_music_list_play_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.mSongNameTV = (TextView) view.findViewById(R.id.music_name_tv);
            mViewHolder.mSingerTV = (TextView) view.findViewById(R.id.music_singer_tv);

            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.mSongNameTV.setText(musicDataList.get(position).getSong_name());
        mViewHolder.mSingerTV.setText(musicDataList.get(position).getSinger());

        long songId = SpData.inc().getPlayDataSongId();
        // Both branches set colors because a recycled row keeps the colors of whatever row it
        // showed before; a row that is not playing uses separate colors for name and singer.
        if (songId == musicDataList.get(position).getSong_id()) {
            mViewHolder.mSongNameTV.setTextColor(Color.parseColor("#165dab"));
            mViewHolder.mSingerTV.setTextColor(Color.parseColor("#165dab"));
        } else {
            mViewHolder.mSongNameTV.setTextColor(Color.parseColor("#353535"));
            mViewHolder.mSingerTV.setTextColor(Color.parseColor("#888888"));
        }
        return view;
    }

    static class ViewHolder {

        public TextView mSongNameTV;
        public TextView mSingerTV;
    }

}
