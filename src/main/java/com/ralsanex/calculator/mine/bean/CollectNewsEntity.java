/*
 * Plain holder for one saved news item: eight public String fields and no methods, so unset fields
 * stay null.
 */
package com.ralsanex.calculator.mine.bean;

public class CollectNewsEntity {

    public String type;
    public String newsid;
    public String url;
    public String title;
    public String picurl;
    public String createtime;
    public String content;
    public String author;
}
