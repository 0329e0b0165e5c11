/*
 * Serializable description of one prize task: ids, texts, colours and image links as strings, plus
 * three nested static classes for image slots, config texts and the award list. Each nested class
 * is also Serializable, so the whole object graph can be serialized as long as award_list holds a
 * serializable List implementation.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;
import java.util.List;

public class RecivePrizeTaskInfoBean implements Serializable{

    private static final long serialVersionUID = -2416291879442608560L;
    public String id;
    public String name;
    public ConfigListInfo config_list;
    public List<AwardListInfo> award_list;
    public EggImgs image;//活动图片
    public String bg_image;//背景大图
    public String rule_text;//规则文字显示
    public String  show_text;//中奖信息显示
    public String  show_color;//显示字体颜色
    public String award_num;//获得金币总量

    /**
     * Six image string slots with no accessors; slots never set stay null.
     */
    public static class EggImgs implements Serializable{
        public String image1;
        public String image2;
        public String image3;
        public String image4;
        public String image5;
        public String image6;
    }

    public static class ConfigListInfo implements Serializable {
        public String share_title;
        public String share_content;
        public String ad_provider;
        public String task_title_color;//滚球任务标题颜色
        public String task_title;//滚球任务标题
        public String award_list_title;//滚球结果标题
        public String award_list_title_color;//滚球结果标题颜色
    }

    public static class AwardListInfo implements Serializable {

        private static final long serialVersionUID = 5101344189652019298L;

        public String pic;
        public String name;
        public String num;
    }

}
