package com.fm618.dev.starringcheckon;

import com.fm618.dev.starringcheckon.Databases.DBManager;
import com.fm618.dev.starringcheckon.Databases.Event.EventManager;
import com.fm618.dev.starringcheckon.Databases.Schedule.ScheduleManager;
import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.Models.Schedule;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * DBManager is a static singleton that outlives one test, so each test starts from empty tables.
 */
public abstract class FreshDatabase {
    protected EventManager events;
    protected ScheduleManager schedules;

    @Before
    public void emptyTables() {
        events = DBManager.getInstance(RuntimeEnvironment.getApplication()).getEventManager();
        schedules = DBManager.getInstance(RuntimeEnvironment.getApplication()).getScheduleManager();
        events.clear();
        schedules.clear();
    }

    static Event event(String scheduleId, String date, String time, String completed) {
        Event event = new Event();
        event.schedule_id = scheduleId;
        event.content = "读书 " + date + " " + time;
        event.event_date = date;
        event.event_time = time;
        event.completed = completed;
        return event;
    }

    static Schedule schedule(String content, String repeat) {
        Schedule schedule = new Schedule();
        schedule.content = content;
        schedule.start_date = "2024-3-1";
        schedule.start_time = "8:00";
        schedule.end_date = "2024-3-3";
        schedule.end_time = "8:00";
        schedule.repeat = repeat;
        return schedule;
    }
}
