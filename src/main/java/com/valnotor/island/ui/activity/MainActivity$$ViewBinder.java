/*
 * Connects a MainActivity instance to the views in its inflated layout. bind looks up each id in
 * the source, casts the view to the target field's type and stores it, and attaches a click
 * handler to the search text view. unbind clears the same nine fields. bind must run after the
 * layout is set, because every lookup here is a required one.
 */
package com.valnotor.island.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;
import com.valnotor.island.ui.widget.DrawableTextView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.main_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aty_main_radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.aty_main_radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.aty_main_radio_foot, "field 'footRadioButton'");
    target.footRadioButton = finder.castView(view, R.id.aty_main_radio_foot, "field 'footRadioButton'");
    view = finder.findRequiredView(source, R.id.aty_main_radio_video, "field 'videoRadioButton'");
    target.videoRadioButton = finder.castView(view, R.id.aty_main_radio_video, "field 'videoRadioButton'");
    view = finder.findRequiredView(source, R.id.aty_main_radio_me, "field 'meRadioButton'");
    target.meRadioButton = finder.castView(view, R.id.aty_main_radio_me, "field 'meRadioButton'");
    view = finder.findRequiredView(source, R.id.aty_main_radio_account, "field 'accountRadioButton'");
    target.accountRadioButton = finder.castView(view, R.id.aty_main_radio_account, "field 'accountRadioButton'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = finder.castView(view, R.id.top_title, "field 'top_title'");
    // The search_text view is looked up once and serves both the field and the click listener. The
    // description names both, so a failed lookup reports the field and the method that depend on
    // it.
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text' and method 'searchText'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    // The debouncing listener suppresses clicks that arrive before the previous click has finished
    // dispatching. A quick double tap therefore does not queue a second call to searchText.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchText();
      }
    });
    view = finder.findRequiredView(source, R.id.ac_iv_search, "field 'mPlayingIV'");
    target.mPlayingIV = finder.castView(view, R.id.ac_iv_search, "field 'mPlayingIV'");
  }

  /**
   * Only the field references are cleared here. The listener set in bind stays attached to the
   * search view.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.radioGroup = null;
    target.footRadioButton = null;
    target.videoRadioButton = null;
    target.meRadioButton = null;
    target.accountRadioButton = null;
    target.top_title = null;
    target.search_text = null;
    target.mPlayingIV = null;
  }
}
