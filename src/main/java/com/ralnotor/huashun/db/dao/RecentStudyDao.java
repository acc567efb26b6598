/*
 * Stores and reads recent-study records through an ORMLite DAO obtained from DataDownloadHelp in
 * the constructor. Adding a record first trims the table when it already holds more than ten rows,
 * then inserts or updates the new record. Reading filters rows by the current user id from
 * PreferenceUtils and reverses their order. Every SQLException is printed and swallowed, so
 * callers get no failure signal.
 */
package com.ralnotor.huashun.db.dao;

import android.content.Context;

import com.ralnotor.huashun.db.DataDownloadHelp;
import com.ralnotor.huashun.modle.dbbean.RecentStudyEntity;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 最近学习记录数据库操作
 *
 */
public class RecentStudyDao {
    private DataDownloadHelp helper;
    private Context mContext;
    private Dao<RecentStudyEntity,Integer> mRecentStudyDao;
    private List<RecentStudyEntity> mStudyEntityList;

    /**
     * If getHelper or getDao throws, mRecentStudyDao stays null; only QueryRecentRecord checks for
     * that.
     */
    public RecentStudyDao(Context context){
        this.mContext = context;
        try {
            helper = DataDownloadHelp.getHelper(context);
            mRecentStudyDao=helper.getDao(RecentStudyEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * With 11 stored rows, one is deleted and the new one is added, leaving 11; with 10, nothing
     * is deleted and the count becomes 11, so new records keep the table at eleven rows.
     */
    public void AddCourseRecord(RecentStudyEntity recentStudyEntity){
        try {
            List<RecentStudyEntity> recentStudyEntities =  mRecentStudyDao.queryForAll();
            // 添加课程时  判断是否超出了任务的个数  清楚多余 任务
            if(recentStudyEntities!=null&& recentStudyEntities.size()>10){
                // Removes whichever row queryForAll returned first, one row per call.
                mRecentStudyDao.delete(recentStudyEntities.get(0));
            }
            // Matches on the entity id, so re-adding an existing record updates it rather than
            // adding a row.
            mRecentStudyDao.createOrUpdate(recentStudyEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void DeleteDCourseRecord(RecentStudyEntity recentStudyEntity){
        try {
            mRecentStudyDao.delete(recentStudyEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询当前用户 条件查询
     * @return
     */
    public List<RecentStudyEntity> QueryRecentRecord(){
        String userId = PreferenceUtils.getUserId();
        try {
            if (mRecentStudyDao != null){
                // The user id is compared against the company_Id column.
                mStudyEntityList = mRecentStudyDao.queryBuilder().where().eq("company_Id",userId).query();
                // Reverses the list in place, so callers get rows in the opposite order to the
                // query result.
                Collections.reverse(mStudyEntityList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the cached field, so if the DAO is null or the query fails this is the previous
        // result, or null before any successful query.
        return mStudyEntityList;
    }

}
