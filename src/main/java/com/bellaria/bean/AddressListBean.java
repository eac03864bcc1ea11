/*
 * Holds a list of shipping-address records, each a plain field bag with accessors and no logic of
 * its own. The outer type only wraps the public myCons list. Every read or write of an address
 * goes straight to an AddressBean field or accessor, so entries share no state and no call order
 * is required.
 */
package com.bellaria.bean;

import com.util.db.annotation.Table;
import java.io.Serializable;
import java.util.ArrayList;

public class AddressListBean implements Serializable {
	/**
	 * Public with no accessor, so callers read and replace the list directly; it stays null until
	 * assigned.
	 */
	public ArrayList<AddressBean> myCons;

	// 收货地址 (本地表 t_address)
	@Table(name = "t_address")
	public static class AddressBean implements Serializable {
		public int id;
		public String acceptName;
		public String mobilePhone;
		/**
		 * province, city and area have getters but no setters, so in Java source they can only be
		 * changed by assigning the public field directly, unlike the three matching id fields
		 * below, which have setters.
		 */
		public String province;
		public String city;
		public String area;
		public String address;
		public String post;
		public int province_id;
		public int city_id;
		public int area_id;
		public int isTradeAddress;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAcceptName() {
			return acceptName;
		}

		public void setAcceptName(String acceptName) {
			this.acceptName = acceptName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getArea() {
			return area;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPost() {
			return post;
		}

		public void setPost(String post) {
			this.post = post;
		}

		public int getProvince_id() {
			return province_id;
		}

		public void setProvince_id(int province_id) {
			this.province_id = province_id;
		}

		public int getCity_id() {
			return city_id;
		}

		public void setCity_id(int city_id) {
			this.city_id = city_id;
		}

		public int getArea_id() {
			return area_id;
		}

		public void setArea_id(int area_id) {
			this.area_id = area_id;
		}

		public int getIsTradeAddress() {
			return isTradeAddress;
		}

		public void setIsTradeAddress(int isTradeAddress) {
			this.isTradeAddress = isTradeAddress;
		}
	}
}
