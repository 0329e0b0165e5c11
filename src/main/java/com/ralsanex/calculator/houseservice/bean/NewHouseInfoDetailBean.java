/*
 * Holds one detail response split into a listing part and a news part; each is a non-static inner
 * class of public text fields.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;

public class NewHouseInfoDetailBean implements Serializable {
	/**
	 * This UID equals the one in NewHouseDetailInfoBean, but the two do not clash because Java
	 * checks the UID per class name.
	 */
	private static final long serialVersionUID = 1263811224149416323L;

	public NewHouseInfoEntity info;
	public NewsInfoEntity news;


    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * NewsInfoEntity(). Serializing it also writes that outer bean.
     */
    public  class NewsInfoEntity implements Serializable {
        private static final long serialVersionUID = 747264013323695437L;
        public String vid;
        public String city;
        public String newsid;
        public String platform;
        public String link;
        public String title;
        public String desc;
        public String type;
        public String date;
    }

    /**
     * Also non-static and created through an enclosing instance. Its fields are all text, so the
     * counts here must be parsed before any arithmetic.
     */
    public class NewHouseInfoEntity implements Serializable {
        private static final long serialVersionUID = -7406324158827277645L;

        public String clicks;
        public String hid;
        public String name;
        public String address;
        public String price_display;
        public String cric_price;
        public String dianzan_num;
        public String dianzan_status;
        public String tel400;
        public String pic;
        public String pic_num;
        public String opentime;
        public String coordx2;
        public String coordy2;
        /**
         * A coordinate pair separate from coordx2 and coordy2; nothing here converts between the
         * two pairs.
         */
        public String bmap_coordx2;

        public String bmap_coordy2;
        public String pictype;
        public String special;
        public String leid;
        public String pic120;
        public String list_block;
        public String main_housetype;
        public String house_id;
	    public String hot;

	    public String weibo_share;
    }
}
