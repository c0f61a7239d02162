package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Modules.AddActivity;
import com.fm618.dev.starringcheckon.Modules.ExploreActivity;
import com.fm618.dev.starringcheckon.Modules.MainActivity;
import com.fm618.dev.starringcheckon.Modules.SchedulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends FreshDatabase {
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    static View row(Activity activity, int id, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTodaysEventsAndChecksOneOn() {
        events.insert(event("1", today, "08:00", "0"));
        events.insert(event("1", "2000-01-01", "08:00", "0"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        RecyclerView list = activity.findViewById(R.id.recyclerViewMainActivity);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(activity, R.id.recyclerViewMainActivity, 0);
        assertEquals("读书 " + today + " 08:00", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.event_completed).getVisibility());

        row.performClick();
        assertEquals("1", events.queryTodayEvent(today).get(0).completed);
        row = row(activity, R.id.recyclerViewMainActivity, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.event_completed).getVisibility());
    }

    @Test
    public void menuOpensScreensAndShowsWhatAddActivitySaved() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.menu_schedules);
        assertEquals(SchedulesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.menu_explore);
        assertEquals(ExploreActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.menu_add);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(AddActivity.class.getName(), request.intent.getComponent().getClassName());
        AddActivity add = Robolectric.buildActivity(AddActivity.class, request.intent).setup().get();
        ((EditText) add.findViewById(R.id.etEventContent)).setText("喝水");
        shadowOf(add).clickMenuItem(R.id.menu_save);

        Intent result = shadowOf(add).getResultIntent();
        assertNotNull(result);
        shadow.receiveResult(request.intent, shadowOf(add).getResultCode(), result);
        View row = row(activity, R.id.recyclerViewMainActivity, 0);
        assertEquals("喝水", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
    }
}
