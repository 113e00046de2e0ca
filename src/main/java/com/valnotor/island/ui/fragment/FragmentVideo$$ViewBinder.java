/*
 * Binds FragmentVideo's list view to its field and nulls it again on unbind.
 */
package com.valnotor.island.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class FragmentVideo$$ViewBinder<T extends FragmentVideo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
