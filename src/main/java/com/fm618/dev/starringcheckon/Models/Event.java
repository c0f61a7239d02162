/*
 * Public-field record of one dated event for a schedule.
 */
package com.fm618.dev.starringcheckon.Models;

public class Event {
    public String id;
    public String schedule_id;
    public String content;
    public String event_date;
    public String event_time;
    public String completed;
}
