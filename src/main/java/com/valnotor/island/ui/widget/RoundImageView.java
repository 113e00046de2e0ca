/*
 * Clips the image to a circle or to a rounded rectangle before ImageView draws it. The path is
 * rebuilt from the current size on every onDraw, so it follows size changes. setType and
 * setRoundRadius redraw only when the value really changes.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角图片
 */
public class RoundImageView extends ImageView {
    /** 圆形 */
    public static final int TYPE_CIRCLE = 0;
    /** 圆角 */
    public static final int TYPE_ROUND = 1;

    private int mType = TYPE_CIRCLE;
    // 圆角半径（dp）
    private int mRoundRadius = 10;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        if (mType != type) {
            mType = type;
            invalidate();
        }
    }

    public void setRoundRadius(int radius) {
        if (mRoundRadius != radius) {
            mRoundRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // Any type other than TYPE_CIRCLE takes the rounded-corner branch.
        if (mType == TYPE_CIRCLE) {
            // The circle is centred and fits the shorter side: a 200×100 view gets centre (100,
            // 50) and radius 50.
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            // Radius in dp converted to pixels: 10dp at density 3 gives 30px.
            float r = mRoundRadius * getResources().getDisplayMetrics().density;
            mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        }
        // The clip is saved and restored around the draw, so it doesn't affect later drawing on
        // the same canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
