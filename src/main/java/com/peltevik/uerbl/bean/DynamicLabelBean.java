/*
 * Carries the label list; each LabelBean is an id and a name, both read-only.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The post labels (notices, plans, recipes...).
 */
public class DynamicLabelBean {
    private List<LabelBean> data;

    public List<LabelBean> getData() {
        return data;
    }

    /**
     * LabelBean is an inner class, so each one needs an enclosing DynamicLabelBean.
     */
    public class LabelBean {
        private int id;
        private String class_name;

        public int getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
