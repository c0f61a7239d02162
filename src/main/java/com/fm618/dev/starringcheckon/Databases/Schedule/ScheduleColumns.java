/*
 * Column-name constants for the schedules table, matching Schedules.CREATE_TABLE; ID is "id", the
 * actual primary key, not the inherited _ID.
 */
package com.fm618.dev.starringcheckon.Databases.Schedule;

import android.provider.BaseColumns;

public interface ScheduleColumns extends BaseColumns{
    public static final String ID="id";
    public static final String CONTENT="content";
    public static final String STARTDATE="start_date";
    public static final String STARTTIME="start_time";
    public static final String ENDDATE="end_date";
    public static final String ENDTIME="end_time";
    public static final String REPEAT="repeat";

}
