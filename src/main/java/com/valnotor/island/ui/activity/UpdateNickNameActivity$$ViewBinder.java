/*
 * Binds the update_name view to mNicknameTV, failing with a message naming that field if the
 * layout lacks it; unbind clears the reference.
 */
package com.valnotor.island.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valnotor.island.R;

public class UpdateNickNameActivity$$ViewBinder<T extends UpdateNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_name, "field 'mNicknameTV'");
    target.mNicknameTV = finder.castView(view, R.id.update_name, "field 'mNicknameTV'");
  }

  @Override public void unbind(T target) {
    target.mNicknameTV = null;
  }
}
