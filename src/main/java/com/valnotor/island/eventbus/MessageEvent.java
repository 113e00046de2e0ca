/*
 * Carries one flag fixed at construction; musicDownload posts it with true.
 */
package com.valnotor.island.eventbus;

/**
 * 本地数据（下载、收藏、历史）变化时通过EventBus发送
 */
public class MessageEvent {
    private boolean changed;

    public MessageEvent(boolean changed) {
        this.changed = changed;
    }
}
