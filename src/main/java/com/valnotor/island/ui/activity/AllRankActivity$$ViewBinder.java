/*
 * Finds the required listview view in the layout and casts it into the target's mListView field,
 * naming the field in the error if the view is missing. Unbind nulls the field.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class AllRankActivity$$ViewBinder<T extends AllRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
