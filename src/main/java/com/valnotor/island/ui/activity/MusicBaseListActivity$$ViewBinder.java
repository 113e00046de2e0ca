/*
 * Binds a MusicBaseListActivity's list view and total-count text by id, both required and cast to
 * their field types. unbind nulls the same two fields.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class MusicBaseListActivity$$ViewBinder<T extends MusicBaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.group_total_size_tv, "field 'mTotalTV'");
    target.mTotalTV = finder.castView(view, R.id.group_total_size_tv, "field 'mTotalTV'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTotalTV = null;
  }
}
