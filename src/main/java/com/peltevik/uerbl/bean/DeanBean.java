/*
 * Every field is read-only here. The answer's status and info strings sit beside the account,
 * nursery and token values.
 */
package com.peltevik.uerbl.bean;

/**
 * The login answer: the head's account, nursery and IM token.
 */
public class DeanBean {
    private String status;
    private String info;
    private int id;
    private String deanname;
    private String deanavatar;
    private String jobname;
    /**
     * nurseryid is an int, so if nothing sets it, it stays 0.
     */
    private int nurseryid;
    private String nurseryname;
    private String nursery_logo;
    private String index_logo;
    /**
     * token is a plain string that this class passes on as it is, without checking it.
     */
    private String token;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getId() {
        return id;
    }

    public String getDeanname() {
        return deanname;
    }

    public String getDeanavatar() {
        return deanavatar;
    }

    public String getJobname() {
        return jobname;
    }

    public int getNurseryid() {
        return nurseryid;
    }

    public String getNurseryname() {
        return nurseryname;
    }

    public String getNursery_logo() {
        return nursery_logo;
    }

    public String getIndex_logo() {
        return index_logo;
    }

    public String getToken() {
        return token;
    }
}
