/*
 * Maps Event objects to and from the events table. Reads select AVAILABLE_PROJECTION, so every
 * cursor holds the six columns that getEventFromCursor reads by name. Writes go through
 * toContentValues, which leaves out id: insert lets AUTOINCREMENT assign it, and update keeps the
 * existing one. Each method opens its own cursor and closes it before returning.
 */
package com.fm618.dev.starringcheckon.Databases.Event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fm618.dev.starringcheckon.Models.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Events {
    public static String TAG="Events";
    public static final String TABLE_NAME="events";
    /**
     * Every column except id is TEXT, so dates, times and the completed value are compared and
     * sorted as strings.
     */
    public static final String CREATE_TABLE="CREATE TABLE events("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT, "
            +"schedule_id TEXT, "
            +"content TEXT, "
            +"event_date TEXT, "
            +"event_time TEXT, "
            +"completed TEXT "
            +")";
    public static final String DROP_TABLE="DROP TABLE IF EXISTS events";
    /**
     * Every read selects this list; a column dropped from it makes getColumnIndex in
     * getEventFromCursor return -1 for that column.
     */
    private static final String[] AVAILABLE_PROJECTION=new String[]{
            EventColumns.ID,
            EventColumns.SCHEDULE_ID,
            EventColumns.CONTENT,
            EventColumns.EVENT_DATE,
            EventColumns.EVENT_TIME,
            EventColumns.COMPLETED
    };
    /**
     * Throws when any requested column is outside AVAILABLE_PROJECTION; a null projection passes,
     * while {"id","foo"} fails because "foo" is not listed.
     */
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
     * True when at least one row has this id; the cursor is closed on both branches before the
     * result is returned.
     */
    public static boolean isExist(SQLiteOpenHelper dbHelper,String id){
        boolean isExist=false;
        Cursor cursor=dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                AVAILABLE_PROJECTION,
                EventColumns.ID+" =? ",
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
     * There is no ORDER BY, so SQL does not fix the row order; an empty table gives an empty list.
     */
    public static List<Event> query(SQLiteOpenHelper dbHelper){
        Event event;
        Cursor cursor=dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                AVAILABLE_PROJECTION,
                null,
                null,
                null,
                null,
                null,
                null);
        List<Event> eventList=new ArrayList<>();
        while (cursor.moveToNext()){
            event=getEventFromCursor(cursor);
            eventList.add(event);
        }
        cursor.close();
        return eventList;
    }
    /**
     * Returns the first matching row, or null. The id is bound as text, and SQLite applies the
     * INTEGER key's affinity, so "5" matches row 5.
     */
    public static Event query(SQLiteOpenHelper dbHelper,String id){
        Event event=null;
        Cursor cursor=dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                AVAILABLE_PROJECTION,
                EventColumns.ID+" =? ",
                new String[]{id},
                null,
                null,
                null,
                null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                event=getEventFromCursor(cursor);
            }
            cursor.close();
        }
        return event;
    }
    public static List<Event> querySchedule(SQLiteOpenHelper dbHelper,String schedule_id){
        Event event;
        Cursor cursor=dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                AVAILABLE_PROJECTION,
                EventColumns.SCHEDULE_ID+" =? ",
                new String[]{schedule_id},
                null,
                null,
                null,
                null);
        List<Event> eventList=new ArrayList<>();
        while (cursor.moveToNext()){
            event=getEventFromCursor(cursor);
            eventList.add(event);
        }
        cursor.close();
        return eventList;
    }
    /**
     * Sorts by event_time as text, then by id. For example, "09:30" comes before "10:00", and
     * events with equal times follow their increasing AUTOINCREMENT ids.
     */
    public static List<Event> queryTodayEvent(SQLiteOpenHelper dbHelper,String today){
        Event event;
        Cursor cursor=dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                AVAILABLE_PROJECTION,
                EventColumns.EVENT_DATE+" =? ",
                new String[]{today},
                null,
                null,
                EventColumns.EVENT_TIME+" asc, "+EventColumns.ID+" asc",
                null);
        List<Event> eventList=new ArrayList<>();
        while (cursor.moveToNext()){
            event=getEventFromCursor(cursor);
            eventList.add(event);
        }
        cursor.close();
        return eventList;
    }
    /**
     * GROUP BY event_date yields one Event per distinct date, ordered by the date text; three
     * events on two dates give two entries. SQLite takes the other columns from some row in each
     * group, so the query fixes only event_date.
     */
    public static List<Event> queryFlag(SQLiteOpenHelper dbHelper){
        Event event;
        Cursor cursor=dbHelper.getReadableDatabase().query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                null,
                null,
                EventColumns.EVENT_DATE,
                null,
                EventColumns.EVENT_DATE,
                null);
        List<Event> eventList=new ArrayList<>();
        while (cursor.moveToNext()){
            event=getEventFromCursor(cursor);
            eventList.add(event);
        }
        cursor.close();
        return eventList;
    }
    /**
     * Matches on event.id; the id is absent from the values, so the key is left unchanged and
     * nothing happens when no row has that id.
     */
    public static void update(SQLiteOpenHelper dbHelper,Event event){
        ContentValues contentValues=toContentValues(event);
        dbHelper.getWritableDatabase().update(TABLE_NAME,
                contentValues,
                EventColumns.ID+" =? ",
                new String[]{event.id});
    }
    public static boolean updateCompleted(SQLiteOpenHelper dbHelper,String id,ContentValues contentValues){
        return dbHelper.getWritableDatabase().update(TABLE_NAME,
                contentValues,
                EventColumns.ID+" =? ",
                new String[]{id})>0;
    }
    /**
     * The row id returned by insert is discarded, so the passed Event's id field is not filled in.
     */
    public static void insert(SQLiteOpenHelper dbHelper,Event event){
        ContentValues contentValues=toContentValues(event);
        dbHelper.getWritableDatabase().insert(TABLE_NAME,
                null,
                contentValues);
    }
    /**
     * The values carry no id, so SQLite assigns a new one and the id key cannot collide with an
     * existing row.
     */
    public static void insertOrReplace(SQLiteOpenHelper dbHelper,Event event){
        ContentValues contentValues=toContentValues(event);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
    public static void delete(SQLiteOpenHelper dbHelper,String id){
        dbHelper.getWritableDatabase().delete(TABLE_NAME,
                EventColumns.ID+" =? ",
                new String[]{id});
    }
    /**
     * Deletes every row but keeps the table; AUTOINCREMENT still does not hand out ids used
     * before.
     */
    public static void clear(SQLiteOpenHelper dbHelper){
        dbHelper.getWritableDatabase().delete(TABLE_NAME,
                null,
                null);
    }

    private static ContentValues toContentValues(Event event){
        ContentValues contentValues=new ContentValues();
        contentValues.put(EventColumns.SCHEDULE_ID,event.schedule_id);
        contentValues.put(EventColumns.CONTENT,event.content);
        contentValues.put(EventColumns.EVENT_DATE,event.event_date);
        contentValues.put(EventColumns.EVENT_TIME,event.event_time);
        contentValues.put(EventColumns.COMPLETED,event.completed);
        return contentValues;
    }

    /**
     * getString on the INTEGER id returns its text form; for example, 7 becomes "7".
     */
    private static Event getEventFromCursor(Cursor cursor){
        Event event=new Event();
        event.id=cursor.getString(cursor.getColumnIndex(EventColumns.ID));
        event.schedule_id=cursor.getString(cursor.getColumnIndex(EventColumns.SCHEDULE_ID));
        event.content=cursor.getString(cursor.getColumnIndex(EventColumns.CONTENT));
        event.event_date=cursor.getString(cursor.getColumnIndex(EventColumns.EVENT_DATE));
        event.event_time=cursor.getString(cursor.getColumnIndex(EventColumns.EVENT_TIME));
        event.completed=cursor.getString(cursor.getColumnIndex(EventColumns.COMPLETED));
        return event;
    }
}
