/*
 * Holds a total and an array of picture entries as public strings, and is serializable along with
 * each ItemBean.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;

public class GalleryBean implements Serializable {
    private static final long serialVersionUID = -2962161418145177959L;
    public String total;
    /**
     * Null unless filled in; total is a separate string and is not checked against the array
     * length.
     */
    public ItemBean[] entry;

    public static class ItemBean implements Serializable {
        private static final long serialVersionUID = -5743942364558354506L;
        public String id;
        public String pic;
        public String pic_s800; //缩略图
        public String fenbu;
        public String area;
        public String date;
        public String huxing_comment;// 语音解说
        public String descrip;// 备注
        public String video_url;
    }
}
