/*
 * Horizontal pager that snaps to whole pages of one fixed item width. setLayout must run first: it
 * adds the LinearLayout of pages as the only child and sets the item width and scroll limit.
 * setDiscData then appends image pages to that same layout. On touch the view records the press
 * and lets the base class drag; on release it scrolls to the previous, next or current page and
 * reports the move through OnScrollListener.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.uitls.Debug;
import com.valnotor.island.uitls.DisplayUtil;

import java.util.List;

public class MusicScrollView extends HorizontalScrollView {
    private Context context;
    private LinearLayout llData;
    private int itemWidth;
    private int downX = 0;
    private int maxScrollWidth;
    /**
     * Index of the page the view is snapped to; it starts at 1 until setLayout or a swipe changes
     * it.
     */
    private int currentPage = 1;
    private int pageSize;
    private OnScrollListener mScrollListener;


    public interface OnScrollListener {
        void scrollStart();
        void scrollNext(int currentPosition);
        void scrollLast(int currentPosition);
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    public MusicScrollView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MusicScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MusicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * With a 1080-pixel screen and size 3, itemWidth is 360, and with 10 children maxScrollWidth
     * is 3600. The scroll to mCurrentIndex is posted 100 ms later rather than run at once, when
     * the new child has not been laid out yet.
     */
    public void setLayout(LinearLayout llData,int size,int mCurrentIndex) {

        this.currentPage = mCurrentIndex;
        int width = DisplayUtil.getScreenWidth(context);
        pageSize = size;
        itemWidth = (width/pageSize);
        maxScrollWidth = itemWidth*llData.getChildCount();

        Debug.d("scrollview musci:"+width+",maxScrollWidth:"+maxScrollWidth);

        this.llData = llData;
        this.addView(this.llData);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(itemWidth*mCurrentIndex, 0);
            }
        }, 100);
    }



    private void init() {

    }

    /**
     * Appends one CENTER_CROP ImageView per entry, loaded by Glide, to the layout given to
     * setLayout, so that layout must already be set. Width here comes from the fixed 720 rather
     * than the screen width, so size 4 gives 180. maxScrollWidth is reset from list.size().
     * currentPage is left unchanged even though the view scrolls to page 1.
     */
    public void setDiscData(List<MusicData> list,int size) {

        pageSize = size;
        itemWidth = 720/size;
        maxScrollWidth = itemWidth*list.size();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        for (int i = 0;i<list.size();i++) {
            ImageView view = new ImageView(getContext());

            String image_url = list.get(i).getImage_url();
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(image_url).into(view);

            llData.addView(view, layoutParams);
        }

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(itemWidth, 0);
            }
        }, 200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN and MOVE break out to super.onTouchEvent, so the base class still drags the
        // content.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                smoothScrollToBegin();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a swipe longer than a quarter of the width turns the page, otherwise snap back
                float disX = ev.getX() - downX;
                // Integer division sets the threshold: on a view 1080 pixels wide the swipe must
                // exceed 270, and a positive distance (finger moved right) goes to the previous
                // page.
                if (Math.abs(disX) > (getWidth() / 4)) {
                    if (ev.getX() - downX > 0) {
                        smoothScrollToPrePage();
                    } else {
                        smoothScrollToNextPage();
                    }
                } else
                    smoothScrollToCurrent();
                // Returning true without calling super stops the base class from flinging, so only
                // the page snap moves the content.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollToBegin() {
        if (mScrollListener != null) {
            mScrollListener.scrollStart();
        }
    }
    private void smoothScrollToCurrent() {
        this.smoothScrollTo(itemWidth *currentPage, 0);
    }

    private void smoothScrollToNextPage() {
        currentPage = currentPage + 1;
        // With 10 children and itemWidth 360, moving from page 9 to 10 gives 3600 >= 3600, so the
        // page stays at 9; scrollNext still fires with 9.
        if (itemWidth *currentPage >= maxScrollWidth) {
            currentPage = llData.getChildCount()-1;
            //比最后一页大
        }
        this.smoothScrollTo(itemWidth *currentPage, 0);

        if (mScrollListener != null) {
            mScrollListener.scrollNext(currentPage);
        }

    }

    /**
     * The page is clamped at 0, and scrollLast is notified even when the page did not change.
     */
    private void smoothScrollToPrePage() {
        currentPage = currentPage - 1 ;
        if (currentPage < 0) {
            currentPage = 0;
        }
        this.smoothScrollTo(itemWidth *currentPage, 0);

        if (mScrollListener != null) {
            mScrollListener.scrollLast(currentPage);
        }
    }

}
