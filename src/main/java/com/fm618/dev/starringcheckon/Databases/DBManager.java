/*
 * Process-wide entry point that hands out the two table managers. getInstance builds one instance
 * from the application context. That instance takes the shared DBHelper and gives the same helper
 * to EventManager and ScheduleManager, so both work on one database. checkDb can be called early
 * to force the file and its tables to be created.
 */
package com.fm618.dev.starringcheckon.Databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fm618.dev.starringcheckon.Databases.Event.EventManager;
import com.fm618.dev.starringcheckon.Databases.Schedule.ScheduleManager;

public class DBManager {
    private static volatile DBHelper dbHelper;
    private static volatile DBManager dbManager;


    private EventManager eventManager;
    private ScheduleManager scheduleManager;

    public static DBManager getInstance(Context context){
        synchronized (DBManager.class){
            if (dbManager==null){
                // The application context keeps this long-lived singleton from holding on to a
                // shorter-lived context that a caller may have passed.
                dbManager=new DBManager(context.getApplicationContext());
            }
        }
        return dbManager;
    }
    private DBManager(Context context){
        dbHelper=DBHelper.getInstance(context);

        eventManager=new EventManager(dbHelper);
        scheduleManager=new ScheduleManager(dbHelper);
    }
    public void checkDb(){
        // Opening the database is what runs DBHelper.onCreate on a fresh install; the returned
        // handle is not used for anything else.
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        if (db==null){
            Log.e("DBManager","显示的创建数据库失败");
        }
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ScheduleManager getScheduleManager(){
        return scheduleManager;
    }
}
