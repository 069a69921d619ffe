/*
 * Holds two contact lists, one of DeanBean and one of TeacherBean. Each entry is a set of id,
 * name, avatar, email, weixin, tel, nurseryname, rid and lastaction values behind plain getters
 * and setters. The two inner classes have matching fields under dean and teacher prefixes but
 * share no common type, so code that handles both has to read each one separately. Both are
 * non-static inner classes, so an entry can only be created from an existing ContactBean.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class ContactBean {

    /**
     * Both lists are null until their setters run, and each setter keeps the caller's list
     * reference rather than a copy.
     */
    private List<DeanBean> dean;
    private List<TeacherBean> teacher;

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherBean> teacher) {
        this.teacher = teacher;
    }

    public List<DeanBean> getDean() {
        return dean;
    }

    public void setDean(List<DeanBean> dean) {
        this.dean = dean;
    }

    public class TeacherBean {
        private int id;

        private String nurseryname;
        /**
         * rid is a String while id is an int, so the two are not interchangeable, and rid keeps
         * whatever text it is given.
         */
        private String rid;
        private String teachername;
        private String teacheravatar;
        private String teacheremail;
        //微信
        private String teacherweixin;
        //联系电话
        private String teachertel;
        /**
         * A long that reads 0 until set, so an entry with no value cannot be told apart from one
         * set to 0.
         */
        private long lastaction;

        public long getLastaction() {
            return lastaction;
        }

        public void setLastaction(long lastaction) {
            this.lastaction = lastaction;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getTeacheravatar() {
            return teacheravatar;
        }

        public void setTeacheravatar(String teacheravatar) {
            this.teacheravatar = teacheravatar;
        }

        public String getTeacheremail() {
            return teacheremail;
        }

        public void setTeacheremail(String teacheremail) {
            this.teacheremail = teacheremail;
        }

        public String getTeacherweixin() {
            return teacherweixin;
        }

        public void setTeacherweixin(String teacherweixin) {
            this.teacherweixin = teacherweixin;
        }

        public String getTeachertel() {
            return teachertel;
        }

        public void setTeachertel(String teachertel) {
            this.teachertel = teachertel;
        }

        public String getNurseryname() {
            return nurseryname;
        }

        public void setNurseryname(String nurseryname) {
            this.nurseryname = nurseryname;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }

    /**
     * Mirrors TeacherBean field for field under dean names, and a field added to one class is not
     * added to the other.
     */
    public class DeanBean {
        private int id;

        private String nurseryname;
        private String rid;
        private String deanname;
        private String deanavatar;
        private String deanemail;
        private String deanweixin;
        /**
         * The telephone value is a String, so leading zeros or a plus sign are kept exactly as
         * given.
         */
        private String deantel;
        private long lastaction;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeanname() {
            return deanname;
        }

        public void setDeanname(String deanname) {
            this.deanname = deanname;
        }

        public String getDeanavatar() {
            return deanavatar;
        }

        public void setDeanavatar(String deanavatar) {
            this.deanavatar = deanavatar;
        }

        public String getDeanemail() {
            return deanemail;
        }

        public void setDeanemail(String deanemail) {
            this.deanemail = deanemail;
        }

        public String getDeanweixin() {
            return deanweixin;
        }

        public void setDeanweixin(String deanweixin) {
            this.deanweixin = deanweixin;
        }

        public String getDeantel() {
            return deantel;
        }

        public void setDeantel(String deantel) {
            this.deantel = deantel;
        }

        public long getLastaction() {
            return lastaction;
        }

        public void setLastaction(long lastaction) {
            this.lastaction = lastaction;
        }

        public String getNurseryname() {
            return nurseryname;
        }

        public void setNurseryname(String nurseryname) {
            this.nurseryname = nurseryname;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
