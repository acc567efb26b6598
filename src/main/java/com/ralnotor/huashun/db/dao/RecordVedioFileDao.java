/*
 * Manages video records in a table whose DAO comes from EnterpriseIMChatHelp rather than the
 * download helper. Callers can list, insert, look up by id, update and delete records. Ids arrive
 * as long and are cast to int before each DAO call. SQLExceptions are printed and swallowed;
 * deleting also shows a toast.
 */
package com.ralnotor.huashun.db.dao;

import android.content.Context;

import com.ralnotor.huashun.db.EnterpriseIMChatHelp;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频记录 数据库操作
 */

public class RecordVedioFileDao {


    private Context mContext;
    private EnterpriseIMChatHelp helper;
    private Dao<RecordVedioEntity,Integer> mRecordVedioDao;
    /**
     * If the helper or DAO lookup throws, mRecordVedioDao stays null; only addVedioRecord checks
     * for this.
     */
    public RecordVedioFileDao(Context context){
        this.mContext = context;
        try {
            helper = EnterpriseIMChatHelp.getHelper(context);
            mRecordVedioDao=helper.getDao(RecordVedioEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public List<RecordVedioEntity> queryAllVedioFiles() {
        // Begins with an empty list, so a failed query yields an empty list, not null.
        List<RecordVedioEntity> recordVedioEntities = new ArrayList<>();
        try {
            recordVedioEntities = mRecordVedioDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return recordVedioEntities;
    }
    public void addVedioRecord(RecordVedioEntity recordvedioEntity) {
        try {
            // With no DAO, the record is silently not stored.
            if(mRecordVedioDao!=null){
                mRecordVedioDao.create(recordvedioEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteRecord(long vedioId) {
        try {
            // The cast keeps only the low 32 bits, so 4294967301 becomes 5 and row 5 would be
            // deleted.
            mRecordVedioDao.deleteById((int) vedioId);
        } catch (SQLException e) {
            ToastUtil.getInstant().show("删除失败");
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row has this id or the query fails.
     */
    public  RecordVedioEntity  queryById(long recordId) {
        RecordVedioEntity  recordVedioEntity = null;
        try {
            recordVedioEntity =  mRecordVedioDao.queryForId((int)recordId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return recordVedioEntity;
    }

    /**
     * The row to change is found by the entity's id field; other fields are overwritten with its
     * values.
     */
    public void upDataRecord(RecordVedioEntity recordVedioEntity) {
        try {
            mRecordVedioDao.update(recordVedioEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
