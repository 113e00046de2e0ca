/*
 * Finds the required fm_list view in the layout and casts it into the target's lv field, naming
 * the field if the view is missing. Unbind sets lv back to null.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class FMRecommendActivity$$ViewBinder<T extends FMRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fm_list, "field 'lv'");
    target.lv = finder.castView(view, R.id.fm_list, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
