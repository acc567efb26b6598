/*
 * Maps one row of the local "record_document" table with ORMLite, holding a document's shown name
 * and its local path. It also extends RecyclerBaseModel, so rows read from the table can be handed
 * as they are to code that takes that model type.
 */
package com.ralnotor.huashun.modle.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.shuyu.common.model.RecyclerBaseModel;

/**
 * A document (courseware file) opened for class recording, stored locally: its name and local path.
 */
@DatabaseTable(tableName = "record_document")
public class RecordDocumentEntity extends RecyclerBaseModel {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String document_name;
    @DatabaseField
    private String document_url;

    /**
     * ORMLite needs a no-argument constructor to build each row it reads; id stays 0 until an
     * insert generates it.
     */
    public RecordDocumentEntity() {
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_url() {
        return document_url;
    }

    public void setDocument_url(String document_url) {
        this.document_url = document_url;
    }
}
