/*
 * Wires the account screen's views and click handlers. bind stores three views in the fragment's
 * fields and attaches debouncing click listeners that call profile, setting and login. The profile
 * row is both stored in a field and made clickable. unbind clears only the three fields and leaves
 * the listeners on their views.
 */
package com.valnotor.island.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;

public class FragmentAccount$$ViewBinder<T extends FragmentAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_phone, "field 'mMinePhone'");
    target.mMinePhone = finder.castView(view, R.id.mine_phone, "field 'mMinePhone'");
    view = finder.findRequiredView(source, R.id.user_profile, "field 'loginLayout' and method 'profile'");
    target.loginLayout = finder.castView(view, R.id.user_profile, "field 'loginLayout'");
    // target is final so the anonymous listener can call into the fragment; ButterKnife's
    // debouncing listener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.profile();
      }
    });
    view = finder.findRequiredView(source, R.id.no_login, "field 'noLoginLayout'");
    target.noLoginLayout = finder.castView(view, R.id.no_login, "field 'noLoginLayout'");
    // The settings view is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.my_setting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMinePhone = null;
    target.loginLayout = null;
    target.noLoginLayout = null;
  }
}
