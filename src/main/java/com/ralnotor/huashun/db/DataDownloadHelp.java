/*
 * Opens the OrmLite-backed SQLite file that stores four entity tables and gives callers one shared
 * helper through getHelper. The DAO classes take their Dao objects from that helper. The tables
 * are created on first open. Any version change drops all four and recreates them empty, so stored
 * rows do not survive an upgrade.
 */
package com.ralnotor.huashun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralnotor.huashun.modle.dbbean.DepartmentEntity;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.ralnotor.huashun.modle.dbbean.RecentStudyEntity;
import com.ralnotor.huashun.modle.dbbean.RecordDocumentEntity;

import java.sql.SQLException;

/**
 * The app's local database: recently studied courses, saved documents and the company
 * organization (departments and members). One helper per application, got with getHelper.
 */
public class DataDownloadHelp extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "data_download.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Cached instance, replaced only when getHelper is passed a context whose application context
     * is a different object.
     */
    private static DataDownloadHelp helper;
    private final Context mContext;

    private DataDownloadHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    public static synchronized DataDownloadHelp getHelper(Context context) {
        // Keying on the application context keeps an activity from being held by the static field,
        // and the synchronized method stops two threads from building two helpers at once.
        Context appContext = context.getApplicationContext();
        if (helper == null || helper.mContext != appContext) {
            helper = new DataDownloadHelp(appContext);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RecentStudyEntity.class);
            TableUtils.createTable(connectionSource, RecordDocumentEntity.class);
            TableUtils.createTable(connectionSource, DepartmentEntity.class);
            TableUtils.createTable(connectionSource, MemberEntity.class);
        } catch (SQLException e) {
            // A failed create is rethrown unchecked, so the error comes out of the database open
            // instead of leaving tables missing.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument tells OrmLite to ignore errors, so a table that is already gone
            // does not stop the other drops or the rebuild below.
            TableUtils.dropTable(connectionSource, RecentStudyEntity.class, true);
            TableUtils.dropTable(connectionSource, RecordDocumentEntity.class, true);
            TableUtils.dropTable(connectionSource, DepartmentEntity.class, true);
            TableUtils.dropTable(connectionSource, MemberEntity.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
