/*
 * Fills the view fields of LockScreenActivity from its layout and clears them again. bind finds
 * each id under source through the Finder, casts the view to the field's type and stores it, while
 * unbind sets the same nine fields to null. ButterKnife.bind(this) in the activity's onCreate runs
 * bind, after setContentView, so the fields are set before setData reads them.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class LockScreenActivity$$ViewBinder<T extends LockScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description when the
   * layout lacks that id, so a renamed id in activity_lock_screen fails here instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.currentTV, "field 'mCurrentTV'");
    target.mCurrentTV = finder.castView(view, R.id.currentTV, "field 'mCurrentTV'");
    view = finder.findRequiredView(source, R.id.dateTV, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.dateTV, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.songTV, "field 'mSongTV'");
    target.mSongTV = finder.castView(view, R.id.songTV, "field 'mSongTV'");
    view = finder.findRequiredView(source, R.id.singerTV, "field 'mSingerTV'");
    target.mSingerTV = finder.castView(view, R.id.singerTV, "field 'mSingerTV'");
    view = finder.findRequiredView(source, R.id.bgIV, "field 'mBgIV'");
    target.mBgIV = finder.castView(view, R.id.bgIV, "field 'mBgIV'");
    view = finder.findRequiredView(source, R.id.rly_bg, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rly_bg, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.iv_play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.iv_prev, "field 'mPrev'");
    target.mPrev = finder.castView(view, R.id.iv_prev, "field 'mPrev'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.iv_next, "field 'mNext'");
  }

  /**
   * Drops the references so the activity object no longer holds its views; the fields must not be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mCurrentTV = null;
    target.mDateTV = null;
    target.mSongTV = null;
    target.mSingerTV = null;
    target.mBgIV = null;
    target.mRootLayout = null;
    target.mPlay = null;
    target.mPrev = null;
    target.mNext = null;
  }
}
