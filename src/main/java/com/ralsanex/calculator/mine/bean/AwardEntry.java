/*
 * Holds one award record: a status string, a public num, and a nested AwardBean with the texts,
 * picture, link and type for that award. Both classes are Serializable, so an AwardEntry with its
 * AwardBean can go through Java serialization as one object graph. Each getter returns its field
 * unchanged and each setter replaces it with no checks or defaults, so any field never set stays
 * null.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;

public class AwardEntry implements Serializable{
    private AwardBean info;

    private String status;

    /**
     * Public and without accessors, unlike status and info; it is a separate field from
     * AwardBean's own num, so setting one never changes the other.
     */
    public String num;

    public AwardBean getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setInfo(AwardBean info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing AwardEntry; all
     * eight fields are strings that start as null.
     */
    public static class AwardBean implements Serializable {
        private String button_text;

        private String info_text;

        private String num;

        private String pic;

        private String text;

        private String title_text;

        private String type;

        private String url;

        public String getButton_text() {
            return button_text;
        }

        public String getInfo_text() {
            return info_text;
        }

        public String getNum() {
            return num;
        }

        public String getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }

        public String getTitle_text() {
            return title_text;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setInfo_text(String info_text) {
            this.info_text = info_text;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
