/*
 * Read-only description of one home module: an int id, plus the name and icon path as strings.
 */
package com.peltevik.uerbl.bean;

/**
 * One module of the home grid: its id, its name and its icon's path.
 */
public class HomeInfoBean {
    private int id;
    private String zh;
    private String mlogo;

    public int getId() {
        return id;
    }

    public String getZh() {
        return zh;
    }

    public String getMlogo() {
        return mlogo;
    }
}
