/*
 * Converts between date strings and Date objects and does day arithmetic with them. The two
 * parsers use fixed Locale.CHINA patterns and return null after printing a stack trace when the
 * text does not match. The other methods build on them, so a bad string there surfaces as a
 * NullPointerException from getTime or format. Day counts come from the raw millisecond gap, while
 * the date walk steps by calendar days.
 */
package com.fm618.dev.starringcheckon.Helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * 字符串转日期时间
     * @param strDateTime 日期时间字符串
     * @return 日期时间
     */
    public static Date StringToDateTime(String strDateTime){
        Date date = null;
        // The pattern needs a date and a 24-hour time separated by a space; a date-only string
        // fails here and yields null.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            date = df.parse(strDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转日期
     * @param strDate 日期字符串
     * @return 日期
     */
    public static Date StringToDate(String strDate){
        Date date = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获得两个日期之间间隔天数
     * @param dtStart 日期1
     * @param dtEnd 日期2
     * @return 天数
     */
    public static int differentDays(Date dtStart, Date dtEnd){

        long timeStart = dtStart.getTime();
        long timeEnd   = dtEnd.getTime();

        // The gap is divided by 86,400,000 ms and cast, so it truncates toward zero: 47 hours
        // gives 1 day, and minus 23 hours gives 0.
        return (int) ((timeEnd - timeStart)/(1000*3600*24));
    }

    /**
     * 获得两个日期字符串之间的间隔天数
     * @param strDate1 日期时间字符串1
     * @param strDate2 日期时间字符串2
     * @return 天数
     */
    public static int differentDays(String strDate1, String strDate2){
        return differentDays(StringToDateTime(strDate1), StringToDateTime(strDate2));
    }

    /**
     * 从开始日期到结束日期循环输出每天日期
     * @param dtStart 开始日期
     * @param dtEnd 结束日期
     * @return 空字符串
     */
    public static String stepDate(String dtStart, String dtEnd){
        Long time1 = StringToDateTime(dtStart).getTime();
        Long time2 = StringToDateTime(dtEnd).getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        // Steps one calendar day at a time from dtStart and includes every step not later than
        // dtEnd.
        for (Long time = time1; time<=time2;calendar.add(Calendar.DATE, 1), time = calendar.getTimeInMillis()){
            Date date = new Date(time);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String strDate = df.format(date);
            Log.e("DateHelper",strDate);
        }
        return "";
    }

    public static String formatDate(String strDate){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(StringToDate(strDate));

    }

}
