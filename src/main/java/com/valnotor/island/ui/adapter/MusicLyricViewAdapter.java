/*
 * Shows lyric lines, one LineInfo per row, drawing each line's content text. The row at selectItem
 * is drawn fully opaque and every other row at 0.3 alpha. A caller moves the highlight by calling
 * setSelectItem and then having the list rebind its rows.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.ui.widget.lyric.LyricInfo;

import java.util.List;

public class MusicLyricViewAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mlayoutInflater;
    private List<LyricInfo.LineInfo> mData;

    /**
     * -1 matches no position, so until setSelectItem is called every row is dimmed.
     */
    private int selectItem = -1;

    public MusicLyricViewAdapter(Context c, List<LyricInfo.LineInfo> datas) {

        super();
        this.mContext = c;
        this.mData = datas;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    /**
     *  返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     *  根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_lyric_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.mLyricTV = (TextView) view.findViewById(R.id.lyric_item);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // Highlight the selected line; recycled views must be updated too
        if (selectItem == position) {
            mViewHolder.mLyricTV.setAlpha(1.0f);
        } else {
            mViewHolder.mLyricTV.setAlpha(0.3f);
        }
        mViewHolder.mLyricTV.setText(mData.get(position).content);
        return view;
    }

    /**
     * Only stores the index; rows already on screen keep their alpha until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectItem(int pos) {
        selectItem = pos;
    }

    public static class ViewHolder {

        public TextView mLyricTV;
    }
}
