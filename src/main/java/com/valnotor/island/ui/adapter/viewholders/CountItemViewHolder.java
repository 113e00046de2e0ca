/*
 * Shows one cell with a caption and a rounded image. render sets the caption text and loads the
 * image URL into the RoundImageView through Glide. It then rounds the image corners and gives both
 * the image and the caption one shared width, computed from the screen width.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.ui.widget.RoundImageView;
import com.valnotor.island.uitls.DisplayUtil;

public class CountItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field is public, unlike the other bound fields, so code outside this package can reach
     * the cell's root layout.
     */
    @Bind(R.id.item_root_layout)
    public LinearLayout mRootLayout;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.text)
    TextView textView;
    @Bind(R.id.img)
    RoundImageView imageView;

    /**
     * @param text text to be rendered.
     */
    public void render(String text, String url) {
        textView.setText(text);
        // Glide loads the image asynchronously, so the image appears after render returns. The
        // rounding and sizing below apply straight away.
        Glide.with(App.getContext()).load(url).into(imageView);
        imageView.setType(RoundImageView.TYPE_ROUND);
        imageView.setRoundRadius(5);
        ViewGroup.LayoutParams layoutParams = imageView
                .getLayoutParams();
        // The width is the screen width from DisplayUtil, minus 18 * 4 + 23 = 95, split three ways
        // with integer division. For example, a width of 1080 gives (1080 - 95) / 3 = 985 / 3 =
        // 328.
        int width = (DisplayUtil.getScreenWidth(App.getContext()) - 18 * 4 - 23) / 3;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams textLayoutParams = textView
                .getLayoutParams();
        // The caption gets the same width as the image, so the two stay equally wide.
        textLayoutParams.width = width;
        textView.setLayoutParams(textLayoutParams);
    }
}
