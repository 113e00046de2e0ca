/*
 * Stand-in for the swipe-back library's SwipeBackActivity, which no registry serves. Written from
 * this app's only caller (LockScreenActivity), not from the library: an Activity base that lets the
 * page follow a finger dragged to the right and finishes the activity when the drag goes far
 * enough. The lock screen blocks Back, so this swipe is its only way out.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeBackActivity extends Activity {

    private float mDownX;
    private float mDownY;
    // 手指按下后是否已判定为向右滑动
    private boolean mSwiping;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getWindow().getDecorView();
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                        && dx > Math.abs(dy)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // 页面跟随手指向右移动
                    content.setTranslationX(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean farEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && dx > Math.abs(dy) && dx > content.getWidth() / 3f;
                content.setTranslationX(0);
                if (farEnough) {
                    // 右滑超过三分之一屏宽：关闭页面
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
