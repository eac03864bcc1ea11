/*
 * Holds the detail of one after-sale record: its ids, type, state, text, address and images, the
 * goods it covers, its payment records, and the delivery and applicant details. Every value, money
 * and flags included, is a String, so callers parse numbers themselves. There are no setters, and
 * each getter returns the field itself, so an array or list it returns is the bean's own object
 * and changes to it show in the bean.
 */
package com.bellaria.afterservice.bean;

import java.util.ArrayList;
import java.util.List;

public class AfterServiceDetailBean {
	private String docId;
	private String aliasCode;
	private String customerAliascode;
	private String createDate;
	private String type;
	private String state;
	private String content;
	private String address;
	private String emoney;
	/**
	 * Photos attached to the application; may be null when none were sent, since nothing here sets
	 * a default.
	 */
	private String[] applyDocumentImages;
	/**
	 * The goods the record covers, one OrderItem each.
	 */
	private ArrayList<OrderItem> orderItems;
	/**
	 * How the order was paid, one PayRec per payment mode.
	 */
	private List<PayRec> payRec;
	private ApplyCustomerDocument applyCustomerDocument;
	private ApplyDocumentInfo applyDocumentInfo;

	public String getDocId() {
		return docId;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public String getCustomerAliascode() {
		return customerAliascode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getType() {
		return type;
	}

	public String getState() {
		return state;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public String getEmoney() {
		return emoney;
	}

	public String[] getApplyDocumentImages() {
		return applyDocumentImages;
	}

	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public List<PayRec> getPayRec() {
		return payRec;
	}

	public ApplyCustomerDocument getApplyCustomerDocument() {
		return applyCustomerDocument;
	}

	public ApplyDocumentInfo getApplyDocumentInfo() {
		return applyDocumentInfo;
	}

	/**
	 * One product line: name, price and amount as text, plus the path of its image.
	 */
	public static class OrderItem {
		private String name;
		private String price;
		private String amount;
		private String imgPath;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getAmount() {
			return amount;
		}

		public String getImgPath() {
			return imgPath;
		}
	}

	/**
	 * One payment mode's share: its id, display name and amount.
	 */
	public static class PayRec {
		private String payModeId;
		private String payModeName;
		/** in cents */
		private String amount;

		public String getPayModeId() {
			return payModeId;
		}

		public String getPayModeName() {
			return payModeName;
		}

		public String getAmount() {
			return amount;
		}
	}

	/**
	 * Carries only the state value of the customer document.
	 */
	public static class ApplyCustomerDocument {
		private String stateValue;

		public String getStateValue() {
			return stateValue;
		}
	}

	/**
	 * Delivery details of the return (fee, who bears it, whether the user pays it, waybill number,
	 * carrier, image, address, contact) and the applicant's name, phone, reason and price.
	 */
	public static class ApplyDocumentInfo {
		private String deliveryFee;
		private String deliveryFeeBearType;
		private String isUserPayDeliveryFee;
		private String deliveryNo;
		private String deliveryName;
		private String deliveryImag;
		private String deliveryAddress;
		private String deliveryUser;
		private String deliveryPhone;
		private String applyName;
		private String telePhone;
		private String reason;
		private String price;

		public String getDeliveryFee() {
			return deliveryFee;
		}

		public String getDeliveryFeeBearType() {
			return deliveryFeeBearType;
		}

		public String getIsUserPayDeliveryFee() {
			return isUserPayDeliveryFee;
		}

		public String getDeliveryNo() {
			return deliveryNo;
		}

		public String getDeliveryName() {
			return deliveryName;
		}

		public String getDeliveryImag() {
			return deliveryImag;
		}

		public String getDeliveryAddress() {
			return deliveryAddress;
		}

		public String getDeliveryUser() {
			return deliveryUser;
		}

		public String getDeliveryPhone() {
			return deliveryPhone;
		}

		public String getApplyName() {
			return applyName;
		}

		public String getTelePhone() {
			return telePhone;
		}

		public String getReason() {
			return reason;
		}

		public String getPrice() {
			return price;
		}
	}
}
