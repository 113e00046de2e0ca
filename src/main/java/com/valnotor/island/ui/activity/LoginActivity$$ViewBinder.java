/*
 * Connects the login layout's views to the matching fields of a LoginActivity and clears them
 * again, through ButterKnife's ViewBinder interface. bind looks up each required view by id, casts
 * it to the field's declared type and stores it in the target; the visitor row also gets a click
 * listener that calls the target's clickVisiter. unbind sets every bound field back to null.
 */
package com.valnotor.island.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;
import com.valnotor.island.ui.widget.ClearWriteEditText;
import com.valnotor.island.ui.widget.RoundImageView;

public class LoginActivity$$ViewBinder<T extends com.valnotor.island.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_button, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.login_button, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'mBtnCode'");
    target.mBtnCode = finder.castView(view, R.id.getcode, "field 'mBtnCode'");
    view = finder.findRequiredView(source, R.id.login_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.login_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.phone_code, "field 'mEditPhoneCode'");
    target.mEditPhoneCode = finder.castView(view, R.id.phone_code, "field 'mEditPhoneCode'");
    view = finder.findRequiredView(source, R.id.agree_radio, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.agree_radio, "field 'radioButton'");
    view = finder.findRequiredView(source, R.id.agree_tv, "field 'mAgreeTV'");
    target.mAgreeTV = finder.castView(view, R.id.agree_tv, "field 'mAgreeTV'");
    view = finder.findRequiredView(source, R.id.clickVisiter, "field 'mVisitorLayout' and method 'clickVisiter'");
    target.mVisitorLayout = finder.castView(view, R.id.clickVisiter, "field 'mVisitorLayout'");
    // The debouncing listener drops repeat clicks that arrive before the current one is finished,
    // so a fast double tap opens the main screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickVisiter();
      }
    });
    view = finder.findRequiredView(source, R.id.macht_login, "field 'mMachatLogin'");
    target.mMachatLogin = finder.castView(view, R.id.macht_login, "field 'mMachatLogin'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mBtnLogin = null;
    target.mBtnCode = null;
    target.mEditPhone = null;
    target.mEditPhoneCode = null;
    target.radioButton = null;
    target.mAgreeTV = null;
    target.mVisitorLayout = null;
    target.mMachatLogin = null;
  }
}
