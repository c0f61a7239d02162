/*
 * Public-field record of an event id, date and completion flag.
 */
package com.fm618.dev.starringcheckon.Models;

public class Item {
    public String id;
    public String event_id;
    public int completed;
    public String date;
}
