/*
 * Binds a list of rank entries to list rows, each showing a rounded cover image, an update
 * description and a nested list of numbered songs. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, and rebuilds the nested song list on every bind.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.RankData;
import com.valnotor.island.ui.widget.RankListView;
import com.valnotor.island.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AllRankAdapter extends BaseAdapter {
    private Context mContext;
    private List<RankData> mData;
    private LayoutInflater mlayoutInflater;

    public AllRankAdapter(Context context, List<RankData> data) {
        this.mContext = context;
        this.mData = data;
        this.mlayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A row is inflated only when no recycled view is offered; otherwise the holder from the tag
     * is reused, so each field below must be set on every call or the row would show an earlier
     * position's data.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_all_rank_item, null);
            holder = new ViewHolder();
            holder.mRankImage = (RoundImageView) view.findViewById(R.id.rank_image);
            holder.mUpdateDesc = (TextView) view.findViewById(R.id.update_desc);
            holder.mListView = (RankListView) view.findViewById(R.id.list_songs);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RankData data = mData.get(i);
        Glide.with(App.getContext()).load(data.getRank_image()).into(holder.mRankImage);
        holder.mRankImage.setType(RoundImageView.TYPE_ROUND);
        holder.mRankImage.setRoundRadius(15);
        holder.mUpdateDesc.setText(data.getUpdate_desc());

        // set adapter
        List<String> list = new ArrayList<>();
        int index = 1;
        for (MusicData song : data.getSongs()) {
            list.add(index + "." + song.getSong_name() + " - " + song.getSinger());
            index++;
        }

        // A fresh ArrayAdapter is built on each bind because a recycled row may still hold another
        // entry's songs.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(mContext, R.layout.all_rank_sub_item,
                        list);
        holder.mListView.setAdapter(arrayAdapter);
        return view;
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        public RoundImageView mRankImage;
        public TextView mUpdateDesc;
        public RankListView mListView;
    }
}
