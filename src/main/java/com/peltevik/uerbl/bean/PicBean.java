/*
 * Describes one picture of a post by id and path, with a delete flag the editor can toggle. It is
 * Serializable, so a list of these can travel as one value, for instance in an Intent extra.
 */
package com.peltevik.uerbl.bean;

import java.io.Serializable;

/**
 * One picture of a post; delete marks it in the picture editor.
 */
public class PicBean implements Serializable {
    private int id;
    private String pic_path;
    private boolean delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
