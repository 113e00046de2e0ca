/*
 * TextView that centers its left icon and text together: it measures the icon width, drawable
 * padding and text width, then shifts the canvas before the normal draw.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页搜索框：左侧图标和文字一起居中显示
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // 图标+间距+文字的总宽度，整体平移到中间
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // dx is half the free width, e.g. a 300 px inner width with a 24 px icon, 8 px padding
            // and 100 px of text gives (300 - 132) / 2 = 84.
            float dx = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // When the content fills or exceeds the width, dx is not positive and the drawing
            // stays unshifted.
            if (dx > 0) {
                // save and restore keep the shift from affecting anything drawn afterwards.
                canvas.save();
                canvas.translate(dx, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
