/*
 * Attaches a MenuGroupActivity to its layout. bind finds the elite group container, its image and
 * text views, and the grid by id, casting each to its field's type. It also sets a debounced click
 * on the layout_one view that calls clickElite, and unbind nulls the four fields.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;

public class MenuGroupActivity$$ViewBinder<T extends MenuGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_elite_group, "field 'mEliteGroupRL'");
    target.mEliteGroupRL = finder.castView(view, R.id.relative_elite_group, "field 'mEliteGroupRL'");
    view = finder.findRequiredView(source, R.id.elite_group_iv, "field 'mEliteIV'");
    target.mEliteIV = finder.castView(view, R.id.elite_group_iv, "field 'mEliteIV'");
    view = finder.findRequiredView(source, R.id.elite_group_tv, "field 'mEliteTV'");
    target.mEliteTV = finder.castView(view, R.id.elite_group_tv, "field 'mEliteTV'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    // layout_one is looked up only for its listener and is stored in no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_one, "method 'clickElite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickElite();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEliteGroupRL = null;
    target.mEliteIV = null;
    target.mEliteTV = null;
    target.mGridView = null;
  }
}
