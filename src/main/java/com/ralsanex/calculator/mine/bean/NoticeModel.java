package com.ralsanex.calculator.mine.bean;

/**
 * A reminder the user set for a look-house tour (type "1", id = line_id) or a car booking
 * (type "2", id = order_id), stored through DbManager with the String id as its key. time is the
 * alarm time in milliseconds; data, hour and min hold the picked day ("yyyy-MM-dd"), hour and minute.
 */
public class NoticeModel {
    private String id;
    private String uid;
    private String type;
    private String data;
    private String hour;
    private String min;
    private String notice;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
