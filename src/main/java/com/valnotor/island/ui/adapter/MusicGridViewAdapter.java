/*
 * Adapter for a grid of playlists that reuses recycled cells through a ViewHolder kept in each
 * view's tag. A cell is inflated and styled once, with a rounded cover and one or two name lines.
 * Each bind then sets the name and asks Glide to load the cover address into the image. The list
 * is held by reference, so changes to it show after the next refresh.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.ui.widget.RoundImageView;

import java.util.List;

/**
 * 歌单宫格：封面 + 名称
 */
public class MusicGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<MusicGroup> mList;
    /** 歌单分类页：名称可显示两行 */
    private boolean isMenuGroup;

    public MusicGridViewAdapter(Context context, List<MusicGroup> list) {
        // Uses the one-line name style.
        this(context, list, false);
    }

    public MusicGridViewAdapter(Context context, List<MusicGroup> list, boolean isMenuGroup) {
        mContext = context;
        mList = list;
        this.isMenuGroup = isMenuGroup;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay attached to a playlist when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_music_group_item, parent, false);
            holder = new ViewHolder();
            holder.cover = (RoundImageView) convertView.findViewById(R.id.group_cover);
            holder.name = (TextView) convertView.findViewById(R.id.group_name);
            // Shape, radius and line count are set only when a cell is created, since they are the
            // same for every item in one adapter.
            holder.cover.setType(RoundImageView.TYPE_ROUND);
            holder.cover.setRoundRadius(5);
            holder.name.setMaxLines(isMenuGroup ? 2 : 1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MusicGroup group = mList.get(position);
        holder.name.setText(group.getGroup_name());
        // Glide with the adapter's context ties the load to that context's lifecycle, and this
        // load replaces any earlier one on a recycled cell.
        Glide.with(mContext).load(group.getGroup_image()).into(holder.cover);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView cover;
        TextView name;
    }
}
