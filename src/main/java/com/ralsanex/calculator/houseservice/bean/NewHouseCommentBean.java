/*
 * Holds one comment as eight public text fields, with no accessors or checks.
 */
package com.ralsanex.calculator.houseservice.bean;

public class NewHouseCommentBean {
	public String up;
	public String down;
	public String name;
	public String pic;
	public String content;
	public String date;

	public String url;
	public String datetime;
}
