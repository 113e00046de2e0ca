/*
 * Holds one agenda row for a RecyclerView. The constructor binds the title TextView from the item
 * view, and render writes the given text into it.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.R;

public class AgendaItemViewHolder extends RecyclerView.ViewHolder {

  public AgendaItemViewHolder(View itemView) {
    super(itemView);
    // This must run before render, because render uses textView and textView stays null until
    // binding fills it.
    ButterKnife.bind(this, itemView);
  }

  @Bind(R.id.title) TextView textView;

  /**
   * @param text text to be rendered.
   */
  public void render(String text) {
    textView.setText(text);
  }
}
