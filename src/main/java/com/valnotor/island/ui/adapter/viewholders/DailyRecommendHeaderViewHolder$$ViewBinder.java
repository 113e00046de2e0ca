/*
 * Connects DailyRecommendHeaderViewHolder to its layout. bind fills mMonth, mDay, mGroupTotalSize,
 * mRootLayout and dailyallplay, and unbind sets all five back to null.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class DailyRecommendHeaderViewHolder$$ViewBinder<T extends DailyRecommendHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in this order, and findRequiredView stops the bind at the first id that is
    // missing from the layout. castView converts each found view to the declared TextView or
    // LinearLayout type.
    view = finder.findRequiredView(source, R.id.month, "field 'mMonth'");
    target.mMonth = finder.<TextView>castView(view, R.id.month, "field 'mMonth'");
    view = finder.findRequiredView(source, R.id.day, "field 'mDay'");
    target.mDay = finder.<TextView>castView(view, R.id.day, "field 'mDay'");
    view = finder.findRequiredView(source, R.id.group_total_size_tv, "field 'mGroupTotalSize'");
    target.mGroupTotalSize = finder.<TextView>castView(view, R.id.group_total_size_tv, "field 'mGroupTotalSize'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.<LinearLayout>castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.daily_all_play, "field 'dailyallplay'");
    target.dailyallplay = finder.<LinearLayout>castView(view, R.id.daily_all_play, "field 'dailyallplay'");
  }

  /**
   * All five fields are cleared so that the holder drops its references to the unbound layout's
   * views.
   */
  @Override public void unbind(T target) {
    target.mMonth = null;
    target.mDay = null;
    target.mGroupTotalSize = null;
    target.mRootLayout = null;
    target.dailyallplay = null;
  }
}
