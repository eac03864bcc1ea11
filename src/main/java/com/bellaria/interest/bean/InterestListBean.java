/*
 * Data holder for one page of a supplier interest list: a result string, the current and total
 * page numbers, and the page's InterestBean entries. InterestListAdapter reads the entries. Every
 * field has a plain getter and setter, and both classes implement Serializable, so a page can be
 * put into Intent extras or a Bundle.
 */
package com.bellaria.interest.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InterestListBean implements Serializable{
	private String ret;
	private int currentPage;
	private int totalPage;

	/**
	 * Declared as the concrete ArrayList rather than List, so the field's type is itself
	 * Serializable and the whole bean stays serializable.
	 */
	private ArrayList<InterestBean> interestList;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<InterestBean> getInterestList() {
		return interestList;
	}

	public void setInterestList(ArrayList<InterestBean> interestList) {
		this.interestList = interestList;
	}
	
	/**
	 * Static, so an entry holds no reference to an outer InterestListBean and can be serialized on
	 * its own.
	 */
	public static class InterestBean implements  Serializable{

		private String supplierId;
		private String supplierName;
		/**
		 * interestTotal and interestCurrent drive the progress bar in InterestListAdapter. current
		 * is the filled weight and total minus current is the remaining weight.
		 */
		private int interestTotal;
		private int interestCurrent;
		/**
		 * A double. The adapter turns it into text by concatenation, so whole values show a
		 * trailing ".0".
		 */
		private double interestCount;
		private String decreaseScale;
		/**
		 * Shown as-is with a 元 suffix added by the adapter. decreaseScale above is shown with no
		 * suffix.
		 */
		private String distributeBonus;

		public String getSupplierId() {
			return supplierId;
		}

		public void setSupplierId(String supplierId) {
			this.supplierId = supplierId;
		}

		public String getSupplierName() {
			return supplierName;
		}

		public void setSupplierName(String supplierName) {
			this.supplierName = supplierName;
		}

		public int getInterestTotal() {
			return interestTotal;
		}

		public void setInterestTotal(int interestTotal) {
			this.interestTotal = interestTotal;
		}

		public int getInterestCurrent() {
			return interestCurrent;
		}

		public void setInterestCurrent(int interestCurrent) {
			this.interestCurrent = interestCurrent;
		}

		public double getInterestCount() {
			return interestCount;
		}

		public void setInterestCount(double interestCount) {
			this.interestCount = interestCount;
		}

		public String getDecreaseScale() {
			return decreaseScale;
		}

		public void setDecreaseScale(String decreaseScale) {
			this.decreaseScale = decreaseScale;
		}

		public String getDistributeBonus() {
			return distributeBonus;
		}

		public void setDistributeBonus(String distributeBonus) {
			this.distributeBonus = distributeBonus;
		}

	}
}
