/*
 * Wraps one recording-finished flag; there is no no-arg constructor, so each instance is given an
 * explicit value, which the setter can still change.
 */
package com.ralnotor.huashun.modle.event;

/**
 * 录制完成事件
 */

public class FinishRecordEvent {
    private boolean finishRecord;

    public FinishRecordEvent(boolean finishRecord) {
        this.finishRecord = finishRecord;
    }

    public boolean isFinishRecord() {
        return finishRecord;
    }

    public void setFinishRecord(boolean finishRecord) {
        this.finishRecord = finishRecord;
    }
}
