/*
 * Screen that creates a schedule and expands it into dated events. onCreate seeds the start date,
 * start time and end date labels from the clock and fills a repeat spinner whose "不重复" choice
 * hides the end date. The save action inserts one Schedule through DBManager, then inserts Event
 * rows: one for no repeat, one per day for daily, and for weekly, monthly or yearly one for each
 * day in the inclusive range matching the start date's weekday, day of month or month and day.
 * Both save and the home button end the screen with RESULT_OK.
 */
package com.fm618.dev.starringcheckon.Modules;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fm618.dev.starringcheckon.Adapters.EventRepeatSpinnerAdapter;
import com.fm618.dev.starringcheckon.Databases.DBManager;
import com.fm618.dev.starringcheckon.Databases.Event.EventManager;
import com.fm618.dev.starringcheckon.Databases.Schedule.ScheduleManager;
import com.fm618.dev.starringcheckon.Helper.DateHelper;
import com.fm618.dev.starringcheckon.Helper.MyHelper;
import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.Models.Schedule;
import com.fm618.dev.starringcheckon.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddActivity extends AppCompatActivity {
    //region 变量
    private int curYear;
    /**
     * One-based month (Calendar.MONTH plus 1) used in label text; the date pickers get curMonth -
     * 1 because they take zero-based months.
     */
    private int curMonth;
    private int curDay;
    private int curHour;
    /**
     * The cur fields are captured once in onCreate, so every picker opens at that moment's values
     * rather than at the last choice.
     */
    private int curMinute;
    /**
     * Display labels for the spinner; save and showEndDate compare the selected text to the
     * Chinese labels, so the array resource must use exactly those strings.
     */
    private String [] repeatList;                               //重复选项数组
    private EventRepeatSpinnerAdapter eventRepeatSpinnerAdapter; //重复项适配器
    //endregion

    //region 控件
    private TextView tvEndDate;
    private LinearLayout layout_end_date;
    private Spinner spinner_repeat;
    private TextView tvStartDate;
    private TextView tvStartTime;
    private EditText etEventContent;
    private TextView tvAddTitle;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.create);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH) + 1;
        curDay = cal.get(Calendar.DAY_OF_MONTH);
        curHour = cal.get(Calendar.HOUR_OF_DAY);
        curMinute = cal.get(Calendar.MINUTE);

        tvAddTitle = findViewById(R.id.add_title);

        tvAddTitle.setText(R.string.add_schedule);

        etEventContent= findViewById(R.id.etEventContent);

        tvStartDate = findViewById(R.id.tvStartDate);

        // Month and day are not zero-padded, e.g. month 3 day 5 ends in "-3-5"; the yyyy-MM-dd
        // parsers in save still accept single digits.
        tvStartDate.setText(curYear + "-" + curMonth + "-" + curDay);

        tvStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(AddActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the plus one.
                        String strDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tvStartDate.setText(strDate);
                    }
                }, curYear, curMonth - 1, curDay);
                dialog.show();
            }
        });

        tvStartTime = findViewById(R.id.tvStartTime);

        // Minutes are not padded either: 9 hours 5 minutes shows "9:5", which the HH:mm parse in
        // save reads back as 09:05.
        tvStartTime.setText(curHour + ":" + curMinute );

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog dialog = new TimePickerDialog(
                        AddActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String strTime = hourOfDay + ":" + minute;
                                tvStartTime.setText(strTime);
                            }
                        },
                        curHour,
                        curMinute,
                        true);
                dialog.show();
            }
        });

        spinner_repeat = findViewById(R.id.spinner_repeat);

        repeatList = getResources().getStringArray(R.array.repeat);
        eventRepeatSpinnerAdapter = new EventRepeatSpinnerAdapter(this,android.R.layout.simple_spinner_dropdown_item, repeatList);
        spinner_repeat.setAdapter(eventRepeatSpinnerAdapter);

        spinner_repeat.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label, not the position, decides visibility, through showEndDate's text
                // comparison.
                String txtStatus = spinner_repeat.getSelectedItem().toString();
                showEndDate(txtStatus);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        layout_end_date = findViewById(R.id.layout_end_date);
        tvEndDate = findViewById(R.id.tvEndDate);
        // If neither date is changed, start and end are the same day, so a repeating schedule
        // yields one event.
        tvEndDate.setText(curYear + "-" + curMonth + "-" + curDay);

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(
                        AddActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                String strDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                                tvEndDate.setText(strDate);
                            }
                        },
                        curYear,
                        curMonth - 1,
                        curDay
                );
                dialog.show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Saving closes the screen itself, after the inserts and the toast.
            case R.id.menu_save:
                save();
                return true;
            case android.R.id.home:
                // Home closes without saving but still reports RESULT_OK through closeWindow.
                closeWindow();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showEndDate(String str){
        // Hiding the end date does not clear it; save still stores tvEndDate's text in end_date
        // for a non-repeating schedule.
        if (str.equals("不重复")){
            layout_end_date.setVisibility(View.GONE);
        }else {
            layout_end_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存内容
     */
    private void save(){
        String eventContent = etEventContent.getText().toString();
        String startDate = tvStartDate.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endDate = tvEndDate.getText().toString();
        String txtRepeat = spinner_repeat.getSelectedItem().toString();

        // Start date and time joined by a space, the form both parses below expect.
        String strDate = startDate + " " + startTime;

        Schedule schedule = new Schedule();
        // Unknown labels map to "no", so the stored key is always one of day, week, month, year or
        // no.
        schedule.repeat = MyHelper.getRepeatValue(txtRepeat);
        schedule.content = eventContent;
        schedule.start_date = startDate;
        schedule.end_date = endDate;
        schedule.start_time = startTime;
        // end_time receives the start time; the screen has no end-time input.
        schedule.end_time = startTime;

        DBManager dbManager = DBManager.getInstance(this);
        ScheduleManager sm = dbManager.getScheduleManager();
        // The returned row id becomes each event's schedule_id, as a string.
        Long _id = sm.insert(schedule);

        Date date;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure date stays null and no events are written, but the Schedule row
            // inserted above remains and the toast still shows.
            date = null;
        }

        if (date != null){

            if (txtRepeat.equals("不重复")){            //不重复
                // Re-parsing and reformatting zero-pads the stored event date, e.g. a label ending
                // "-3-5" becomes "-03-05", while schedule.start_date keeps the label text.
                Date date1 = DateHelper.StringToDateTime(strDate);
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SaveEvent(_id.toString(), df1.format(date1), startTime, eventContent);
            }

            if (txtRepeat.equals("每天")){                    //每天
                String strDate1 = startDate + " " + startTime;
                // The end bound uses the start time, so the end day is included: start day 1 and
                // end day 3 give events on days 1, 2 and 3, and an end before the start gives
                // none.
                String strDate2 = endDate + " " + startTime;
                Long time1 = DateHelper.StringToDateTime(strDate1).getTime();
                Long time2 = DateHelper.StringToDateTime(strDate2).getTime();
                // Calendar days, not fixed 24-hour steps, so a daylight-saving change keeps the time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time1);
                for (Long time = time1; time<=time2;calendar.add(Calendar.DATE, 1), time = calendar.getTimeInMillis()){
                    Date d = new Date(time);
                    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    SaveEvent(_id.toString(), df1.format(d), startTime, eventContent);
                }
            }

            if (txtRepeat.equals("每周") || txtRepeat.equals("每月") || txtRepeat.equals("每年")){
                // Weekday name of the start date, or its day of the month, or its month and day.
                // Every day in the range with the same value gets an event.
                String pattern = txtRepeat.equals("每周") ? "E" : (txtRepeat.equals("每月") ? "dd" : "MM-dd");
                // Formatted from the parsed start, the same instant as time1, so the first loop
                // step always matches.
                String startDay = (new SimpleDateFormat(pattern, Locale.CHINA)).format(date);
                String strDate1 = startDate + " " + startTime;
                String strDate2 = endDate + " " + startTime;
                Long time1 = DateHelper.StringToDateTime(strDate1).getTime();
                Long time2 = DateHelper.StringToDateTime(strDate2).getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time1);
                for (Long time = time1; time<=time2;calendar.add(Calendar.DATE, 1), time = calendar.getTimeInMillis()){
                    Date d = new Date(time);
                    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                    String day = (new SimpleDateFormat(pattern, Locale.CHINA)).format(d);
                    // A monthly start on the 31st only matches months with 31 days, and a yearly
                    // start on February 29 only matches leap years, since non-matching days get no
                    // event.
                    if (day.equals(startDay)){                  //星期或日期相同
                        SaveEvent(_id.toString(), df1.format(d), startTime, eventContent);
                    }

                }
            }

        }

        // Reached on every path, including when no event was written.
        Toast.makeText(AddActivity.this, R.string.saved, Toast.LENGTH_LONG).show();
        closeWindow();
    }

    /**
     * Inserts one Event for the schedule with completed "0"; dates arrive as yyyy-MM-dd and times
     * as the raw label text.
     */
    private void SaveEvent(String schedule_id, String strDate, String startTime, String eventContent){
        Event event = new Event();
        event.schedule_id = schedule_id;
        event.content = eventContent;
        event.event_date = strDate;
        event.event_time = startTime;
        event.completed = "0";
        DBManager dbManager = DBManager.getInstance(this);
        EventManager em = dbManager.getEventManager();
        em.insert(event);
    }

    /**
     * 关闭窗口
     */
    private void closeWindow(){
        Intent intent = new Intent();
        // Callers receive extra "return" = "ok" with RESULT_OK both after a save and after the
        // home button.
        intent.putExtra("return","ok");
        this.setResult(RESULT_OK, intent);
        finish();
    }
}
