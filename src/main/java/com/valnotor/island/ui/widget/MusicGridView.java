/*
 * Makes a GridView report the height of all its rows instead of a scrollable window, ignoring the
 * height it is offered.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MusicGridView extends GridView {
    public MusicGridView(Context context) {
        this(context, null);
    }

    public MusicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold, so AT_MOST
        // sets no practical limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
