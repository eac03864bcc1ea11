/*
 * Three-level region tree, provinces containing cities containing areas, read top-down through
 * getCities and getAreas. The numeric ids are public fields without getters, while names and child
 * lists have both. Nothing checks that a child list is non-null.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaListBean implements Serializable {
	public ArrayList<ProvinceBean> provinces;

	public static class ProvinceBean implements Serializable {
		public int provinceId;
		public String provinceName;
		public ArrayList<CityBean> cities;

		public String getProvinceName() {
			return provinceName;
		}

		public ArrayList<CityBean> getCities() {
			return cities;
		}
	}

	public static class CityBean implements Serializable {
		public int cityId;
		public String cityName;
		public ArrayList<AreaBean> areas;

		public String getCityName() {
			return cityName;
		}

		public ArrayList<AreaBean> getAreas() {
			return areas;
		}
	}

	public static class AreaBean implements Serializable {
		public int areaId;
		public String areaName;

		public String getAreaName() {
			return areaName;
		}
	}
}
