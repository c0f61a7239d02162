/*
 * Maps Schedule objects to and from the schedules table in the same way Events does for events,
 * with one difference: toContentValues includes id. As a result, insert and insertOrReplace write
 * a caller-chosen id, while a null id leaves SQLite to assign one. insert returns the new row id,
 * which ScheduleManager passes on to its callers.
 */
package com.fm618.dev.starringcheckon.Databases.Schedule;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fm618.dev.starringcheckon.Models.Schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Schedules {
    public static String TAG="Schedules";
    public static final String TABLE_NAME="schedules";
    /**
     * id is the AUTOINCREMENT key and every other column is TEXT, so dates, times and repeat
     * values compare as strings.
     */
    public static final String CREATE_TABLE="CREATE TABLE schedules("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT, "
            +"content TEXT, "
            +"start_date TEXT, "
            +"start_time TEXT, "
            +"end_date TEXT, "
            +"end_time TEXT, "
            +"repeat TEXT "
            +")";
    public static final String DROP_TABLE="DROP TABLE IF EXISTS schedules";
    /**
     * Every read selects this list, so getScheduleFromCursor finds all seven columns by name.
     */
    private static final String[] AVAILABLE_PROJECTION=new String[]{
            ScheduleColumns.ID,
            ScheduleColumns.CONTENT,
            ScheduleColumns.STARTDATE,
            ScheduleColumns.STARTTIME,
            ScheduleColumns.ENDDATE,
            ScheduleColumns.ENDTIME,
            ScheduleColumns.REPEAT,
    };
    private static void checkColumns(String[] projection) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(AVAILABLE_PROJECTION));
            // Check if all columns are publicly available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(TAG + "checkColumns()-> Unknown columns in projection");
            }
        }
    }
    /**
     * True when at least one row has this id; the cursor is closed on both branches.
     */
    public static boolean isExist(SQLiteOpenHelper dbHelper,String id){
        boolean isExist=false;
        Cursor cursor=dbHelper.getReadableDatabase().query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                ScheduleColumns.ID+" =? ",
                new String[]{id},
                null,
                null,
                null);
        if(cursor.moveToFirst()){
            isExist=true;
            cursor.close();
        }else {
            isExist=false;
            cursor.close();
        }
        return isExist;
    }
    /**
     * There is no ORDER BY, so the row order is not fixed; an empty table gives an empty list.
     */
    public static List<Schedule> query(SQLiteOpenHelper dbHelper){
        Schedule schedule;
        Cursor cursor=dbHelper.getReadableDatabase().query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                null,
                null,
                null,
                null,
                null,
                null);
        List<Schedule> scheduleList=new ArrayList<>();
        while (cursor.moveToNext()){
            schedule=getScheduleFromCursor(cursor);
            scheduleList.add(schedule);
        }
        cursor.close();
        return scheduleList;
    }
    /**
     * Returns the first row whose id matches, or null when none does.
     */
    public static Schedule query(SQLiteOpenHelper dbHelper,String id){
        Schedule schedule=null;
        Cursor cursor=dbHelper.getReadableDatabase().query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                ScheduleColumns.ID+" =? ",
                new String[]{id},
                null,
                null,
                null,
                null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                schedule=getScheduleFromCursor(cursor);
            }
            cursor.close();
        }
        return schedule;
    }
    /**
     * Because the values include id, the SET list also writes schedule.id, which is the same value
     * the WHERE clause matched.
     */
    public static void update(SQLiteOpenHelper dbHelper, Schedule schedule){
        ContentValues contentValues=toContentValues(schedule);
        dbHelper.getWritableDatabase().update(TABLE_NAME,
                contentValues,
                ScheduleColumns.ID+" =? ",
                new String[]{schedule.id});
    }
    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example when schedule.id
     * names a row that already exists.
     */
    public static long insert(SQLiteOpenHelper dbHelper,Schedule schedule){
        ContentValues contentValues=toContentValues(schedule);
        return dbHelper.getWritableDatabase().insert(TABLE_NAME,
                null,
                contentValues);
    }
    /**
     * When the id already exists, CONFLICT_REPLACE removes the old row and inserts this one under
     * the same id; a null id adds a new row.
     */
    public static void insertOrReplace(SQLiteOpenHelper dbHelper,Schedule schedule){
        ContentValues contentValues=toContentValues(schedule);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
    public static void delete(SQLiteOpenHelper dbHelper,String id){
        dbHelper.getWritableDatabase().delete(TABLE_NAME,
                ScheduleColumns.ID+" =? ",
                new String[]{id});
    }
    /**
     * Deletes every row but keeps the table; AUTOINCREMENT does not reuse ids afterwards.
     */
    public static void clear(SQLiteOpenHelper dbHelper){
        dbHelper.getWritableDatabase().delete(TABLE_NAME,
                null,
                null);
    }
    private static ContentValues toContentValues(Schedule schedule){
        ContentValues contentValues=new ContentValues();
        // Putting id here is what lets insert and insertOrReplace keep a caller-chosen key; a null
        // id is stored as NULL, so SQLite assigns the next one.
        contentValues.put(ScheduleColumns.ID,schedule.id);
        contentValues.put(ScheduleColumns.CONTENT,schedule.content);
        contentValues.put(ScheduleColumns.STARTDATE,schedule.start_date);
        contentValues.put(ScheduleColumns.STARTTIME,schedule.start_time);
        contentValues.put(ScheduleColumns.ENDDATE,schedule.end_date);
        contentValues.put(ScheduleColumns.ENDTIME,schedule.end_time);
        contentValues.put(ScheduleColumns.REPEAT,schedule.repeat);
        return contentValues;
    }
    private static Schedule getScheduleFromCursor(Cursor cursor){
        Schedule schedule=new Schedule();
        schedule.id=cursor.getString(cursor.getColumnIndex(ScheduleColumns.ID));
        schedule.content=cursor.getString(cursor.getColumnIndex(ScheduleColumns.CONTENT));
        schedule.start_date=cursor.getString(cursor.getColumnIndex(ScheduleColumns.STARTDATE));
        schedule.start_time=cursor.getString(cursor.getColumnIndex(ScheduleColumns.STARTTIME));
        schedule.end_date=cursor.getString(cursor.getColumnIndex(ScheduleColumns.ENDDATE));
        schedule.end_time=cursor.getString(cursor.getColumnIndex(ScheduleColumns.ENDTIME));
        schedule.repeat=cursor.getString(cursor.getColumnIndex(ScheduleColumns.REPEAT));
        return schedule;
    }
}
