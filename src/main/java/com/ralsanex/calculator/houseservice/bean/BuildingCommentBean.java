/*
 * Holds one building's summary and its forum comments as public fields, with every value kept as a
 * String, numeric-looking ones included.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;

public class BuildingCommentBean implements Serializable {
    private static final long serialVersionUID = -8187398296585797479L;
    public String city;
    public String hid;
    public String name;
    public String forum_id;
    public String pic_thumb;
    public String price_avg;
    public String vote;
    public String comments;
    public String advantage;
    public String disadvantage;
    public String opentime2;
    public String clicks;
    public String ejscore;
    public String votecount;
    /**
     * BBSComment is Serializable too, as its elements must be when this bean is serialized. Both
     * fixed serialVersionUIDs must stay as they are to read data written earlier.
     */
    public BBSComment[] bbs_comments;

    public static class BBSComment implements Serializable {
        private static final long serialVersionUID = 5221198340304783497L;
        public String title;
        public String content;
        public String datetime;
        public String username;
    }
}
