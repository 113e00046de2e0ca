/*
 * Lists search-result songs, each row showing a 1-based order number, the song name and the singer
 * from MusicData. Unlike the music list adapters in this package, it applies no highlight and no
 * delete control, so binding only sets text. A ViewHolder in the view tag caches the three text
 * views between binds.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicData;

import java.util.List;

public class SearchResultListViewAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mlayoutInflater;
    private List<MusicData> SearchResultList;

    public SearchResultListViewAdapter(Context c, List<MusicData> datas) {

        super();
        this.mContext = c;
        this.SearchResultList = datas;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    /**
     * 返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return SearchResultList.size();
    }

    /**
     * 根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return SearchResultList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * 加载每个数据显示到的view中
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder;

        // Inflation and the three findViewById calls happen only for new rows; recycled rows reuse
        // the tagged holder.
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.search_result_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.order_tv = (TextView) view.findViewById(R.id.order_tv);
            mViewHolder.song_name_tv = (TextView) view.findViewById(R.id.song_name_tv);
            mViewHolder.singer_tv = (TextView) view.findViewById(R.id.singer_tv);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // Order is position + 1, so the first result shows "1" and the tenth "10".
        mViewHolder.order_tv.setText(String.valueOf(position + 1));
        mViewHolder.song_name_tv.setText(SearchResultList.get(position).getSong_name());
        mViewHolder.singer_tv.setText(SearchResultList.get(position).getSinger());

        return view;
    }

    static class ViewHolder {

        public TextView order_tv;
        public TextView song_name_tv;
        public TextView singer_tv;
    }

}
