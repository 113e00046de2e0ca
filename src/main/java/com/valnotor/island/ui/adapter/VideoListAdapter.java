/*
 * Lists videos, each row a JzvdStd player set up in list mode with the item's URL and name, with
 * its thumbnail loaded by Glide from the cover URL. getItemId returns the position itself. The
 * ViewHolder holds only the player, which is looked up again on every bind.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.valnotor.island.R;
import com.valnotor.island.data.model.VideoData;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private List<VideoData> mListData;
    private Context context;

    public VideoListAdapter(Context context, List<VideoData> mListData) {
        this.context = context;
        this.mListData = mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positionInList, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        VideoData itemData = mListData.get(positionInList);
        // The lookup runs on every bind, recycled or not, because the holder is created empty;
        // setUp and the thumbnail load then point the reused player at this row's video.
        holder.jzVideoPlayer = (JzvdStd) view.findViewById(R.id.videoplayer);
        holder.jzVideoPlayer.setUp(itemData.getUrl(), itemData.getName(), Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(view.getContext()).load(itemData.getCover_url()).into(holder.jzVideoPlayer.thumbImageView);
        // Records this row's index on the player itself.
        holder.jzVideoPlayer.positionInList = positionInList;
        return view;
    }

    class ViewHolder {
        JzvdStd jzVideoPlayer;
    }
}
