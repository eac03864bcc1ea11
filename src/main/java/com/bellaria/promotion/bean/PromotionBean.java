package com.bellaria.promotion.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holder. ret and advPlaces stay null when the data does not set them, so callers must
 * check before use.
 */
public class PromotionBean implements Serializable{

	/**
	 * Keep this value fixed. Changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -5557812040968147068L;
	
	private Integer ret;
	
	private ArrayList<Advs> advPlaces;

	/**
	 * @return the ret
	 */
	public Integer getRet() {
		return ret;
	}


	/**
	 * @param ret the ret to set
	 */
	public void setRet(Integer ret) {
		this.ret = ret;
	}


	/**
	 * @return the advPlaces
	 */
	public ArrayList<Advs> getAdvPlaces() {
		return advPlaces;
	}


	/**
	 * @param advPlaces the advPlaces to set
	 */
	public void setAdvPlaces(ArrayList<Advs> advPlaces) {
		this.advPlaces = advPlaces;
	}
	
	
	/**
	 * Must stay Serializable because the outer bean holds a list of these and is serialized with
	 * it.
	 */
	public static class Advs implements Serializable{

		private static final long serialVersionUID = 3631959546291883907L;
		
		private String imgUrl;
		private String title;
		private String clickImageUrl;
		private String target;
		/**
		 * beginTime and endTime are strings kept apart from the long startTime and closeTime.
		 * Setting one pair never updates the other.
		 */
		private String beginTime;
		/**
		 * Defaults to 0 when no value is set.
		 */
		private int objId;
		private String endTime;
		/**
		 * PromotionAdapter.refreshData rewrites this in place on every tick, and the item is
		 * removed once it is zero or below.
		 */
		private long surPlusTime;// 剩余时间
		/**
		 * Derived from surPlusTime by PromotionAdapter.refreshData. Setting it directly is
		 * overwritten on the next refresh.
		 */
		private String dateStr;

		private long startTime; // 活动开始时间
		private long closeTime; // 活动结束时间
		private long currentTime; // 当前时间
		/**
		 * PromotionAdapter.getView shows a countdown only when this is above zero; otherwise the
		 * time text is blank.
		 */
		private long differTime; // 时间差

		/**
		 * @return the startTime
		 */
		public long getStartTime() {
			return startTime;
		}
		/**
		 * @param startTime the startTime to set
		 */
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		/**
		 * @return the closeTime
		 */
		public long getCloseTime() {
			return closeTime;
		}
		/**
		 * @param closeTime the closeTime to set
		 */
		public void setCloseTime(long closeTime) {
			this.closeTime = closeTime;
		}
		/**
		 * @return the currentTime
		 */
		public long getCurrentTime() {
			return currentTime;
		}
		/**
		 * @param currentTime the currentTime to set
		 */
		public void setCurrentTime(long currentTime) {
			this.currentTime = currentTime;
		}
		/**
		 * @return the differTime
		 */
		public long getDifferTime() {
			return differTime;
		}
		/**
		 * @param differTime the differTime to set
		 */
		public void setDifferTime(long differTime) {
			this.differTime = differTime;
		}
		/**
		 * @return the imgUrl
		 */
		public String getImgUrl() {
			return imgUrl;
		}
		/**
		 * @param imgUrl the imgUrl to set
		 */
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}
		/**
		 * @param title the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}
		/**
		 * @return the clickImageUrl
		 */
		public String getClickImageUrl() {
			return clickImageUrl;
		}
		/**
		 * @param clickImageUrl the clickImageUrl to set
		 */
		public void setClickImageUrl(String clickImageUrl) {
			this.clickImageUrl = clickImageUrl;
		}
		/**
		 * @return the target
		 */
		public String getTarget() {
			return target;
		}
		/**
		 * @param target the target to set
		 */
		public void setTarget(String target) {
			this.target = target;
		}
		/**
		 * @return the beginTime
		 */
		public String getBeginTime() {
			return beginTime;
		}
		/**
		 * @param beginTime the beginTime to set
		 */
		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}
		
		 
		/**
		 * @return the objId
		 */
		public int getObjId() {
			return objId;
		}

		/**
		 * @param objId the objId to set
		 */
		public void setObjId(int objId) {
			this.objId = objId;
		}

		/**
		 * @return the endTime
		 */
		public String getEndTime() {
			return endTime;
		}
		/**
		 * @param endTime the endTime to set
		 */
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public long getSurPlusTime() {
			return surPlusTime;
		}
		public void setSurPlusTime(long surPlusTime) {
			this.surPlusTime = surPlusTime;
		}
		public String getDateStr() {
			return dateStr;
		}
		public void setDateStr(String dateStr) {
			this.dateStr = dateStr;
		}
		
	}
}
