/*
 * Follows the same pattern as DataDownloadHelp, but for a separate database file that holds only
 * RecordVedioEntity rows. There is one cached helper per application context, and the table is
 * built on first open. On any version change the table is dropped and rebuilt, which loses its
 * rows.
 */
package com.ralnotor.huashun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;

import java.sql.SQLException;

/**
 * The second local database, which holds the screen recordings (RecordVedioFileDao). One helper
 * per application, got with getHelper.
 */
public class EnterpriseIMChatHelp extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "enterprise_im_chat.db";
    private static final int DATABASE_VERSION = 1;

    private static EnterpriseIMChatHelp helper;
    private final Context mContext;

    private EnterpriseIMChatHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    public static synchronized EnterpriseIMChatHelp getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing by identity means that a different application context gets a fresh helper
        // instead of the cached one.
        if (helper == null || helper.mContext != appContext) {
            helper = new EnterpriseIMChatHelp(appContext);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RecordVedioEntity.class);
        } catch (SQLException e) {
            // Rethrown unchecked, so a failed create comes out of the database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Errors are ignored, so the upgrade goes on when the table is already gone; onCreate
            // then builds it again.
            TableUtils.dropTable(connectionSource, RecordVedioEntity.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
