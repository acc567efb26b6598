/*
 * Carries the vedio_path string, given either by the constructor or later through the setter; the
 * no-arg form leaves it null.
 */
package com.ralnotor.huashun.modle.event;

public class RecordFinishEvent {

    private String vedio_path;

    public RecordFinishEvent(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public RecordFinishEvent() {
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }
}
