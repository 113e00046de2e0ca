/*
 * Connects CountItemViewHolder to its layout. bind stores the text view, the RoundImageView and
 * the root LinearLayout in textView, imageView and mRootLayout, and unbind sets all three back to
 * null.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;
import com.valnotor.island.ui.widget.RoundImageView;

public class CountItemViewHolder$$ViewBinder<T extends CountItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in order, and each one uses findRequiredView, so the bind stops at the first
    // id that is missing from the layout. castView converts each found view to its field's type
    // and names that field in the message if the cast fails.
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.<TextView>castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");
    target.imageView = finder.<RoundImageView>castView(view, R.id.img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.<LinearLayout>castView(view, R.id.item_root_layout, "field 'mRootLayout'");
  }

  /**
   * The fields are cleared so that the holder no longer keeps references to views from the unbound
   * layout.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.imageView = null;
    target.mRootLayout = null;
  }
}
