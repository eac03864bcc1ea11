/*
 * Holds no fields of its own and only groups two nested data types, Product and Present. A Product
 * carries its text fields, a type code and a selection flag, which are set through setters, plus
 * two separate lists of Present entries. A Present is read-only and exposed through getters.
 */
package com.bellaria.shopcart.bean;

import java.util.List;

/**
 * Cart answer of the new cart screen: products, each with its gifts.
 */
public class OrderBean {

	/**
	 * Values are filled through setters; only id, type and the two Present lists can be read back.
	 */
	public static class Product {
		private String id;
		private String title;
		private String price;
		private String image;
		// 0 product, 1 gift, 2 trade-in gift
		private int type;
		private int isSelect;
		// id of the product a gift row belongs to
		private String foreign_key;
		private List<Present> gifts;
		private List<Present> presents;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setIsSelect(int isSelect) {
			this.isSelect = isSelect;
		}

		public void setForeign_key(String foreign_key) {
			this.foreign_key = foreign_key;
		}

		public List<Present> getGifts() {
			return gifts;
		}

		public List<Present> getPresents() {
			return presents;
		}
	}

	/**
	 * One entry of a Product's gifts or presents list, readable only through its getters.
	 */
	public static class Present {
		private String productId;
		private String productName;
		private String price;
		private String picPath;
		private int isSelect;

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public String getPrice() {
			return price;
		}

		public String getPicPath() {
			return picPath;
		}

		public int getIsSelect() {
			return isSelect;
		}
	}
}
