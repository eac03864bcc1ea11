/*
 * Holds a serializable list of cities, each an id and a name, and can give the names alone in the
 * same order as the list.
 */
package com.bellaria.hotel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityListBean implements Serializable {
	private ArrayList<City> cityList;

	public ArrayList<City> getCityList() {
		return cityList;
	}

	/** The city names, in the same order as getCityList(). */
	public ArrayList<String> getCityNameList() {
		ArrayList<String> names = new ArrayList<String>();
		// A null city list gives an empty list of names, never null.
		if (cityList != null) {
			for (City city : cityList) {
				names.add(city.getCityName());
			}
		}
		return names;
	}

	public static class City implements Serializable {
		private String cityId;
		private String cityName;

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}
	}
}
