package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fm618.dev.starringcheckon.Databases.DBHelper;
import com.fm618.dev.starringcheckon.Databases.DBManager;
import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.Models.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends FreshDatabase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkDbCreatesBothTables() {
        DBManager.getInstance(context).checkDb();
        Cursor cursor = DBHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name IN ('events','schedules')", null);
        assertEquals(2, cursor.getCount());
        cursor.close();
    }

    @Test
    public void eventsAreQueriedByScheduleDayAndFlag() {
        events.insert(event("7", "2024-03-02", "09:00", "0"));
        events.insert(event("7", "2024-03-02", "08:00", "0"));
        events.insert(event("8", "2024-03-01", "10:00", "1"));

        assertEquals(3, events.query().size());
        assertEquals(2, events.querySchedule("7").size());
        assertTrue(events.querySchedule("9").isEmpty());

        List<Event> day = events.queryTodayEvent("2024-03-02");
        assertEquals("08:00", day.get(0).event_time);
        assertEquals("09:00", day.get(1).event_time);
        Event first = events.query(day.get(0).id);
        assertEquals("读书 2024-03-02 08:00", first.content);
        assertTrue(events.isExist(first.id));

        List<Event> flags = events.queryFlag();
        assertEquals(2, flags.size());
        assertEquals("2024-03-01", flags.get(0).event_date);
        assertEquals("2024-03-02", flags.get(1).event_date);
    }

    @Test
    public void eventsAreChangedAndRemoved() {
        events.insert(event("7", "2024-03-02", "08:00", "0"));
        Event stored = events.query().get(0);

        stored.content = "跑步";
        events.update(stored);
        assertEquals("跑步", events.query(stored.id).content);

        ContentValues done = new ContentValues();
        done.put("completed", "1");
        assertTrue(events.updateCompleted(stored.id, done));
        assertEquals("1", events.query(stored.id).completed);
        assertFalse(events.updateCompleted("999999", done));

        events.insertOrReplace(stored);
        assertEquals(2, events.query().size());

        events.delete(stored.id);
        assertFalse(events.isExist(stored.id));
        assertEquals(1, events.query().size());
        events.clear();
        assertTrue(events.query().isEmpty());
    }

    @Test
    public void emptyArgumentsNeverReachTheDatabase() {
        events.insert(event("7", "2024-03-02", "08:00", "0"));
        assertFalse(events.isExist(""));
        assertNull(events.query(""));
        assertNull(events.querySchedule(null));
        assertNull(events.queryTodayEvent(""));
        assertFalse(events.updateCompleted("", new ContentValues()));
        assertFalse(events.updateCompleted(events.query().get(0).id, null));
        events.insert(null);
        events.insertOrReplace(null);
        events.update(null);
        events.delete("");
        assertEquals(1, events.query().size());

        assertFalse(schedules.isExist(null));
        assertNull(schedules.query(""));
        assertEquals(-1, schedules.insert(null));
        schedules.insertOrReplace(null);
        schedules.update(null);
        schedules.delete("");
        assertTrue(schedules.query().isEmpty());
    }

    @Test
    public void schedulesAreStoredReplacedAndRemoved() {
        long id = schedules.insert(schedule("读书", "day"));
        String key = String.valueOf(id);
        Schedule stored = schedules.query(key);
        assertEquals(key, stored.id);
        assertEquals("day", stored.repeat);
        assertTrue(schedules.isExist(key));
        assertEquals(-1, schedules.insert(stored));

        stored.content = "跑步";
        schedules.update(stored);
        assertEquals("跑步", schedules.query(key).content);

        stored.content = "游泳";
        schedules.insertOrReplace(stored);
        schedules.insertOrReplace(schedule("写字", "no"));
        assertEquals(2, schedules.query().size());
        assertEquals("游泳", schedules.query(key).content);

        schedules.delete(key);
        assertFalse(schedules.isExist(key));
        schedules.clear();
        assertTrue(schedules.query().isEmpty());
    }
}
