package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.Models.Schedule;
import com.fm618.dev.starringcheckon.Modules.AddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest extends FreshDatabase {
    /** Fills the form as a user would and taps save; returns the dates of the events written. */
    private List<String> save(int repeat, String start, String end) {
        AddActivity activity = Robolectric.setupActivity(AddActivity.class);
        ((EditText) activity.findViewById(R.id.etEventContent)).setText("读书");
        ((TextView) activity.findViewById(R.id.tvStartDate)).setText(start);
        ((TextView) activity.findViewById(R.id.tvStartTime)).setText("8:00");
        ((TextView) activity.findViewById(R.id.tvEndDate)).setText(end);
        ((Spinner) activity.findViewById(R.id.spinner_repeat)).setSelection(repeat);
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertOkAndFinished(activity);
        List<String> dates = new ArrayList<>();
        for (Event event : events.query()) {
            assertEquals("8:00", event.event_time);
            assertEquals("0", event.completed);
            dates.add(event.event_date);
        }
        return dates;
    }

    private static void assertOkAndFinished(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ok", shadowOf(activity).getResultIntent().getStringExtra("return"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repeatChoiceShowsOrHidesTheEndDate() {
        AddActivity activity = Robolectric.setupActivity(AddActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinner_repeat);
        View endDate = activity.findViewById(R.id.layout_end_date);
        assertEquals(5, spinner.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不重复", spinner.getSelectedItem());
        assertEquals(View.GONE, endDate.getVisibility());

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, endDate.getVisibility());
    }

    @Test
    public void oneOffWritesTheScheduleAndOneZeroPaddedEvent() {
        List<String> dates = save(0, "2024-3-5", "2024-3-9");
        assertEquals(List.of("2024-03-05"), dates);
        Schedule schedule = schedules.query().get(0);
        assertEquals("no", schedule.repeat);
        assertEquals("2024-3-5", schedule.start_date);
        assertEquals(schedule.id, events.query().get(0).schedule_id);
    }

    @Test
    public void dailyWritesOneEventADayUpToTheEndDate() {
        assertEquals(List.of("2024-03-01", "2024-03-02", "2024-03-03"), save(1, "2024-3-1", "2024-3-3"));
        assertEquals("day", schedules.query().get(0).repeat);
    }

    @Test
    public void weeklyWritesTheStartsWeekdayOnly() {
        assertEquals(List.of("2024-03-04", "2024-03-11", "2024-03-18"), save(2, "2024-3-4", "2024-3-18"));
    }

    @Test
    public void monthlyAndYearlyWriteTheStartsDayOfMonthAndDayOfYear() {
        assertEquals(List.of("2024-01-15", "2024-02-15", "2024-03-15"), save(3, "2024-1-15", "2024-3-20"));
        events.clear();
        assertEquals(List.of("2024-03-01", "2025-03-01", "2026-03-01"), save(4, "2024-3-1", "2026-3-1"));
    }

    @Test
    public void endBeforeStartWritesTheScheduleAndNoEvents() {
        assertTrue(save(1, "2024-3-5", "2024-3-1").isEmpty());
        assertEquals(1, schedules.query().size());
    }

    @Test
    public void upReturnsOkWithoutSaving() {
        AddActivity activity = Robolectric.setupActivity(AddActivity.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertOkAndFinished(activity);
        assertTrue(schedules.query().isEmpty());
    }
}
