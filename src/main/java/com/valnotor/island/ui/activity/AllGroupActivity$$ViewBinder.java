/*
 * Binds the gridview field of an AllGroupActivity to the required layout view with id gridview,
 * naming the field in the error if that view is absent. Unbind sets the field back to null.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class AllGroupActivity$$ViewBinder<T extends AllGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override public void unbind(T target) {
    target.gridview = null;
  }
}
