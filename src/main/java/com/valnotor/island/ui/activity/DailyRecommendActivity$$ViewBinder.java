/*
 * Looks up four required views in the source (recycler, group_name, music_playing and rll_nav) and
 * casts each into the target's matching field. If one is missing, the error names that field.
 */
package com.valnotor.island.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class DailyRecommendActivity$$ViewBinder<T extends DailyRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'mGroupNameTV'");
    target.mGroupNameTV = finder.castView(view, R.id.group_name, "field 'mGroupNameTV'");
    view = finder.findRequiredView(source, R.id.music_playing, "field 'mMusicPlaying'");
    target.mMusicPlaying = finder.castView(view, R.id.music_playing, "field 'mMusicPlaying'");
    view = finder.findRequiredView(source, R.id.rll_nav, "field 'mRllNav'");
    target.mRllNav = finder.castView(view, R.id.rll_nav, "field 'mRllNav'");
  }

  /**
   * Unbinding nulls every field bound above, so the target no longer holds references to the
   * layout's views.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.mGroupNameTV = null;
    target.mMusicPlaying = null;
    target.mRllNav = null;
  }
}
