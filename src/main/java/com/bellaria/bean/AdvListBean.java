/*
 * Models ad places, each holding a list of ads, and offers one lookup that picks a place's ads by
 * its numeric id. Data flows from advPlaces through getAdvs to the caller, and nothing here
 * changes the lists after they are set.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvListBean implements Serializable {
	public List<AdvPlaceBean> advPlaces;

	/**
	 * The ads of the place with the given id (1 banner, 8 scratch card, 9 promotion, 10 seckill,
	 * 11 ad rows, 12 icons), or null when the answer has no such place.
	 */
	public List<AdvPlaceBean.AdvBean> getAdvs(int placeId) {
		// A null result has three causes: advPlaces is null, no place matches, or the matching
		// place's own advs is null. The caller cannot tell which one occurred.
		if (advPlaces != null) {
			for (AdvPlaceBean place : advPlaces) {
				// The scan returns on the first match, so when two places share an id the later
				// one is never reached; places [8, 1, 8] with placeId 8 give the first entry's
				// advs.
				if (place.placeId == placeId) {
					return place.advs;
				}
			}
		}
		return null;
	}

	public static class AdvPlaceBean implements Serializable {
		public int placeId;
		public List<AdvBean> advs;

		public static class AdvBean implements Serializable {
			public int objId;
			public String type;
			public String target;
			public String title;
			public String sortName;
			public String imgUrl;
			public String clickImageUrl;
			public int recommendType;
			public String vip;
			public String price;
			public String modelName;
			/**
			 * These private fields have no setters, so their values can only come from reflection
			 * or Java deserialization.
			 */
			private String needLogin;
			private String canShutDown;
			private String parameter;
			private String parameterValue;
			private String outerName;
			private String targetId;
			private ArrayList<Adv> advList;

			public String getType() {
				return type;
			}

			public String getTarget() {
				return target;
			}

			public String getTitle() {
				return title;
			}

			public String getSortName() {
				return sortName;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public String getClickImageUrl() {
				return clickImageUrl;
			}

			public String getNeedLogin() {
				return needLogin;
			}

			public String getCanShutDown() {
				return canShutDown;
			}

			public String getParameter() {
				return parameter;
			}

			public String getParameterValue() {
				return parameterValue;
			}

			public String getOuterName() {
				return outerName;
			}

			public String getTargetId() {
				return targetId;
			}

			public ArrayList<Adv> getAdvList() {
				return advList;
			}

			public static class Adv implements Serializable {
				public int objId;
				public String target;
				public String targetName;
				public String imgUrl;
				public String clickImageUrl;
				public int recommendType;
			}
		}
	}
}
