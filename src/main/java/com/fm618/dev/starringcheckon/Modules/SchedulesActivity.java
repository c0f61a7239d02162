/*
 * Lists every schedule stored in the local database, opens the event screen for a tapped row, and
 * shows a banner ad. onCreate sets up the toolbar and title, loads the banner, wires the
 * RecyclerView over the shared mSchedule list and the pull-to-refresh listener, then does the
 * first load. getSchedules queries the schedule store synchronously and replaces the rows in
 * mSchedule. The activity is also the banner's listener: the no-ad callback shows the error in a
 * toast, the other callbacks only log, and onDestroy releases the banner.
 */
package com.fm618.dev.starringcheckon.Modules;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fm618.dev.starringcheckon.Adapters.ScheduleAdapter;
import com.fm618.dev.starringcheckon.Databases.DBManager;
import com.fm618.dev.starringcheckon.Databases.Schedule.ScheduleManager;
import com.fm618.dev.starringcheckon.Models.Schedule;
import com.fm618.dev.starringcheckon.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SchedulesActivity
        extends
            AppCompatActivity

        implements
            UnifiedBannerADListener {

    private String TAG = SchedulesActivity.class.getSimpleName();

    private ScheduleManager scheduleManager;

    /**
     * Backing list given to ScheduleAdapter; getSchedules replaces its contents, and the click
     * listener reads it by position.
     */
    private List<Schedule> mSchedule = new ArrayList<>();

    private ScheduleAdapter.OnItemClickListener scheduleClickListener;

    private SwipeRefreshLayout SwipeRefreshSchedulesActivity;

    private RecyclerView recyclerViewSchedulesActivity;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private TextView schedules_activity_title;

    /**
     * The current banner view, created by getBanner and destroyed either in onDestroy or when
     * getBanner replaces it.
     */
    UnifiedBannerView bv;

    ViewGroup bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);

        /**
         * Init ToolBar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.schedule);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        /**
         * Init Schedules Activity Title
         */
        schedules_activity_title = findViewById(R.id.schedules_activity_title);
        schedules_activity_title.setText(R.string.all_schedule);

        //Setting Advertisement of GDT
        bannerContainer = findViewById(R.id.bannerContainer);
        // This must follow the bannerContainer lookup, because getBanner adds the new view into
        // that container.
        this.getBanner().loadAD();

        /**
         * Init onClick Events on ScheduleItem
         */
        scheduleClickListener = new ScheduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                Intent eventActivityIntent = new Intent(SchedulesActivity.this, EventActivity.class);

                // Passes the schedule's id to EventActivity under the key schedule_id; the
                // position is valid for mSchedule because the adapter was built over that list.
                eventActivityIntent.putExtra("schedule_id", mSchedule.get(position).id);

                startActivity(eventActivityIntent);
            }
        };

        /**
         * Init SwipeRefreshLayout
         */
        SwipeRefreshSchedulesActivity = findViewById(R.id.SwipeRefreshSchedulesActivity);
        recyclerViewSchedulesActivity = findViewById(R.id.recyclerViewSchedulesActivity);

        layoutManager = new LinearLayoutManager(this);
        recyclerViewSchedulesActivity.setLayoutManager(layoutManager);

        mAdapter = new ScheduleAdapter(mSchedule, scheduleClickListener);

        recyclerViewSchedulesActivity.setAdapter(mAdapter);

        recyclerViewSchedulesActivity.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        SwipeRefreshSchedulesActivity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getSchedules();
            }
        });

        // Initial load; mAdapter must already be set, because getSchedules notifies it.
        getSchedules();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The query runs inside this call on the UI thread, so the spinner is turned on and off within
     * the same call. The scheduleManager field is fetched again on every refresh.
     */
    private void getSchedules() {

        SwipeRefreshSchedulesActivity.setRefreshing(true);

        DBManager dbManager = DBManager.getInstance(this);
        scheduleManager = dbManager.getScheduleManager();

        mSchedule.clear();
        // Clearing before addAll keeps repeated refreshes from duplicating rows.
        List<Schedule> schedules = scheduleManager.query();
        mSchedule.addAll(schedules);

        mAdapter.notifyDataSetChanged();

        SwipeRefreshSchedulesActivity.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // bv is still null if getBanner never ran; otherwise the banner is released together with
        // the activity.
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * Full screen width at a 6.4:1 ratio; on a 1080-pixel-wide screen the height is round(1080 /
     * 6.4) = round(168.75) = 169 pixels.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();

        getWindowManager().getDefaultDisplay().getSize(screenSize);

        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private UnifiedBannerView getBanner() {

        String newPosID = getPosID();

        // Reuses the existing banner when the position id is unchanged; the bv null check comes
        // first, so posId, which is null before the first banner, is not read on the first call.
        if (this.bv != null && posId.equals(newPosID)) {
            return this.bv;
        }

        // A different position id replaces the banner: the old view is taken out of the container
        // and destroyed before a new one is added.
        if (this.bv != null) {
            this.bannerContainer.removeView(this.bv);
            this.bv.destroy();
        }

        posId = newPosID;
        // The activity is passed as the listener, so the SDK reports load results through the
        // callbacks below.
        this.bv = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", newPosID,
                this);

        this.bannerContainer.addView(this.bv, this.getUnifiedBannerLayoutParams());

        return this.bv;
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only this callback shows anything to the user, the SDK's error code and message; the
        // other callbacks just log.
        Toast.makeText(
                this,
                String.format(
                        Locale.getDefault(),
                        "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()
                ),
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Position id of the current banner; getBanner sets it and compares it on the next call to
     * decide whether to reuse the banner.
     */
    String posId;

    /**
     * The id is fixed, so once a banner exists, every later getBanner call returns that same
     * banner.
     */
    private String getPosID() {
        return "YOUR_GDT_POS_ID";
    }
}
