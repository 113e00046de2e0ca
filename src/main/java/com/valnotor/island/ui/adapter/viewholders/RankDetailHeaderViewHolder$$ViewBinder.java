/*
 * Connects RankDetailHeaderViewHolder to its layout. bind fills mGroupCover, mUpdateTime,
 * mGroupTotalSize, mRootLayout and rankAllPlay from their ids, and unbind sets all five back to
 * null.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class RankDetailHeaderViewHolder$$ViewBinder<T extends RankDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in this order, and findRequiredView stops the bind at the first id that is
    // missing from the layout. castView converts each found view to the declared ImageView,
    // TextView or LinearLayout type and names the field if it fails.
    view = finder.findRequiredView(source, R.id.group_cover_iv, "field 'mGroupCover'");
    target.mGroupCover = finder.<ImageView>castView(view, R.id.group_cover_iv, "field 'mGroupCover'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'mUpdateTime'");
    target.mUpdateTime = finder.<TextView>castView(view, R.id.update_time, "field 'mUpdateTime'");
    view = finder.findRequiredView(source, R.id.group_total_size_tv, "field 'mGroupTotalSize'");
    target.mGroupTotalSize = finder.<TextView>castView(view, R.id.group_total_size_tv, "field 'mGroupTotalSize'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.<LinearLayout>castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.rank_all_play, "field 'rankAllPlay'");
    target.rankAllPlay = finder.<LinearLayout>castView(view, R.id.rank_all_play, "field 'rankAllPlay'");
  }

  /**
   * All five fields are cleared so that the holder drops its references to the unbound layout's
   * views.
   */
  @Override public void unbind(T target) {
    target.mGroupCover = null;
    target.mUpdateTime = null;
    target.mGroupTotalSize = null;
    target.mRootLayout = null;
    target.rankAllPlay = null;
  }
}
