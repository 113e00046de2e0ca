/*
 * Connects MusicGroupItemViewHolder to its layout. bind fills mOrderTV, mSongNameTV, mSongSingerTV
 * and mRootLayout from their ids, and unbind sets all four back to null.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class MusicGroupItemViewHolder$$ViewBinder<T extends MusicGroupItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in this order, and findRequiredView stops the bind at the first id that is
    // missing from the layout. castView converts each found view to the declared TextView or
    // LinearLayout type and names the field in any failure message.
    view = finder.findRequiredView(source, R.id.order_tv, "field 'mOrderTV'");
    target.mOrderTV = finder.<TextView>castView(view, R.id.order_tv, "field 'mOrderTV'");
    view = finder.findRequiredView(source, R.id.song_name_tv, "field 'mSongNameTV'");
    target.mSongNameTV = finder.<TextView>castView(view, R.id.song_name_tv, "field 'mSongNameTV'");
    view = finder.findRequiredView(source, R.id.singer_tv, "field 'mSongSingerTV'");
    target.mSongSingerTV = finder.<TextView>castView(view, R.id.singer_tv, "field 'mSongSingerTV'");
    view = finder.findRequiredView(source, R.id.item_root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.<LinearLayout>castView(view, R.id.item_root_layout, "field 'mRootLayout'");
  }

  /**
   * The fields are cleared so that the holder no longer keeps references to views from the unbound
   * layout.
   */
  @Override public void unbind(T target) {
    target.mOrderTV = null;
    target.mSongNameTV = null;
    target.mSongSingerTV = null;
    target.mRootLayout = null;
  }
}
