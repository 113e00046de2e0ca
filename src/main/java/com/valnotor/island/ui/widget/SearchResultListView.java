/*
 * A ListView that tracks its own scrolling and calls ILoadListener.onLoad when it comes to rest
 * with the last item visible. onScroll records the position and onScrollStateChanged checks it, so
 * setInteface must be called before the list can reach that state.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

public class SearchResultListView extends ListView implements  AbsListView.OnScrollListener{

    boolean isLoading;

    ILoadListener iLoadListener;

    int lastVisibleItem;
    private int totalItemCount;


    public SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context);
        // The view registers itself as its own scroll listener; setting a different listener later
        // replaces it and stops the load callbacks.
        setOnScrollListener(this);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This is one past the last visible index: a first item of 15 plus 5 visible rows
            // gives 20, which equals a total of 20 at the end.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
            // scrolled to the end and stopped: ask for more data
            if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
                // Both fields start at 0, so an empty list also calls onLoad when it goes idle,
                // and every stop at the end calls it again.
                iLoadListener.onLoad();
            }
    }

    //加载更多数据的回调接口
    public interface ILoadListener{
        public void onLoad();
    }

    //设置加载更多数据的回调接口
    public void setInteface(ILoadListener iLoadListener){
        this.iLoadListener = iLoadListener;
    }

}
