/*
 * Receives the remaining milliseconds on each tick, then one finish call.
 */
package com.valnotor.island.uitls.downtime;

public interface DownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
