/*
 * Shows a list of plain strings, one per row, in a single text view. The list passed in is kept as
 * given, and getItem returns the String at that index. Rows are reused through a ViewHolder stored
 * in the view tag, so findViewById runs only when a row is first inflated.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotor.island.R;

import java.util.List;

public class SearchNameLogListViewAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mlayoutInflater;
    private List<String> LogList;

    public SearchNameLogListViewAdapter(Context c, List<String> datas) {

        super();
        this.mContext = c;
        this.LogList = datas;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    /**
     * 返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return LogList.size();
    }

    /**
     * 根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return LogList.get(position);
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

        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.search_names_log_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.searchNameLog = (TextView) view.findViewById(R.id.search_log_tv);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The text is set on every bind, including on recycled rows, so a reused row never keeps a
        // previous entry.
        mViewHolder.searchNameLog.setText(LogList.get(position));
        return view;
    }

    static class ViewHolder {
        public TextView searchNameLog;
    }

}
