/*
 * Looks up the nickname and phone TextViews and hooks the rl_my_username row to updateNickname
 * through a DebouncingOnClickListener, which ignores a click that comes too soon after another.
 * Unbind nulls the two fields but leaves the row's click listener in place.
 */
package com.valnotor.island.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_nickname, "field 'mTextNickname'");
    target.mTextNickname = finder.castView(view, R.id.tv_my_nickname, "field 'mTextNickname'");
    view = finder.findRequiredView(source, R.id.tv_my_phone, "field 'mTextPhone'");
    target.mTextPhone = finder.castView(view, R.id.tv_my_phone, "field 'mTextPhone'");
    view = finder.findRequiredView(source, R.id.rl_my_username, "method 'updateNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateNickname();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextNickname = null;
    target.mTextPhone = null;
  }
}
