/*
 * Public-field data holder for one article record, with no behaviour of its own.
 */
package com.fm618.dev.starringcheckon.Models;

public class Article {
    public int id;
    public String title;
    public String summary;
    public String author;
    public String thumb;
    public String thumb1;
    public String thumb2;
    public String url;
    public String publish_at;
}
