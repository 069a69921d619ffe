/*
 * Describes one website article with read-only text fields: id, title, a display-ready date, a
 * picture path and the page url. Nothing here parses or checks them.
 */
package com.peltevik.uerbl.bean;

/**
 * One article of the nursery's website: its picture path, date as shown and absolute page url.
 */
public class Website {
    private String id;
    private String title;
    private String date;
    private String picurl;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }
}
