/*
 * Holds one result made of a list of district names, a list of info entries, a list of line
 * entries, one long activity and a total. Each line entry nests a detail that holds a list of
 * houses and one introduction with meeting, contact and sign-up fields. Every value is a String, a
 * List or a nested bean, read and written through plain getters and setters. Nothing here
 * validates or converts: numbers stay text, nulls pass through, and lists are kept by reference.
 * Exactly two nested types, KFTInfoBean and LineHaveHousesBean, extend MapPoint, so their
 * instances can go to code that takes map points.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.util.map.MapPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Silences every compiler warning for this class and all of its nested classes, so serialization
 * and raw-type warnings here are not reported at build time.
 */
@SuppressWarnings("all")
public class LookHoustTeamEntry implements Serializable {

    /**
     * all_districts:所有行政区名
     * info:看房团信息
     * line_of_houses:线路详情
     * long_activity:长期活动
     * total:看房团线路数
     */

    private List<String> all_districts;
    /**
     * Info entries, each also a MapPoint; the list may be null if never set, or empty, and both
     * are stored exactly as given.
     */
    private List<KFTInfoBean> info;
    /**
     * Line entries; a caller reaches a house through
     * getLine_of_houses().get(i).getLine_detail().getLine_have_houses(), and any step in that
     * chain can be null.
     */
    private List<LineOfHousesBean> line_of_houses;
    /**
     * A single object rather than a list, and null until setLong_activity is called.
     */
    private LongActivityBean long_activity;
    /**
     * A count held as text: Integer.parseInt("12") gives 12, while a null or non-numeric value
     * makes parseInt throw, so callers must guard before parsing.
     */
    private String total;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entry.
     */
    public List<String> getAll_districts() {
        return all_districts;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list also show through
     * getAll_districts().
     */
    public void setAll_districts(List<String> all_districts) {
        this.all_districts = all_districts;
    }

    public List<KFTInfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<KFTInfoBean> info) {
        this.info = info;
    }

    public List<LineOfHousesBean> getLine_of_houses() {
        return line_of_houses;
    }

    public void setLine_of_houses(List<LineOfHousesBean> line_of_houses) {
        this.line_of_houses = line_of_houses;
    }

    public LongActivityBean getLong_activity() {
        return long_activity;
    }

