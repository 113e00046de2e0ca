/*
 * Binds a list of MusicData to rows showing a 1-based order number, song name and singer, and
 * colors a row when it matches both the play song id and the group id stored in SpData. getView
 * reuses each row's child views through a ViewHolder kept in the view tag. A per-row delete
 * control, shown only when mTypeNum is 1, 2 or 3, opens a musicDelDialog with this adapter
 * registered as its item-click listener. OnItemClick then removes that entry from the shared list
 * and refreshes the rows.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.widget.musicDelDialog;

import java.util.List;

public class MusicListViewAdapter extends BaseAdapter implements musicDelDialog.ItemClickListener {

    private Context mContext;

    private LayoutInflater mlayoutInflater;

    private List<MusicData> musicDataList;

    /**
     * Group id of this list; a row is highlighted only when the group id stored in SpData equals
     * it.
     */
    private long mGroupId;

    /**
     * Stays 0 when the three-argument constructor is used, so the delete control stays hidden,
     * since getView shows it only for 1, 2 or 3.
     */
    private long mTypeNum;

    public MusicListViewAdapter(Context c, List<MusicData> datas, long groupid) {

        super();
        this.mContext = c;
        // The caller's list reference is kept, so the remove in OnItemClick changes that same list
        // object.
        this.musicDataList = datas;
        this.mGroupId = groupid;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    public MusicListViewAdapter(Context c, List<MusicData> datas, long groupid, long typeNum) {
        super();
        this.mContext = c;
        this.musicDataList = datas;
        this.mGroupId = groupid;
        this.mTypeNum = typeNum;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    /**
     * 返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return musicDataList.size();
    }

    /**
     * 根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return musicDataList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public void OnItemClick(int position) {
        // After the remove, notifyDataSetChanged makes the list re-query getCount and rebind, so
        // every order number after the removed row drops by one.
        musicDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 加载每个数据显示到的view中
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder;

        // A row is inflated and its views cached only when no recycled view is passed in;
        // otherwise the tagged holder is reused and findViewById is skipped.
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_music_list_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.mOrderDEL = (RelativeLayout) view.findViewById(R.id.order_del);
            mViewHolder.mOrderTV = (TextView) view.findViewById(R.id.order_tv);
            mViewHolder.mSongNameTV = (TextView) view.findViewById(R.id.song_name_tv);
            mViewHolder.mSingerTV = (TextView) view.findViewById(R.id.singer_tv);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        long songId = SpData.inc().getPlayDataSongId();
        long groupId = SpData.inc().getGroupId();
        // Both checks must pass, so a song in two groups is highlighted only in the list whose
        // mGroupId matches the stored group id. Colors are set in both branches because a recycled
        // row keeps its previous row's colors.
        if (songId == musicDataList.get(position).getSong_id() && groupId == mGroupId) {
            mViewHolder.mOrderTV.setTextColor(Color.parseColor("#165dab"));
            mViewHolder.mSongNameTV.setTextColor(Color.parseColor("#165dab"));
            mViewHolder.mSingerTV.setTextColor(Color.parseColor("#165dab"));
        } else {
            mViewHolder.mOrderTV.setTextColor(Color.parseColor("#1c0808"));
            mViewHolder.mSongNameTV.setTextColor(Color.parseColor("#1c0808"));
            mViewHolder.mSingerTV.setTextColor(Color.parseColor("#1c0808"));
        }

        // Position 0 displays "1".
        mViewHolder.mOrderTV.setText((position + 1) + "");
        mViewHolder.mSongNameTV.setText(musicDataList.get(position).getSong_name());
        mViewHolder.mSingerTV.setText(musicDataList.get(position).getSinger());
        if (mTypeNum == 1 || mTypeNum == 2 || mTypeNum == 3) {
            mViewHolder.mOrderDEL.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mOrderDEL.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row opens the dialog for the
        // position it now shows.
        mViewHolder.mOrderDEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicDelDialog mDelDialog = new musicDelDialog(mContext, musicDataList.get(position), mTypeNum, position, mGroupId);
                mDelDialog.setItemClickListener(MusicListViewAdapter.this);
                mDelDialog.show();
            }
        });
        return view;
    }

    static class ViewHolder {
        public TextView mOrderTV;
        public TextView mSongNameTV;
        public TextView mSingerTV;
        public RelativeLayout mOrderDEL;
    }

}
