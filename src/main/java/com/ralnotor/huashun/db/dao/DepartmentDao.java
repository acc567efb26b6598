/*
 * Wraps OrmLite's Dao for department rows in the shared DataDownloadHelp database, offering a full
 * delete and a bulk insert. Adding only inserts, so replacing the stored departments takes
 * clearAll first.
 */
package com.ralnotor.huashun.db.dao;

import android.content.Context;

import com.ralnotor.huashun.db.DataDownloadHelp;
import com.ralnotor.huashun.modle.dbbean.DepartmentEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 企业组织架构 部门 数据库操作
 */
public class DepartmentDao {

    private Context mContext;
    private DataDownloadHelp helper;
    private Dao<DepartmentEntity, Integer> mDepartmentDao;

    public DepartmentDao(Context context) {
        this.mContext = context;
        try {
            helper = DataDownloadHelp.getHelper(context);
            // If the Dao lookup fails, the exception is only printed and mDepartmentDao is left
            // null.
            mDepartmentDao = helper.getDao(DepartmentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every department row; a failure is thrown to the caller.
     */
    public void clearAll() throws SQLException {
        mDepartmentDao.deleteBuilder().delete();
    }

    public void addDepartmentList(List<DepartmentEntity> departmentEntities) {
        try {
            // The whole list goes through the Dao's collection create; a failure is printed and
            // not reported to the caller.
            mDepartmentDao.create(departmentEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
