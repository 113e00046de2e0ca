/*
 * Pages a list of image views in a pager that reports Integer.MAX_VALUE pages, so swiping can
 * continue in either direction. Page p shows image p modulo the list size; for example, page 7
 * with 3 images shows index 1.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class MusicBannerPageAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageList;

    public MusicBannerPageAdapter(Context context, ArrayList<ImageView> list) {
        this.imageList=list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An image may still be attached from an earlier page, so it is detached before being
        // added again. An empty list makes the modulo throw ArithmeticException.
        ViewGroup vg = (ViewGroup) imageList.get(position % imageList.size()).getParent();
        if (vg != null) {
            vg.removeView(imageList.get(position % imageList.size()));
        }
        container.addView(imageList.get(position % imageList.size()));
        return imageList.get(position % imageList.size());
    }

    /**
     * Nothing is removed here; a view is detached only when instantiateItem reuses it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
