/*
 * Null-guarding front for the static Events methods, bound to the SQLiteOpenHelper given at
 * construction. Each method rejects a null Event or an empty id before touching the database and
 * otherwise delegates. Rejected calls return false, return null or do nothing. Accepted lookups
 * that match no row come back from Events as false, null or an empty list.
 */
package com.fm618.dev.starringcheckon.Databases.Event;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fm618.dev.starringcheckon.Models.Event;

import java.util.List;

public class EventManager {
    private SQLiteOpenHelper dbHelper;

    public EventManager(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public boolean isExist(String id){
        if (TextUtils.isEmpty(id))
            return false;
        return Events.isExist(dbHelper,id);
    }
    public List<Event> query(){
        return Events.query(dbHelper);
    }
    public Event query(String id){
        if (TextUtils.isEmpty(id))
            return null;
        return Events.query(dbHelper,id);
    }
    /**
     * An empty schedule_id gives null, but a valid id with no events gives an empty list, so
     * callers must handle both results.
     */
    public List<Event> querySchedule(String schedule_id){
        if (TextUtils.isEmpty(schedule_id))
            return null;
        return Events.querySchedule(dbHelper,schedule_id);
    }
    /**
     * today must equal the stored event_date text exactly, so it has to use the same format the
     * event was saved with.
     */
    public List<Event> queryTodayEvent(String today){
        if (TextUtils.isEmpty(today))
            return null;
        return Events.queryTodayEvent(dbHelper,today);
    }
    public List<Event> queryFlag(){
        return Events.queryFlag(dbHelper);
    }
    public void insert(Event event){
        if (event==null) return;
        Events.insert(dbHelper,event);
    }
    public void insertOrReplace(Event event){
        if (event==null) return;
        Events.insertOrReplace(dbHelper,event);
    }
    public void update(Event event){
        if (event==null) return;
        Events.update(dbHelper,event);
    }
    /**
     * The caller's ContentValues are written as given, so any column, not only completed, can
     * change. Returns true when at least one row with that id was updated, and false for an empty
     * id, null values or no matching row.
     */
    public boolean updateCompleted(String id,ContentValues contentValues){
        if (TextUtils.isEmpty(id)||contentValues==null)
            return false;
        return Events.updateCompleted(dbHelper,id,contentValues);
    }
    public void delete(String id){
        if (TextUtils.isEmpty(id))
            return;
        Events.delete(dbHelper,id);
    }
    public void clear(){
        Events.clear(dbHelper);
    }

}
