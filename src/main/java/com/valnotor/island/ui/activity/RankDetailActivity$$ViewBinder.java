package com.valnotor.island.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class RankDetailActivity$$ViewBinder<T extends com.valnotor.island.ui.activity.RankDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so views must not be used past this point.
    target.recycler = null;
    target.mGroupNameTV = null;
    target.mMusicPlaying = null;
    target.mRllNav = null;
  }
}
