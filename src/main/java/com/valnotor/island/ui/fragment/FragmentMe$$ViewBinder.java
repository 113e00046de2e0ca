package com.valnotor.island.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valnotor.island.R;

/**
 * Binds the three count text views in fragment_mine and puts the click handlers on the three row
 * views.
 */
public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_tv, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.history_tv, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.download_tv, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.download_tv, "field 'tvDownload'");
    view = finder.findRequiredView(source, R.id.like_tv, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.like_tv, "field 'tvLike'");
    // Clicks go on the my_* rows, which are separate views from the *_tv count labels.
    view = finder.findRequiredView(source, R.id.my_download, "method 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.download();
      }
    });
    view = finder.findRequiredView(source, R.id.my_history, "method 'history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.history();
      }
    });
    view = finder.findRequiredView(source, R.id.my_like, "method 'like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.like();
      }
    });
  }

  /**
   * Only the text view fields are cleared. The row listeners stay attached, and any update run
   * after this finds null text views.
   */
  @Override public void unbind(T target) {
    target.tvHistory = null;
    target.tvDownload = null;
    target.tvLike = null;
  }
}
