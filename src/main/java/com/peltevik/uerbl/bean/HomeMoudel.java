/*
 * Holds only a modulelist of HomeInfoBean, which is null until set and stored by reference.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class HomeMoudel {
    private List<HomeInfoBean> modulelist;

    public List<HomeInfoBean> getModulelist() {
        return modulelist;
    }

    public void setModulelist(List<HomeInfoBean> modulelist) {
        this.modulelist = modulelist;
    }
}
