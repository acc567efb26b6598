/*
 * Wraps a toRefresh flag; the one-argument constructor sets it directly, while the no-arg
 * constructor leaves it false until setToRefresh.
 */
package com.ralnotor.huashun.modle.event;

public class RefreshLearningProgressEvent {

    private boolean toRefresh;

    public RefreshLearningProgressEvent(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    public boolean isToRefresh() {
        return toRefresh;
    }

    public void setToRefresh(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    public RefreshLearningProgressEvent() {
    }
}
