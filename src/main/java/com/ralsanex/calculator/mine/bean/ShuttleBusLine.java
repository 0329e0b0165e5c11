/*
 * Holds one shuttle booking's text fields, each defaulting to empty, plus entry for nested lines
 * and an isSetting flag.
 */
package com.ralsanex.calculator.mine.bean;

public class ShuttleBusLine{

	public String order_id = "";
	public String serial_id = "";
	
	public String city_en = "";
	public String c_name = "";
	
	public String third_party = "";
	public String appointment_time = "";
	
	public String location_start = "";
	public String location_end = "";

	public String driver_info = "";
	
	public String status = "";
	
	/**
	 * Starts as an empty array rather than null, so it can be looped over without a check.
	 */
	public ShuttleBusLine[] entry = new ShuttleBusLine[0];
	
	public boolean isSetting = false;
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof NoticeModel)) {
			return false;
		}
		NoticeModel sys_msg = (NoticeModel) o;
		return order_id.equals(sys_msg.getId());
	}

	@Override
	public int hashCode() {
		return 31 + (order_id == null ? 0 : order_id.hashCode());
	}

}
