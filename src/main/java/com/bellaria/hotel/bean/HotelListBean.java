package com.bellaria.hotel.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotelListBean {
	/** "1000" on success, else a code for ResultCode */
	private String ret;
	private ArrayList<HotelBean> hotelResultList;

	public String getRet() {
		return ret;
	}

	public ArrayList<HotelBean> getHotelResultList() {
		return hotelResultList;
	}

	/**
	 * Sorts the given list in place by price, cheapest first when flag is 0, dearest first
	 * otherwise, and returns the same list.
	 */
	public static List<HotelBean> getPriceResultList(List<HotelBean> list, final int flag) {
		Collections.sort(list, new Comparator<HotelBean>() {
			@Override
			public int compare(HotelBean a, HotelBean b) {
				int c = a.getPrice() < b.getPrice() ? -1 : (a.getPrice() == b.getPrice() ? 0 : 1);
				return flag == 0 ? c : -c;
			}
		});
		return list;
	}

	/**
	 * Sorts the given list in place by star rate, lowest first when flag is 0, highest first
	 * otherwise, and returns the same list.
	 */
	public static List<HotelBean> getStarResultList(List<HotelBean> list, final int flag) {
		Collections.sort(list, new Comparator<HotelBean>() {
			@Override
			public int compare(HotelBean a, HotelBean b) {
				int c = a.getStarRate() < b.getStarRate() ? -1 : (a.getStarRate() == b.getStarRate() ? 0 : 1);
				return flag == 0 ? c : -c;
			}
		});
		return list;
	}

	public static class HotelBean {
		private String hotelId;
		private String hotelName;
		private int starRate;
		private String address;
		private String score;
		private int price;
		private String hotelPic;

		public String getHotelId() {
			return hotelId;
		}

		public String getHotelName() {
			return hotelName;
		}

		public int getStarRate() {
			return starRate;
		}

		public String getAddress() {
			return address;
		}

		public String getScore() {
			return score;
		}

		public int getPrice() {
			return price;
		}

		public String getHotelPic() {
			return hotelPic;
		}
	}
}