    public void setLong_activity(LongActivityBean long_activity) {
        this.long_activity = long_activity;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    /**
     * coordx and coordy are plain text fields of their own, and no code in this class copies them
     * into the point inherited from MapPoint. getX and getY are not overridden here either, so
     * whatever MapPoint's own accessors return is independent of these two fields unless code
     * outside this class links them.
     */
    public static class KFTInfoBean extends MapPoint implements Serializable {
        private String topic;
        private String line_id;
        private String activity_id;
        private String coordy;
        private String coordx;

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getLine_id() {
            return line_id;
        }

        public void setLine_id(String line_id) {
            this.line_id = line_id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getCoordy() {
            return coordy;
        }

        public void setCoordy(String coordy) {
            this.coordy = coordy;
        }

        public String getCoordx() {
            return coordx;
        }

        public void setCoordx(String coordx) {
            this.coordx = coordx;
        }
    }

    /**
     * A one-field wrapper, so each element of line_of_houses adds one level of nesting before the
     * houses or the introduction can be reached; check getLine_detail() for null first.
     */
    public static class LineOfHousesBean implements Serializable {
        private LineDetailBean line_detail;

        public LineDetailBean getLine_detail() {
            return line_detail;
        }

        public void setLine_detail(LineDetailBean line_detail) {
            this.line_detail = line_detail;
        }

        /**
         * Pairs the ordered list of houses on one line with a single introduction; either may be
         * null independently of the other.
         */
        public static class LineDetailBean implements Serializable {

            private List<LineHaveHousesBean> line_have_houses;
            private LineIntroductionBean line_introduction;

            public List<LineHaveHousesBean> getLine_have_houses() {
                return line_have_houses;
            }

            public void setLine_have_houses(List<LineHaveHousesBean> line_have_houses) {
                this.line_have_houses = line_have_houses;
            }

            public LineIntroductionBean getLine_introduction() {
                return line_introduction;
            }

            public void setLine_introduction(LineIntroductionBean line_introduction) {
                this.line_introduction = line_introduction;
            }

            /**
             * A house on a line. Its point accessors are overridden with plain field access, so
             * for this type getX and getY simply return what setX and setY stored.
             */
            public static class LineHaveHousesBean extends MapPoint {
                private String saletext;
                /**
                 * Stored as text with no numeric check, so parse defensively before comparing
                 * prices.
                 */
                private String price;
                private String district;
                private String pic_s320;
                private String address;
                private String buy;
                private String name;
                private String hid;
                private String city_code;

                public String getSaletext() {
                    return saletext;
                }

                public void setSaletext(String saletext) {
                    this.saletext = saletext;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getDistrict() {
                    return district;
                }

                public void setDistrict(String district) {
                    this.district = district;
                }

                public String getPic_s320() {
                    return pic_s320;
                }

                public void setPic_s320(String pic_s320) {
                    this.pic_s320 = pic_s320;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getBuy() {
                    return buy;
                }

                public void setBuy(String buy) {
                    this.buy = buy;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getHid() {
                    return hid;
                }

                public void setHid(String hid) {
                    this.hid = hid;
                }

                public String getCity_code() {
                    return city_code;
                }

                public void setCity_code(String city_code) {
                    this.city_code = city_code;
                }

                /**
                 * x and y are read here from a class in another package, so MapPoint must declare
                 * them protected or public; renaming them there breaks these overrides.
                 */
                @Override
                public String getX() {
                    return x;
                }

                @Override
                public void setX(String x) {
                    this.x = x;
                }

                @Override
                public String getY() {
                    return y;
                }

                @Override
                public void setY(String y) {
                    this.y = y;
                }
            }

            /**
             * Introduction for one line. Its sign_up_activity_id, sign_up_title and sign_up_city
             * share names with fields of LongActivityBean but are separate fields on a separate
             * object, so filling one never fills the other.
             */
            public static class LineIntroductionBean implements Serializable {
                /**
                 * A field separate from both line_id and sign_up_activity_id; nothing in this
                 * class relates the three.
                 */
                private String active_id;
                private String contact_tel;
                /**
                 * Text, not a date type: comparing two such values with compareTo is lexical, so
                 * "9" sorts after "10".
                 */
                private String dead_line;
                private String muster_location;
                private String contact_name;
                private String muster_time;
                private String lookhouse_route;
                private String bus_addr;
                private String pic;
                /**
                 * Stored by reference like all_districts at the top level; the getter hands back
                 * the same list.
                 */
                private List<String> line_include_districts;
                /**
                 * 报名长期活动id
                 */
                private String sign_up_activity_id;
                /**
                 * 报名长期活动
                 */
                private String sign_up_title;
                /**
                 * 报名参加短期线路
                 */
                private String title;

                /**
                 * 参与人数
                 */
                private String signup_unum;
                /**
                 * 短期线路id
                 */
                private String line_id;
                /**
                 * 城市
                 */
                private String sign_up_city;

                public String getActive_id() {
                    return active_id;
                }

                public void setActive_id(String active_id) {
                    this.active_id = active_id;
                }

                public String getContact_tel() {
                    return contact_tel;
                }

                public void setContact_tel(String contact_tel) {
                    this.contact_tel = contact_tel;
                }

                public String getDead_line() {
                    return dead_line;
                }

                public void setDead_line(String dead_line) {
                    this.dead_line = dead_line;
                }

                public String getMuster_location() {
                    return muster_location;
                }

                public void setMuster_location(String muster_location) {
                    this.muster_location = muster_location;
                }

                public String getContact_name() {
                    return contact_name;
                }

                public void setContact_name(String contact_name) {
                    this.contact_name = contact_name;
                }

                public String getMuster_time() {
                    return muster_time;
                }

                public void setMuster_time(String muster_time) {
                    this.muster_time = muster_time;
                }

                public String getLookhouse_route() {
                    return lookhouse_route;
                }

                public void setLookhouse_route(String lookhouse_route) {
                    this.lookhouse_route = lookhouse_route;
                }

                public String getBus_addr() {
                    return bus_addr;
                }

                public void setBus_addr(String bus_addr) {
                    this.bus_addr = bus_addr;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public List<String> getLine_include_districts() {
                    return line_include_districts;
                }

                public void setLine_include_districts(List<String> line_include_districts) {
                    this.line_include_districts = line_include_districts;
                }

                public String getSign_up_activity_id() {
                    return sign_up_activity_id;
                }

                public void setSign_up_activity_id(String sign_up_activity_id) {
                    this.sign_up_activity_id = sign_up_activity_id;
                }

                public String getSign_up_title() {
                    return sign_up_title;
                }

                public void setSign_up_title(String sign_up_title) {
                    this.sign_up_title = sign_up_title;
                }

                /**
                 * Returns the stored text; parse it before doing arithmetic, since "30" + 1 in
                 * Java yields "301" while Integer.parseInt("30") + 1 yields 31.
                 */
                public String getSignup_unum() {
                    return signup_unum;
                }

                public void setSignup_unum(String signup_unum) {
                    this.signup_unum = signup_unum;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getLine_id() {
                    return line_id;
                }

                public void setLine_id(String line_id) {
                    this.line_id = line_id;
                }

                public String getSign_up_city() {
                    return sign_up_city;
                }

                public void setSign_up_city(String sign_up_city) {
                    this.sign_up_city = sign_up_city;
                }
            }
        }
    }

    /**
     * A single top-level activity with four text fields; its sign_up_* names match those in
     * LineIntroductionBean, yet the values are held independently.
     */
    public static class LongActivityBean implements Serializable {
        /**
         * Kept as raw text, so any deadline check must parse it first; a lexical compare would
         * rank "9" above "10".
         */
        private String sign_up_deadline;
        private String sign_up_title;
        private String sign_up_activity_id;
        private String sign_up_city;

        public String getSign_up_deadline() {
            return sign_up_deadline;
        }

        public void setSign_up_deadline(String sign_up_deadline) {
            this.sign_up_deadline = sign_up_deadline;
        }

        public String getSign_up_title() {
            return sign_up_title;
        }

        public void setSign_up_title(String sign_up_title) {
            this.sign_up_title = sign_up_title;
        }

        public String getSign_up_activity_id() {
            return sign_up_activity_id;
        }

        public void setSign_up_activity_id(String sign_up_activity_id) {
            this.sign_up_activity_id = sign_up_activity_id;
        }

        public String getSign_up_city() {
            return sign_up_city;
        }

        public void setSign_up_city(String sign_up_city) {
            this.sign_up_city = sign_up_city;
        }
    }
}
