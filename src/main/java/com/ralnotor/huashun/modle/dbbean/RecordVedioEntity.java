/*
 * Maps one row of the local "record_vedio" table with ORMLite, holding a recording's shown name,
 * file path and time as text. It extends RecyclerBaseModel like the other record entities. Unlike
 * them it exposes its generated id, the key to use when acting on one particular row.
 */
package com.ralnotor.huashun.modle.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.shuyu.common.model.RecyclerBaseModel;

/**
 * A screen recording, stored locally: the name shown, the local file path and the recording time.
 */
@DatabaseTable(tableName = "record_vedio")
public class RecordVedioEntity extends RecyclerBaseModel {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String file_name;
    @DatabaseField
    private String file_path;
    /**
     * Stored as text, not as a date type, so sorting on this column compares strings. A value in
     * RecordService's "yyyy-MM-dd HH:mm:ss" form still sorts in time order, because every field is
     * zero-padded, most significant first.
     */
    @DatabaseField
    private String file_time;

    public int getId() {
        return id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }
}
