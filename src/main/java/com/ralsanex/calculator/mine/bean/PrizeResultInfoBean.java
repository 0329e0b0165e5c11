/*
 * Serializable pair of strings, a status code and a num, with a fixed serialVersionUID so the
 * serialized form stays stable.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;

/** 
 * Des   : 可以领取的物品或者抵用券信息
 */
public class PrizeResultInfoBean  implements Serializable{
    
    private static final long serialVersionUID = 2787283747047293530L;
    public String  status;//1（现金），2（实物），3（优惠券），4（赔偿金）
    public  String num;

}
