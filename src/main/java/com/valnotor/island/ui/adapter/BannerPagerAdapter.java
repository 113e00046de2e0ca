/*
 * Pages a fixed list of prepared views. Each page is the view at its position, added to the
 * container when the page is created and removed when it is destroyed. The view itself serves as
 * the page key, which isViewFromObject checks by identity.
 */
package com.valnotor.island.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<View> mLayouts;

    public BannerPagerAdapter(List<View> layouts) {
        this.mLayouts = layouts;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayouts.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mLayouts.get(position));
    }

    @Override
    public int getCount() {
        return mLayouts.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
