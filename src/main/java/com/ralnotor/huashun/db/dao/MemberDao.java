/*
 * Wraps OrmLite's Dao for member rows in DataDownloadHelp's database: a full delete, a bulk insert
 * and two filtered reads. Each read builds a where-equals query on one column. Each read starts
 * from an empty ArrayList and returns it when the query throws SQLException, so a failed read
 * gives an empty list rather than null.
 */
package com.ralnotor.huashun.db.dao;

import android.content.Context;

import com.ralnotor.huashun.db.DataDownloadHelp;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业组织架构 成员 数据库操作
 */
public class MemberDao {

    private Context mContext;
    private DataDownloadHelp helper;
    private Dao<MemberEntity, Integer> mMemberDao;

    public MemberDao(Context context) {
        this.mContext = context;
        try {
            helper = DataDownloadHelp.getHelper(context);
            mMemberDao = helper.getDao(MemberEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every member row; a failure is thrown to the caller.
     */
    public void cleareAll() throws SQLException {
        mMemberDao.deleteBuilder().delete();
    }

    public void addMemberList(List<MemberEntity> memberEntities) {
        try {
            mMemberDao.create(memberEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有讲师 (is_teacher "1"); an empty list when the query fails.
     */
    public List<MemberEntity> queryAllTeachers() {
        List<MemberEntity> memberEntities = new ArrayList<>();
        try {
            // SelectArg binds the value as a query parameter instead of putting it into the SQL
            // text, and the column is matched against the string "1", not a number.
            memberEntities = mMemberDao.queryBuilder().where().eq("is_teacher", new SelectArg("1")).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberEntities;
    }

    /**
     * 某岗位的所有成员 (by job_summary_id); an empty list when the query fails.
     */
    public List<MemberEntity> queryByPostId(String job_summary_id) {
        List<MemberEntity> memberEntities = new ArrayList<>();
        try {
            // Same pattern as queryAllTeachers, with the caller's id as the bound value, so ids
            // that contain quotes need no escaping.
            memberEntities = mMemberDao.queryBuilder().where().eq("job_summary_id", new SelectArg(job_summary_id)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberEntities;
    }
}
