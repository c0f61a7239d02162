package com.fm618.dev.starringcheckon.Models;

/**
 * Dates and times stay as text, in the unpadded forms AddActivity writes.
 */
public class Schedule {
    public String id;

    /**
     * day : 天
     * week : 周
     * month : 月
     * year : 年
     * no : 不重复
     */
    public String repeat;
    public String content;
    public String start_date;
    public String end_date;
    public String start_time;
    public String end_time;

}
