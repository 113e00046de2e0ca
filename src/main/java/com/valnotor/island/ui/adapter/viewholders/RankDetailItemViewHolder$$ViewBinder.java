/*
 * Connects the five annotated views of a rank list row holder to their layout ids, and clears them
 * again. bind looks up each id in the source view through the finder, which requires the view to
 * exist, then casts it into the holder's field. unbind sets the same five fields back to null so
 * the holder no longer keeps references to its views.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class RankDetailItemViewHolder$$ViewBinder<T extends RankDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field, so the finder's error says which binding failed when the
    // id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.order_tv, "field 'mOrderTV'");
    target.mOrderTV = finder.castView(view, R.id.order_tv, "field 'mOrderTV'");
    view = finder.findRequiredView(source, R.id.song_name_tv, "field 'mSongNameTV'");
    target.mSongNameTV = finder.castView(view, R.id.song_name_tv, "field 'mSongNameTV'");
    view = finder.findRequiredView(source, R.id.singer_tv, "field 'mSongSingerTV'");
    target.mSongSingerTV = finder.castView(view, R.id.singer_tv, "field 'mSongSingerTV'");
    view = finder.findRequiredView(source, R.id.upgrade, "field 'mUpgrade'");
    target.mUpgrade = finder.castView(view, R.id.upgrade, "field 'mUpgrade'");
    view = finder.findRequiredView(source, R.id.item_root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.item_root_layout, "field 'mRootLayout'");
  }

  @Override public void unbind(T target) {
    target.mOrderTV = null;
    target.mSongNameTV = null;
    target.mSongSingerTV = null;
    target.mUpgrade = null;
    target.mRootLayout = null;
  }
}
