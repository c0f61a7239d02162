/*
 * Opens the app's SQLite file and creates the events and schedules tables the first time it is
 * opened. getInstance keeps one shared helper built from the first Context passed in. onCreate
 * runs both CREATE_TABLE statements, and any failure is printed and then rethrown. onUpgrade only
 * writes a log line and changes no tables.
 */
package com.fm618.dev.starringcheckon.Databases;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fm618.dev.starringcheckon.Databases.Event.Events;
import com.fm618.dev.starringcheckon.Databases.Schedule.Schedules;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="StarRingCheckOn.db";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when an existing file has a lower version
     * than this one.
     */
    private static int DATABASE_VERSION=1;
    private static DBHelper helper=null;

    /**
     * Synchronized so two threads cannot each build a helper; once one exists, later calls ignore
     * their context argument.
     */
    public static synchronized DBHelper getInstance(Context context){
        if (helper==null){
            helper=new DBHelper(context);
        }
        return helper;
    }
    public DBHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(Events.CREATE_TABLE);
            sqLiteDatabase.execSQL(Schedules.CREATE_TABLE);
        }catch (SQLException e){
            e.printStackTrace();
            // Rethrowing makes the open call that triggered onCreate fail instead of returning a
            // database that lacks a table.
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e("DBHelper onUpgrade", "升级数据库");
    }
}
