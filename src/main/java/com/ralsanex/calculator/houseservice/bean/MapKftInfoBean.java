/*
 * Holds one detail record: text fields for title, two counts, contact, route, content and four
 * time values, plus a list of HouseEntity items that extend MapPoint. Each field is stored and
 * returned unchanged through a setter and getter pair. Counts and times stay strings, and the
 * house list is kept by reference. The outer class does not implement Serializable, so passing an
 * instance on its own to ObjectOutputStream throws NotSerializableException.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.util.map.MapPoint;

import java.util.List;

public class MapKftInfoBean {
	private String id;
	private String title;
	/**
	 * count and apply_count are two distinct text fields; setting one leaves the other untouched.
	 */
	private String count;
	private String activity_name;
	private String activity_id;
	private String phone;
	private String apply_count;
	private String lookhouse_route;
	private String content;
	/**
	 * muster_time, last_time, apply_end_time and line_time are independent strings; nothing here
	 * checks their order, so apply_end_time may hold a later value than muster_time.
	 */
	private String muster_time;
	private String last_time;
	private String apply_end_time;
	private String line_time;

	/**
	 * Null until setHouse is called; an empty list is also possible and is kept as given.
	 */
	private List<HouseEntity> house;

	/**
	 * A static nested class, so items can be built without an outer instance. It has the same
	 * fields as LookHoustTeamEntry's LineHaveHousesBean, but it is a different type with no
	 * conversion between the two.
	 */
	public static class HouseEntity extends MapPoint {
		private String name;
		private String saletext;
		private String price;
		private String district;
		private String pic_s320;
		private String address;
		private String buy;
		private String hid;
		private String city_code;

		public void setName(String name) {
			this.name = name;
		}

		public void setSaletext(String saletext) {
			this.saletext = saletext;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setPic_s320(String pic_s320) {
			this.pic_s320 = pic_s320;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBuy(String buy) {
			this.buy = buy;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public void setCity_code(String city_code) {
			this.city_code = city_code;
		}

		public String getName() {
			return name;
		}

		public String getSaletext() {
			return saletext;
		}

		public String getPrice() {
			return price;
		}

		public String getDistrict() {
			return district;
		}

		public String getPic_s320() {
			return pic_s320;
		}

		public String getAddress() {
			return address;
		}

		public String getBuy() {
			return buy;
		}

		public String getHid() {
			return hid;
		}

		public String getCity_code() {
			return city_code;
		}

		/**
		 * Overrides with plain access to the inherited x and y fields, so the value returned is
		 * exactly the value last stored by setX or setY.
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

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

	public void setLookhouse_route(String lookhouse_route) {
		this.lookhouse_route = lookhouse_route;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMuster_time(String muster_time) {
		this.muster_time = muster_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public void setApply_end_time(String apply_end_time) {
		this.apply_end_time = apply_end_time;
	}

	public void setLine_time(String line_time) {
		this.line_time = line_time;
	}

	/**
	 * Keeps the caller's list itself; later edits to that list are visible through getHouse().
	 */
	public void setHouse(List<HouseEntity> house) {
		this.house = house;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCount() {
		return count;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns text; parse it before any numeric comparison.
	 */
	public String getApply_count() {
		return apply_count;
	}

	public String getLookhouse_route() {
		return lookhouse_route;
	}

	public String getContent() {
		return content;
	}

	public String getMuster_time() {
		return muster_time;
	}

	public String getLast_time() {
		return last_time;
	}

	public String getApply_end_time() {
		return apply_end_time;
	}

	public String getLine_time() {
		return line_time;
	}

	public List<HouseEntity> getHouse() {
		return house;
	}

}
