/*
 * A RelativeLayout forced to be square, with its height taken from its width.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the offered size for AT_MOST or EXACTLY and 0 for UNSPECIFIED, so
        // an unbounded width yields 0 by 0. A width of 300 gives the children an exact 300 by 300
        // box.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // height follows the measured width
        int square= MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);

        super.onMeasure(square, square);
    }
}
