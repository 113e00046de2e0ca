/*
 * Fills one row of a song ranking list with its position, song name, singer and a rank-change
 * label. render compares the row's song and group with the saved current song and group to choose
 * the name colour. It then builds a styled string that holds an icon followed by the size of the
 * change. The inner image span draws that icon centred on the middle of the text line.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;

public class RankDetailItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.order_tv) TextView mOrderTV;
    @Bind(R.id.song_name_tv) TextView mSongNameTV;
    @Bind(R.id.singer_tv) TextView mSongSingerTV;
    @Bind(R.id.upgrade) TextView mUpgrade;
    @Bind(R.id.item_root_layout)
    public LinearLayout mRootLayout;

    public RankDetailItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(int position, long songGroupId, MusicData data) {
        long songId = SpData.inc().getPlayDataSongId();
        long groupId = SpData.inc().getGroupId();

        // Both ids must match, so the same song in a different ranking group keeps the normal
        // colour.
        if (songId == data.getSong_id() && groupId == songGroupId) {
            mSongNameTV.setTextColor(Color.parseColor("#165dab"));
        } else {
            mSongNameTV.setTextColor(Color.parseColor("#1c0808"));
        }

        SpannableStringBuilder style = new SpannableStringBuilder();

        // The sign is dropped because the icon and colour show the direction; for example, an
        // upgrade of -3 displays "3" with the down icon.
        String up = String.valueOf(Math.abs(data.getUpgrade()));

        int resId;
        // Index 0 is reserved for the icon span and index 1 is a gap, so any number starts at
        // index 2.
        style.append("  ");
        // New entries show only the new icon, with no number after it.
        if (data.getIs_new() == 1) {
            resId = R.mipmap.isnew;
        } else {
            style.append(up);
            // The colour span covers the number only; for example, up = "12" gives end = 4, so the
            // span covers indexes 2 to 4.
            int end = up.length() + 2;
            if (data.getUpgrade() > 0) {
                resId = R.mipmap.up;
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fd3d3d")), 2, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (data.getUpgrade() < 0) {
                resId = R.mipmap.down;
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5ab351")), 2, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A change of zero shows a grey "0" next to the flat icon.
                resId = R.mipmap.flat;
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 2, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        Drawable drawable = App.getContext().getDrawable(resId);
        // ImageSpan sizes and draws from the drawable's bounds, so these bounds give the icon its
        // natural size; draw also relies on bounds.bottom being the height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The span covers only the first space, which the icon replaces.
        style.setSpan(imageSpan, 0, 1, 1);

        mUpgrade.setText(style);

        // position is zero-based, so the first row shows "1".
        mOrderTV.setText((position+1)+"");
        mSongNameTV.setText(data.getSong_name());
        mSongSingerTV.setText(data.getSinger());
    }

    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable d) {
            super(d);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The text's midline is halfway between y + ascent and y + descent, and the icon is
            // shifted up by half its height. For example, y=40, ascent=-30, descent=8 gives a
            // midline of 29; a 20-pixel-high icon gives transY=19, so it spans 19 to 39.
            int transY = ((y + fm.descent + y + fm.ascent) / 2 -
                    b.getBounds().bottom / 2);

            // save and restore keep the translation from moving the text drawn after the icon.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
