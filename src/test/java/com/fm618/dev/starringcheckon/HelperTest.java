package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.fm618.dev.starringcheckon.Helper.DateHelper;
import com.fm618.dev.starringcheckon.Helper.MyHelper;
import com.fm618.dev.starringcheckon.Libraries.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void datesParseUnpaddedAndCountWholeDays() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateHelper.StringToDateTime("2024-3-5 9:7"));
        assertEquals(2024, cal.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
        assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, cal.get(Calendar.MINUTE));
        assertNull(DateHelper.StringToDate("3/5/2024"));

        assertEquals(2, DateHelper.differentDays("2024-3-1 8:00", "2024-3-3 8:00"));
        assertEquals(-1, DateHelper.differentDays("2024-3-3 8:00", "2024-3-1 20:00"));
        assertEquals("2024-03-05", DateHelper.formatDate("2024-3-5"));

        ShadowLog.clear();
        assertEquals("", DateHelper.stepDate("2024-3-1 8:00", "2024-3-3 8:00"));
        assertEquals(3, ShadowLog.getLogsForTag("DateHelper").size());
        assertEquals("2024-03-03 08:00", ShadowLog.getLogsForTag("DateHelper").get(2).msg);
    }

    @Test
    public void repeatLabelsAndValuesMapBothWays() {
        String[] labels = {"每天", "每周", "每月", "每年", "不重复"};
        String[] values = {"day", "week", "month", "year", "no"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(values[i], MyHelper.getRepeatValue(labels[i]));
            assertEquals(labels[i], MyHelper.getRepeatString(values[i]));
        }
        assertEquals("no", MyHelper.getRepeatValue("每小时"));
        assertEquals("不重复", MyHelper.getRepeatString("hour"));
    }

    @Test
    public void versionAndStoredIdentity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("1 （1.0）", MyHelper.getVersion(activity));
        assertEquals(1, MyHelper.getVersionCode(activity));
        assertEquals("1.0", MyHelper.getVersionName(activity));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", MyHelper.getDeviceUniqueID(context));
        assertEquals("", MyHelper.getUserAccount(context));
        context.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit()
                .putString("UUID", "device-1").putString("ACCOUNT", "user@example.com").commit();
        assertEquals("device-1", MyHelper.getDeviceUniqueID(context));
        assertEquals("user@example.com", MyHelper.getUserAccount(context));
    }

    @Test
    public void apiAddressesUseTheConfiguredHost() {
        assertEquals("https://api.server.example:443/api/starringcheckon/explore",
                API.makeUri("/api/starringcheckon/explore"));
        assertEquals("https://api.server.example:443/api/feedback", API.getUriFeedback());
    }
}
