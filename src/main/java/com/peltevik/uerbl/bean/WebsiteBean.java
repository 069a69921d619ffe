/*
 * Pairs a status string with a list of Website articles. Check status before reading data, which
 * may be null.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * A page of one type's website articles; status "1" on success.
 */
public class WebsiteBean {
    private String status;
    private List<Website> data;

    public String getStatus() {
        return status;
    }

    public List<Website> getData() {
        return data;
    }
}
