/*
 * Read-only model of the second-hand-house home page. Its one entry holds the header and icon
 * menus, topics, a recommended-house block and a button label. Every field is private, with
 * getters only and no setters or constructors, so values can only be filled by reflection-based
 * parsing. An instance built by hand has every field null.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.util.List;

/**
 * 二手房首页 (house/esf_show.json)
 */
public class SecondBean {

    /**
     * entry is the only top-level field, and each getter returns what parsing put there, or null
     * if nothing was set.
     */
    private EntryBean entry;

    public EntryBean getEntry() {
        return entry;
    }

    /**
     * The nested classes are static, so each one can be instantiated without an outer SecondBean.
     */
    public static class EntryBean {
        /**
         * header and icon carry the same three fields, because IconBean extends HeaderBean and
         * adds nothing.
         */
        private List<HeaderBean> header;
        private List<IconBean> icon;
        private List<TopicBean> topic;
        private HouseBean house;
        /**
         * btn is a single string, not an object, so only its text is kept.
         */
        private String btn;

        public List<HeaderBean> getHeader() {
            return header;
        }

        public List<IconBean> getIcon() {
            return icon;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public HouseBean getHouse() {
            return house;
        }

        public String getBtn() {
            return btn;
        }

        /**
         * 顶部菜单
         */
        public static class HeaderBean {
            /**
             * IconBean inherits these fields unchanged, so any change here changes both menus.
             */
            private String icon;
            private String name;
            private String url;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 图标菜单（字段同顶部菜单）
         */
        public static class IconBean extends HeaderBean {
        }

        /**
         * 专题
         */
        public static class TopicBean {
            private String title;
            private String tag;
            private String desc;
            private String picurl;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public String getDesc() {
                return desc;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 推荐房源与“更多”链接
         */
        public static class HouseBean {
            /**
             * list holds the recommended listings, while moreurl is one link for the whole block,
             * not one per item.
             */
            private List<ListBean> list;
            private String moreurl;

            public List<ListBean> getList() {
                return list;
            }

            public String getMoreurl() {
                return moreurl;
            }

            public static class ListBean {
                private String title;
                private String district;
                private String block;
                private String communityname;
                /**
                 * price, room and buildingarea are raw strings. Any units or formatting come from
                 * the data as sent, and nothing is parsed here.
                 */
                private String price;
                private String room;
                private String buildingarea;
                /**
                 * tag is a list of plain strings, so a listing can carry any number of labels,
                 * including none.
                 */
                private List<String> tag;
                private String picurl;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getDistrict() {
                    return district;
                }

                public String getBlock() {
                    return block;
                }

                public String getCommunityname() {
                    return communityname;
                }

                public String getPrice() {
                    return price;
                }

                public String getRoom() {
                    return room;
                }

                public String getBuildingarea() {
                    return buildingarea;
                }

                public List<String> getTag() {
                    return tag;
                }

                public String getPicurl() {
                    return picurl;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
