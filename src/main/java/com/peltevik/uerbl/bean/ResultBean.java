/*
 * Holds two read-only strings, and either stays null when the reply lacks it, so compare from the
 * literal side, as "success".equals(status).
 */
package com.peltevik.uerbl.bean;

/**
 * The answer to a change (add, revoke, approve a leave): status "success" or not, and a message.
 */
public class ResultBean {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
