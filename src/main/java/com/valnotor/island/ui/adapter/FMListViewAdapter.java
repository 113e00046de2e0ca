/*
 * Lists the songs of one music group in list rows and marks the row that is currently playing.
 * Each bind reads the playing song id and group id from SpData and compares them with the row's
 * song and with the group id given to the constructor. A match shows the playing icon and the
 * highlight text color; anything else shows the play icon and the normal color.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.ui.widget.RoundImageView;

public class FMListViewAdapter extends BaseAdapter {
    private Context mContext;
    private MusicGroup mData;
    private LayoutInflater mlayoutInflater;
    private long mGroupId;

    public FMListViewAdapter(Context context, MusicGroup musicGroup, long groupId) {
        this.mContext = context;
        this.mData = musicGroup;
        this.mGroupId = groupId;
        this.mlayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.getSongs().size();
    }

    @Override
    public Object getItem(int i) {
        return mData.getSongs().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_fm_item, null);
            holder = new ViewHolder();
            holder.mSongImage = (RoundImageView) view.findViewById(R.id.song_image);
            holder.mSongNameTV = (TextView) view.findViewById(R.id.song_name_tv);
            holder.mSingerTV = (TextView) view.findViewById(R.id.singer_tv);
            holder.mPlayImage = (ImageView) view.findViewById(R.id.play_image);
            holder.mPlayingImage = (ImageView) view.findViewById(R.id.playing_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both icons are hidden first because a recycled row may still show the other state;
        // exactly one is then made visible below.
        holder.mPlayImage.setVisibility(View.GONE);
        holder.mPlayingImage.setVisibility(View.GONE);
        long playing_id = SpData.inc().getPlayDataSongId();
        long playing_groupId = SpData.inc().getGroupId();
        // Both ids must match, so the same song id playing from another group still shows as not
        // playing here.
        if (playing_id == mData.getSongs().get(i).getSong_id() && playing_groupId == mGroupId) {
            holder.mPlayingImage.setVisibility(View.VISIBLE);
            // Text color is set in both branches so a recycled row never keeps the highlight.
            holder.mSongNameTV.setTextColor(Color.parseColor("#165dab"));
        } else {
            holder.mPlayImage.setVisibility(View.VISIBLE);
            holder.mSongNameTV.setTextColor(Color.parseColor("#1c0808"));
        }
        holder.mSongImage.setType(RoundImageView.TYPE_ROUND);
        holder.mSongImage.setRoundRadius(10);
        // The image is requested with the adapter's context, after the round shape settings have
        // been applied to the view.
        Glide.with(mContext).load(mData.getSongs().get(i).getImage_url()).into(holder.mSongImage);
        holder.mSongNameTV.setText(mData.getSongs().get(i).getSong_name());
        holder.mSingerTV.setText(mData.getSongs().get(i).getSinger());
        return view;
    }

    // 优化view
    static class ViewHolder {
        public RoundImageView mSongImage;
        public TextView mSongNameTV;
        public TextView mSingerTV;
        public ImageView mPlayImage;
        public ImageView mPlayingImage;
    }
}
