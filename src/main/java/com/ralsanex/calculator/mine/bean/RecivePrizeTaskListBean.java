/*
 * Serializable list entry for one task with every field held as a string, so numeric values such
 * as price_times and period stay in string form and need parsing before any arithmetic.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;

/** 
 * Des   : 获取滚球任务列表的返回信息
 */
public class RecivePrizeTaskListBean implements Serializable {
  
  private static final long serialVersionUID = 3156796278774858472L;
  public  String   id;
  public  String   name;
  public  String   type;
  public  String   price_times;//单次购买花费金币数量
  public  String   period;//推送期数
  public  String   time_line;//推送时间
  public  String   begin_time;//开始时间
  public  String   image;
  public  String   share_title;
  public  String   share_content;
  public  String   share_link;
  public  String   ad_link;
  /**
   * Compared as a string, so a check against a code must use "0" to "3", not ints.
   */
  public  String status;//任务状态 0未开始 1推送中 2已开奖 3已取消
  public  String   desc;//描述
}
