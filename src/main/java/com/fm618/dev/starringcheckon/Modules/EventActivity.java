/*
 * Shows one schedule and the events generated for it. onCreate builds the views and an
 * EventAdapter over mEvents, then reads the "schedule_id" extra, fills the detail labels from the
 * ScheduleManager row and loads that schedule's events through EventManager. A swipe refresh
 * reloads only the event list; the schedule details stay as first loaded. The close menu item and
 * the home button both finish without setting a result.
 */
package com.fm618.dev.starringcheckon.Modules;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.fm618.dev.starringcheckon.Adapters.EventAdapter;
import com.fm618.dev.starringcheckon.Databases.DBManager;
import com.fm618.dev.starringcheckon.Databases.Event.EventManager;
import com.fm618.dev.starringcheckon.Databases.Schedule.ScheduleManager;
import com.fm618.dev.starringcheckon.Helper.MyHelper;
import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.Models.Schedule;
import com.fm618.dev.starringcheckon.R;

import java.util.ArrayList;
import java.util.List;

public class EventActivity extends AppCompatActivity {

    //region 变量
    private Schedule mSchedule;
    /**
     * The adapter is built over this same list, so loads clear and refill it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<Event> mEvents = new ArrayList<>();
    /**
     * Read by the refresh listener when a refresh happens, after onCreate has set it from the
     * intent.
     */
    private String Schedule_ID;
    //endregion

    //region 控件
    private TextView tvScheduleRepeat;
    private TextView tvScheduleStartTime;
    private TextView tvScheduleEndDate;
    private TextView tvScheduleStartDate;
    private TextView tvScheduleContent;
    private TextView event_activity_title;
    private SwipeRefreshLayout SwipeRefreshEventActivity;
    private RecyclerView recyclerViewEventsActivity;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    private EventManager eventManager;
    private ScheduleManager scheduleManager;
    //endregion

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.event);
        setSupportActionBar(toolbar);

        event_activity_title = findViewById(R.id.event_activity_title);
        event_activity_title.setText(R.string.event);

        tvScheduleRepeat = findViewById(R.id.tvScheduleRepeat);
        tvScheduleStartTime = findViewById(R.id.tvScheduleStartTime);
        tvScheduleEndDate = findViewById(R.id.tvScheduleEndDate);
        tvScheduleStartDate = findViewById(R.id.tvScheduleStartDate);
        tvScheduleContent = findViewById(R.id.tvScheduleContent);

        SwipeRefreshEventActivity = findViewById(R.id.SwipeRefreshEventActivity);
        recyclerViewEventsActivity = findViewById(R.id.recyclerViewEventsActivity);
        layoutManager = new LinearLayoutManager(this);
        recyclerViewEventsActivity.setLayoutManager(layoutManager);
        mAdapter = new EventAdapter(mEvents);
        recyclerViewEventsActivity.setAdapter(mAdapter);
        recyclerViewEventsActivity.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        SwipeRefreshEventActivity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScheduleEvents(Schedule_ID);
            }
        });

        // Null when the extra is missing; it is passed on unchanged to both queries.
        Schedule_ID = getIntent().getStringExtra("schedule_id");
        getSchedule(Schedule_ID);
        // Runs after the views and adapter are set up, which getScheduleEvents uses directly.
        getScheduleEvents(Schedule_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_close:
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.event_activity, menu);
        return true;
    }

    //region method

    /**
     * 取得任务信息
     * @param schedule_id 任务ID
     */
    private void getSchedule(String schedule_id){
        scheduleManager = DBManager.getInstance(this).getScheduleManager();
        // Fetched from the database on the calling thread, like the event query.
        mSchedule = scheduleManager.query(schedule_id);

        if (mSchedule != null){
            tvScheduleContent.setText(mSchedule.content);
            tvScheduleStartDate.setText(mSchedule.start_date);
            tvScheduleEndDate.setText(mSchedule.end_date);
            tvScheduleStartTime.setText(mSchedule.start_time);
            // The stored repeat key is turned back into its display label; a null key would throw
            // from the switch in MyHelper.
            String strRepeat = MyHelper.getRepeatString(mSchedule.repeat);
            tvScheduleRepeat.setText(strRepeat);
        }else {
            Toast.makeText(EventActivity.this, R.string.get_event_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 取得某任务订阅事件历史记录
     * @param schedule_id 任务ID
     */
    private void getScheduleEvents(String schedule_id){
        // The indicator is switched on and off within this one call, which also ends a refresh
        // started by the user's swipe.
        SwipeRefreshEventActivity.setRefreshing(true);
        eventManager = DBManager.getInstance(this).getEventManager();

        // Cleared before querying, so a null result leaves the list empty rather than stale.
        mEvents.clear();
        List<Event> es = eventManager.querySchedule(schedule_id); //取事件提醒列表

        if (es != null){
            mEvents.addAll(es);
        }

        // The whole list may have changed, so the adapter is told to rebind everything.
        mAdapter.notifyDataSetChanged();

        SwipeRefreshEventActivity.setRefreshing(false);
    }

    //endregion
}
