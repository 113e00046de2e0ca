/*
 * Wraps Android's CountDownTimer so that only one countdown runs at a time. Each start cancels the
 * previous one. Ticks and the finish are forwarded to a single listener, which can be set or
 * replaced at any time.
 */
package com.valnotor.island.uitls.downtime;

import android.os.CountDownTimer;

public class DownTimer {

    private final String TAG = DownTimer.class.getSimpleName();

    private CountDownTimer mCountDownTimer;
    private DownTimerListener listener;

    /**
     * 开始倒计入
     */
    public void startDown(long mills) {
        // Defaults the tick interval to one second.
        startDown(mills, 1000);
    }

    /**
     * mills is the total length and countDown the tick interval, both in milliseconds; each call
     * cancels the earlier countdown and replaces mCountDownTimer.
     */
    public void startDown(long mills, long countDown) {
        stopDown();
        mCountDownTimer = new CountDownTimer(mills, countDown) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read at each callback, so one set after the start still receives
                // events; while it is null, events are dropped.
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        }.start();
    }

    public void stopDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }
}
