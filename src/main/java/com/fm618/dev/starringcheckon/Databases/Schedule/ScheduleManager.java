/*
 * Null-guarding front for the static Schedules methods, bound to the SQLiteOpenHelper given at
 * construction. Each method rejects a null Schedule or an empty id and otherwise delegates.
 * Rejected lookups return false or null, and rejected writes do nothing.
 */
package com.fm618.dev.starringcheckon.Databases.Schedule;

import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fm618.dev.starringcheckon.Models.Schedule;

import java.util.List;

public class ScheduleManager {
    private SQLiteOpenHelper dbHelper;

    public ScheduleManager(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
    public boolean isExist(String id){
        if (TextUtils.isEmpty(id))
            return false;
        return Schedules.isExist(dbHelper,id);
    }
    public List<Schedule> query(){
        return Schedules.query(dbHelper);
    }
    public Schedule query(String id){
        if (TextUtils.isEmpty(id))
            return null;
        return Schedules.query(dbHelper,id);
    }
    /**
     * Returns -1 for a null schedule, the same value Schedules.insert gives on failure, so callers
     * check one sentinel; otherwise returns the new row id.
     */
    public long insert(Schedule schedule){
        if (schedule==null)
            return -1;
        return Schedules.insert(dbHelper,schedule);
    }
    /**
     * A schedule whose id already exists replaces that row; a null id adds a new row.
     */
    public void insertOrReplace(Schedule schedule){
        if (schedule==null)
            return;
        Schedules.insertOrReplace(dbHelper,schedule);
    }
    public void update(Schedule schedule){
        if (schedule==null)
            return;
        Schedules.update(dbHelper,schedule);
    }
    public void delete(String id){
        if (TextUtils.isEmpty(id))
            return;
        Schedules.delete(dbHelper,id);
    }
    public void clear(){
        Schedules.clear(dbHelper);
    }
}
