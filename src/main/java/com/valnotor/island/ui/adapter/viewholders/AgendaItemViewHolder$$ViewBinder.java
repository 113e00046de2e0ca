/*
 * Connects AgendaItemViewHolder to its layout. bind looks up the R.id.title view and stores it in
 * textView, and unbind sets that field back to null.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class AgendaItemViewHolder$$ViewBinder<T extends AgendaItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops the bind with the quoted field description when the layout has no
    // R.id.title view.
    view = finder.findRequiredView(source, R.id.title, "field 'textView'");
    target.textView = finder.castView(view, R.id.title, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
