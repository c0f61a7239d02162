package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Modules.EventActivity;
import com.fm618.dev.starringcheckon.Modules.SchedulesActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest extends FreshDatabase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void schedulesListRefreshesShowsTheBannerAndOpensEvents() throws Exception {
        long id = schedules.insert(schedule("读书", "day"));
        SchedulesActivity activity = Robolectric.setupActivity(SchedulesActivity.class);

        View row = MainActivityTest.row(activity, R.id.recyclerViewSchedulesActivity, 0);
        assertEquals("读书", text(row, R.id.schedule_content));
        assertEquals("2024-3-1", text(row, R.id.tvStartDate));
        assertEquals("8:00", text(row, R.id.tvStartTime));
        assertEquals("2024-3-3", text(row, R.id.tvEndDate));

        ViewGroup banner = activity.findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onNoAD, error code: "));

        schedules.insert(schedule("跑步", "week"));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.SwipeRefreshSchedulesActivity);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView list = activity.findViewById(R.id.recyclerViewSchedulesActivity);
        assertEquals(2, list.getAdapter().getItemCount());

        MainActivityTest.row(activity, R.id.recyclerViewSchedulesActivity, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(id), started.getStringExtra("schedule_id"));
    }

    @Test
    public void eventScreenShowsTheScheduleAndItsEvents() {
        String id = String.valueOf(schedules.insert(schedule("读书", "day")));
        events.insert(event(id, "2024-03-01", "8:00", "1"));
        events.insert(event(id, "2024-03-02", "8:00", "0"));
        events.insert(event("other", "2024-03-02", "8:00", "0"));
        EventActivity activity = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("schedule_id", id)).setup().get();

        assertEquals("读书", ((TextView) activity.findViewById(R.id.tvScheduleContent)).getText().toString());
        assertEquals("2024-3-1", ((TextView) activity.findViewById(R.id.tvScheduleStartDate)).getText().toString());
        assertEquals("2024-3-3", ((TextView) activity.findViewById(R.id.tvScheduleEndDate)).getText().toString());
        assertEquals("8:00", ((TextView) activity.findViewById(R.id.tvScheduleStartTime)).getText().toString());
        assertEquals("每天", ((TextView) activity.findViewById(R.id.tvScheduleRepeat)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerViewEventsActivity);
        assertEquals(2, list.getAdapter().getItemCount());
        View done = MainActivityTest.row(activity, R.id.recyclerViewEventsActivity, 0);
        assertEquals("2024-03-01", text(done, R.id.tvEventDate));
        assertEquals("8:00", text(done, R.id.tvEventTime));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ivCompleted).getVisibility());
        View open = MainActivityTest.row(activity, R.id.recyclerViewEventsActivity, 1);
        assertEquals(View.INVISIBLE, open.findViewById(R.id.ivCompleted).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownOrMissingScheduleShowsTheFailureAndUpCloses() {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.get_event_failed);
        EventActivity unknown = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("schedule_id", "999")).setup().get();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        shadowOf(unknown).clickMenuItem(android.R.id.home);
        assertTrue(unknown.isFinishing());

        ShadowToast.reset();
        Robolectric.setupActivity(EventActivity.class);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
