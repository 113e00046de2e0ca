/*
 * Connects a FragmentHome to its layout using ButterKnife's Finder, and clears those references
 * again on unbind. bind looks up each required view by resource id and casts it into the matching
 * target field. It then attaches debouncing click listeners to the clickable layouts, and each
 * listener forwards to one handler method on the fragment. unbind nulls only the eight view
 * fields. The fragment's own null checks on mScrollView and mViewPager rely on unbind having run
 * once the view is gone.
 */
package com.valnotor.island.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;

public class FragmentHome$$ViewBinder<T extends FragmentHome> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, so every id used here
   * must exist in the fragment's layout. The description string names the field or method in that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup. castView assigns it to the field's declared
    // type, such as ScrollView for mScrollView.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.point_group, "field 'mPointGroup'");
    target.mPointGroup = finder.castView(view, R.id.point_group, "field 'mPointGroup'");
    view = finder.findRequiredView(source, R.id.recommend_gridview, "field 'mRecommenGridView'");
    target.mRecommenGridView = finder.castView(view, R.id.recommend_gridview, "field 'mRecommenGridView'");
    view = finder.findRequiredView(source, R.id.hot_gridview, "field 'mHotGridView'");
    target.mHotGridView = finder.castView(view, R.id.hot_gridview, "field 'mHotGridView'");
    view = finder.findRequiredView(source, R.id.new_gridview, "field 'mNewGridView'");
    target.mNewGridView = finder.castView(view, R.id.new_gridview, "field 'mNewGridView'");
    view = finder.findRequiredView(source, R.id.textview_one, "field 'mTextOne'");
    target.mTextOne = finder.castView(view, R.id.textview_one, "field 'mTextOne'");
    view = finder.findRequiredView(source, R.id.textview_two, "field 'mTextTwo'");
    target.mTextTwo = finder.castView(view, R.id.textview_two, "field 'mTextTwo'");
    // From here on, the ids are click targets only: they get a listener but no field on the
    // fragment.
    view = finder.findRequiredView(source, R.id.layout_one, "method 'clickOne'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_two, "method 'clickTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_three, "method 'clickTHr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTHr();
      }
    });
    view = finder.findRequiredView(source, R.id.enter_music, "method 'enterMusic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterMusic();
      }
    });
    view = finder.findRequiredView(source, R.id.enter_fm, "method 'enterFm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterFm();
      }
    });
    view = finder.findRequiredView(source, R.id.enter_day, "method 'enterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterDay();
      }
    });
    view = finder.findRequiredView(source, R.id.enter_rank, "method 'enterRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterRank();
      }
    });
  }

  /**
   * Only the view fields are nulled. The click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mViewPager = null;
    target.mPointGroup = null;
    target.mRecommenGridView = null;
    target.mHotGridView = null;
    target.mNewGridView = null;
    target.mTextOne = null;
    target.mTextTwo = null;
  }
}
