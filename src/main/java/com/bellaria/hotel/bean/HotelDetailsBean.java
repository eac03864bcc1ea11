/*
 * Serializable model of one hotel's details: descriptive text, a score with a count, image
 * addresses and the hotel's rooms, each room holding its rate plans. All three levels implement
 * Serializable, so serializing a hotel also serializes its rooms and their plans.
 */
package com.bellaria.hotel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsBean implements Serializable {
	private String hotelName;
	/**
	 * The score is kept as text and the count as an int, so a caller comparing scores must parse
	 * the string first.
	 */
	private String score;
	private int count;
	private String address;
	private String district;
	private String businessZone;
	private String phone;
	private String generalAmenities;
	private String traffic;
	private String introEditor;
	/**
	 * getImages returns this array itself, not a copy, so a change a caller makes to it also shows
	 * in the bean.
	 */
	private String[] images;
	private ArrayList<RoomBean> rooms;

	public String getHotelName() {
		return hotelName;
	}

	public String getScore() {
		return score;
	}

	public int getCount() {
		return count;
	}

	public String getAddress() {
		return address;
	}

	public String getDistrict() {
		return district;
	}

	public String getBusinessZone() {
		return businessZone;
	}

	public String getPhone() {
		return phone;
	}

	public String getGeneralAmenities() {
		return generalAmenities;
	}

	public String getTraffic() {
		return traffic;
	}

	public String getIntroEditor() {
		return introEditor;
	}

	public String[] getImages() {
		return images;
	}

	public ArrayList<RoomBean> getRooms() {
		return rooms;
	}

	public static class RoomBean implements Serializable {
		private String roomId;
		private String name;
		private String area;
		private String floor;
		private String netState;
		private String bedType;
		/** "房满" when the room is full */
		private String comments;
		private String imageUrl;
		private String bigImageUrl;
		/**
		 * Declared as List rather than ArrayList, unlike rooms above; with no initializer it stays
		 * null until something sets it.
		 */
		private List<RatePlan> ratePlans;

		public String getRoomId() {
			return roomId;
		}

		public String getName() {
			return name;
		}

		public String getArea() {
			return area;
		}

		public String getFloor() {
			return floor;
		}

		public String getNetState() {
			return netState;
		}

		public String getBedType() {
			return bedType;
		}

		public String getComments() {
			return comments;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getBigImageUrl() {
			return bigImageUrl;
		}

		public List<RatePlan> getRatePlans() {
			return ratePlans;
		}

		public static class RatePlan implements Serializable {
			private String ratePlanId;
			private String ratePlanName;
			private String roomTypeId;
			/**
			 * Amounts are doubles in the unit named by currency; averageRate and rateTotalPrice
			 * are separate stored values, and no code here derives one from the other.
			 */
			private double averageRate;
			private double rateTotalPrice;
			private String currency;
			private String customerType;

			public String getRatePlanId() {
				return ratePlanId;
			}

			public String getRatePlanName() {
				return ratePlanName;
			}

			public String getRoomTypeId() {
				return roomTypeId;
			}

			public double getAverageRate() {
				return averageRate;
			}

			public double getRateTotalPrice() {
				return rateTotalPrice;
			}

			public String getCurrency() {
				return currency;
			}

			public String getCustomerType() {
				return customerType;
			}
		}
	}
}
