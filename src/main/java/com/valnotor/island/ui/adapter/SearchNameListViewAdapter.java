/*
 * Lists SearchNameData entries, one text row each, showing each entry's name. getCount and getItem
 * read straight from the list passed to the constructor, so changes to that list appear once the
 * adapter is told to refresh. The text view is looked up once per inflated row and cached in a
 * ViewHolder tag.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.data.model.SearchNameData;

import java.util.List;

public class SearchNameListViewAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mlayoutInflater;
    private List<SearchNameData> SearchNameList;

    public SearchNameListViewAdapter(Context c, List<SearchNameData> datas) {

        super();
        this.mContext = c;
        this.SearchNameList = datas;
        this.mlayoutInflater = LayoutInflater.from(c);
    }

    /**
     * 返回需要显示的数据个数
     */
    @Override
    public int getCount() {
        return SearchNameList.size();
    }

    /**
     * 根据索引值返回当前数据
     */
    @Override
    public Object getItem(int position) {
        return SearchNameList.get(position);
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

        // A row is inflated only when no recycled view is passed in; otherwise its tagged holder
        // is reused and only the text is replaced.
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.search_names_list_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.searchName = (TextView) view.findViewById(R.id.search_name_tv);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.searchName.setText(SearchNameList.get(position).getName());
        return view;
    }

    static class ViewHolder {
        public TextView searchName;
    }

}
