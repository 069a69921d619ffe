/*
 * Wraps the head's profile in an InfoBean under data. Unlike the other beans it has a setter for
 * data, so the profile object can be swapped after it is built.
 */
package com.peltevik.uerbl.bean;

/**
 * The head's profile (/Member/MemberInfo): {"data": {deanname, deanavatar, deansex, ...}}.
 */
public class UserInfoBean {

    private InfoBean data;

    public InfoBean getData() {
        return data;
    }

    public void setData(InfoBean data) {
        this.data = data;
    }

    /** deansex: 0 female, 1 male; card_type: "1" IC card, "2" bank card. */
    public static class InfoBean {
        private String deanname;
        private String deanavatar;
        /**
         * This is an int, so a missing value reads as 0, which is the same as the female code.
         */
        private int deansex;
        private String deanweixin;
        private String deanemail;
        private String card_number;
        /**
         * Kept as text, unlike deansex, and only "1" and "2" carry a meaning.
         */
        private String card_type;

        public String getDeanname() {
            return deanname;
        }

        public String getDeanavatar() {
            return deanavatar;
        }

        public int getDeansex() {
            return deansex;
        }

        public String getDeanweixin() {
            return deanweixin;
        }

        public String getDeanemail() {
            return deanemail;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard_type() {
            return card_type;
        }
    }
}
