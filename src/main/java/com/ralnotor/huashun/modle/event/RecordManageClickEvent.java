package com.ralnotor.huashun.modle.event;

/**
 * A button of a recorded video row: type "1" delete, "2" rename, "3" open, "4" share.
 */
public class RecordManageClickEvent {

    private String type;
    private String local_path;
    private long id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
