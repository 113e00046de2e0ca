/*
 * Makes a ListView measure to the combined height of every row rather than the height its parent
 * offers.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MusicListView extends ListView {
    public MusicListView(Context context) {
        this(context, null);
    }

    public MusicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by 2 keeps the size inside the MeasureSpec size bits, and
        // AT_MOST then lets every row be laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
