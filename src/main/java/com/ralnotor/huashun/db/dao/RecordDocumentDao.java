/*
 * Keeps a list of viewed documents in a table reached through DataDownloadHelp. Callers can list
 * every row, insert a row, or remove a row by its document URL. Failures are printed; only a
 * failed insert also shows a toast containing the exception text.
 */
package com.ralnotor.huashun.db.dao;

import android.content.Context;

import com.ralnotor.huashun.db.DataDownloadHelp;
import com.ralnotor.huashun.modle.dbbean.RecordDocumentEntity;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近 查看文档记录 数据库操作
 */

public class RecordDocumentDao {


    private Context mContext;
    private DataDownloadHelp helper;
    private Dao<RecordDocumentEntity,Integer> mRecordDocumentDao;
    /**
     * A failed getHelper or getDao leaves mRecordDocumentDao null for the later methods.
     */
    public RecordDocumentDao(Context context){
        this.mContext = context;
        try {
            helper = DataDownloadHelp.getHelper(context);
            mRecordDocumentDao=helper.getDao(RecordDocumentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public List<RecordDocumentEntity> queryAllDocument() {
        // Starting from an empty list means a failed query returns an empty list instead of null.
        List<RecordDocumentEntity> documentEntities = new ArrayList<>();
        try {
            documentEntities = mRecordDocumentDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return documentEntities;
    }
    /**
     * create always inserts, so adding the same document twice stores two rows.
     */
    public void addDocument(RecordDocumentEntity recordDocumentEntity) {
        try {
            mRecordDocumentDao.create(recordDocumentEntity);
        } catch (SQLException e) {
            ToastUtil.getInstant().show("添加失败："+e.toString());
            e.printStackTrace();
        }
    }

    public void deleteByUrl(String pdfurl) {
        try {
            // Only the first row whose document_url equals pdfurl is removed, even if several
            // match.
            RecordDocumentEntity documentEntity = mRecordDocumentDao.queryBuilder().where().eq("document_url", pdfurl).queryForFirst();
            mRecordDocumentDao.delete(documentEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
