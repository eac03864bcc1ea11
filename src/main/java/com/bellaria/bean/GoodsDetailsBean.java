/*
 * Full detail of one goods item: pictures, prices, gifts, specs, discounts, group-buy and seckill
 * timing, coupons and comments. These are held in private fields, and each top-level field has a
 * plain getter and setter. The nested static types model the sub-objects and, apart from
 * CouponRuleBean.setReceived, have getters only. Each getter returns the stored reference, so a
 * list, array or map obtained from it is shared with the bean. The one method with logic,
 * getSelPresentIds(int), combines selPresentIds with the present's type.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailsBean implements Serializable {
	private String isCommon;
	private String url;
	private String articleId;
	private String articleTitle;
	/**
	 * picPath and picPathThumb are separate arrays. Nothing here keeps their lengths equal, so
	 * index i of one need not have a match in the other.
	 */
	private String[] picPath;
	private String[] picPathThumb;
	private String imgUrl;
	private String shareUrl;
	private String shareImgUrl;
	private String attrs;
	/**
	 * pubshType and canBuyAmount are ints here, while AgentProductListBean stores fields of the
	 * same names as Strings.
	 */
	private int pubshType;
	private int canBuyAmount;
	/**
	 * remarkCount is stored apart from remarks, and no code ties it to the list's size.
	 */
	private List<RemarkBean> remarks;
	private int remarkCount;
	/**
	 * present and selPresentIds are read together by getSelPresentIds(int). Set both before
	 * calling it, since a null present yields "" whatever the ids.
	 */
	private PresentBean present;
	private String present2Article;
	private String selPresentIds;
	private String selSpecIds;
	private List<SpecBean> specs;
	/**
	 * Declared as the Map interface, so Java serialization of this bean succeeds only if the
	 * assigned map is itself serializable. The same holds for the List fields.
	 */
	private Map<String, Integer> articleMap;
	private OrderDiscount orderDiscount;
	private int isGlobal;
	/**
	 * Unlike the int flags around it, such as isGlobal, isDiscount and isVip, this is a boolean.
	 * No code here interprets any of these flags.
	 */
	private boolean isSelfSupport;
	private String bContent;
	private String bAmount;
	private Promotion promotion;
	private String discountNum;
	private int isDiscount;
	private String columnTreePathString;
	private String rulePrefix;
	private String ruleSuffix;
	private String ruleRemark;
	private String rightIcon;
	private List<ShopGradeDiscount> shopGradeDiscountMapping;
	private int isVip;
	private String point;
	private String ponitConsumption;
	private String price;
	private String marketPrice;
	private String qPrice;
	/**
	 * price, marketPrice, qPrice and bPrice are all Strings; nothing here parses or compares them.
	 */
	private String bPrice;
	private String isAttention;
	private int isTogetherBuy;
	private String togetherBuyDescribe;
	private String togetherBuyPrice;
	private String togetherBuyDiscount;
	private int togetherBuyLimitAmount;
	private String togetherBuyLimitDescribe;
	/**
	 * beginMills/endMills (long) and beginTime/endTime (String) are stored independently. No code
	 * derives one pair from the other or checks that begin precedes end.
	 */
	private long beginMills;
	private long endMills;
	private String beginTime;
	private String endTime;
	private String payGold;
	/**
	 * payGold is a String while gold is an int, and no code links the two.
	 */
	private int gold;
	private String activityId;
	private int limitState;
	/**
	 * Typed as ArrayList in both getter and setter, so a plain List cannot be passed in.
	 */
	private ArrayList<CouponRuleBean> couponRules;
	private String commissionValue;
	private SeckillAdvanceNotice seckillAdvanceNotice;

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String[] getPicPath() {
		return picPath;
	}

	public void setPicPath(String[] picPath) {
		this.picPath = picPath;
	}

	public String[] getPicPathThumb() {
		return picPathThumb;
	}

	public void setPicPathThumb(String[] picPathThumb) {
		this.picPathThumb = picPathThumb;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public String getAttrs() {
		return attrs;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public int getPubshType() {
		return pubshType;
	}

	public void setPubshType(int pubshType) {
		this.pubshType = pubshType;
	}

	public int getCanBuyAmount() {
		return canBuyAmount;
	}

	public void setCanBuyAmount(int canBuyAmount) {
		this.canBuyAmount = canBuyAmount;
	}

	public List<RemarkBean> getRemarks() {
		return remarks;
	}

	public void setRemarks(List<RemarkBean> remarks) {
		this.remarks = remarks;
	}

	public int getRemarkCount() {
		return remarkCount;
	}

	public void setRemarkCount(int remarkCount) {
		this.remarkCount = remarkCount;
	}

	public PresentBean getPresent() {
		return present;
	}

	public void setPresent(PresentBean present) {
		this.present = present;
	}

	public String getPresent2Article() {
		return present2Article;
	}

	public void setPresent2Article(String present2Article) {
		this.present2Article = present2Article;
	}

	/**
	 * This no-argument overload returns the raw field, which may be null, without checking the
	 * present type.
	 */
	public String getSelPresentIds() {
		return selPresentIds;
	}

	/**
	 * The chosen gift ids ("12," form) when this goods' present is of the given type, else "".
	 */
	public String getSelPresentIds(int presentType) {
		// The checks run left to right and stop early, so present.getPresentType() is reached only
		// when present is non-null. With present type 2 and selPresentIds "12,", argument 2
		// returns "12," and argument 1 returns "". A null selPresentIds returns "" for any
		// argument.
		if (selPresentIds == null || present == null || present.getPresentType() != presentType) {
			return "";
		}
		return selPresentIds;
	}

	public void setSelPresentIds(String selPresentIds) {
		this.selPresentIds = selPresentIds;
	}

	public String getSelSpecIds() {
		return selSpecIds;
	}

	public void setSelSpecIds(String selSpecIds) {
		this.selSpecIds = selSpecIds;
	}

	public List<SpecBean> getSpecs() {
		return specs;
	}

	public void setSpecs(List<SpecBean> specs) {
		this.specs = specs;
	}

	public Map<String, Integer> getArticleMap() {
		return articleMap;
	}

	public void setArticleMap(Map<String, Integer> articleMap) {
		this.articleMap = articleMap;
	}

	public OrderDiscount getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(OrderDiscount orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	public int getIsGlobal() {
		return isGlobal;
	}

	public void setIsGlobal(int isGlobal) {
		this.isGlobal = isGlobal;
	}

	public boolean getIsSelfSupport() {
		return isSelfSupport;
	}

	public void setIsSelfSupport(boolean isSelfSupport) {
		this.isSelfSupport = isSelfSupport;
	}

	public String getBContent() {
		return bContent;
	}

	public void setBContent(String bContent) {
		this.bContent = bContent;
	}

	public String getBAmount() {
		return bAmount;
	}

	public void setBAmount(String bAmount) {
		this.bAmount = bAmount;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public String getDiscountNum() {
		return discountNum;
	}

	public void setDiscountNum(String discountNum) {
		this.discountNum = discountNum;
	}

	public int getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getColumnTreePathString() {
		return columnTreePathString;
	}

	public void setColumnTreePathString(String columnTreePathString) {
		this.columnTreePathString = columnTreePathString;
	}

	public String getRulePrefix() {
		return rulePrefix;
	}

	public void setRulePrefix(String rulePrefix) {
		this.rulePrefix = rulePrefix;
	}

	public String getRuleSuffix() {
		return ruleSuffix;
	}

	public void setRuleSuffix(String ruleSuffix) {
		this.ruleSuffix = ruleSuffix;
	}

	public String getRuleRemark() {
		return ruleRemark;
	}

	public void setRuleRemark(String ruleRemark) {
		this.ruleRemark = ruleRemark;
	}

	public String getRightIcon() {
		return rightIcon;
	}

	public void setRightIcon(String rightIcon) {
		this.rightIcon = rightIcon;
	}

	public List<ShopGradeDiscount> getShopGradeDiscountMapping() {
		return shopGradeDiscountMapping;
	}

	public void setShopGradeDiscountMapping(List<ShopGradeDiscount> shopGradeDiscountMapping) {
		this.shopGradeDiscountMapping = shopGradeDiscountMapping;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPonitConsumption() {
		return ponitConsumption;
	}

	public void setPonitConsumption(String ponitConsumption) {
		this.ponitConsumption = ponitConsumption;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getQPrice() {
		return qPrice;
	}

	public void setQPrice(String qPrice) {
		this.qPrice = qPrice;
	}

	public String getBPrice() {
		return bPrice;
	}

	public void setBPrice(String bPrice) {
		this.bPrice = bPrice;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public int getIsTogetherBuy() {
		return isTogetherBuy;
	}

	public void setIsTogetherBuy(int isTogetherBuy) {
		this.isTogetherBuy = isTogetherBuy;
	}

	public String getTogetherBuyDescribe() {
		return togetherBuyDescribe;
	}

	public void setTogetherBuyDescribe(String togetherBuyDescribe) {
		this.togetherBuyDescribe = togetherBuyDescribe;
	}

	public String getTogetherBuyPrice() {
		return togetherBuyPrice;
	}

	public void setTogetherBuyPrice(String togetherBuyPrice) {
		this.togetherBuyPrice = togetherBuyPrice;
	}

	public String getTogetherBuyDiscount() {
		return togetherBuyDiscount;
	}

	public void setTogetherBuyDiscount(String togetherBuyDiscount) {
		this.togetherBuyDiscount = togetherBuyDiscount;
	}

	public int getTogetherBuyLimitAmount() {
		return togetherBuyLimitAmount;
	}

	public void setTogetherBuyLimitAmount(int togetherBuyLimitAmount) {
		this.togetherBuyLimitAmount = togetherBuyLimitAmount;
	}

	public String getTogetherBuyLimitDescribe() {
		return togetherBuyLimitDescribe;
	}

	public void setTogetherBuyLimitDescribe(String togetherBuyLimitDescribe) {
		this.togetherBuyLimitDescribe = togetherBuyLimitDescribe;
	}

	public long getBeginMills() {
		return beginMills;
	}

	public void setBeginMills(long beginMills) {
		this.beginMills = beginMills;
	}

	public long getEndMills() {
		return endMills;
	}

	public void setEndMills(long endMills) {
		this.endMills = endMills;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPayGold() {
		return payGold;
	}

	public void setPayGold(String payGold) {
		this.payGold = payGold;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getLimitState() {
		return limitState;
	}

	public void setLimitState(int limitState) {
		this.limitState = limitState;
	}

	public ArrayList<CouponRuleBean> getCouponRules() {
		return couponRules;
	}

	public void setCouponRules(ArrayList<CouponRuleBean> couponRules) {
		this.couponRules = couponRules;
	}

	public String getCommissionValue() {
		return commissionValue;
	}

	public void setCommissionValue(String commissionValue) {
		this.commissionValue = commissionValue;
	}

	public SeckillAdvanceNotice getSeckillAdvanceNotice() {
		return seckillAdvanceNotice;
	}

	public void setSeckillAdvanceNotice(SeckillAdvanceNotice seckillAdvanceNotice) {
		this.seckillAdvanceNotice = seckillAdvanceNotice;
	}

	/**
	 * Gift offer attached to the goods. presentType is the value getSelPresentIds(int) compares
	 * against, and articles lists the gift items. buyAmount is a double while presentAmount is a
	 * String, and nothing here relates them.
	 */
	public static class PresentBean implements Serializable {
		private int presentId;
		private int presentType;
		private int selectable;
		private double buyAmount;
		private String presentAmount;
		private List<ArticleBean> articles;

		public int getPresentId() {
			return presentId;
		}

		public int getPresentType() {
			return presentType;
		}

		public int getSelectable() {
			return selectable;
		}

		public double getBuyAmount() {
			return buyAmount;
		}

		public String getPresentAmount() {
			return presentAmount;
		}

		public List<ArticleBean> getArticles() {
			return articles;
		}
	}

	/**
	 * One gift item. Its presentId is stored independently of the enclosing PresentBean's
	 * presentId, and no code checks that the two match.
	 */
	public static class ArticleBean implements Serializable {
		private int presentId;
		private String presentName;
		private String presentPic;
		private int presentNum;

		public int getPresentId() {
			return presentId;
		}

		public String getPresentName() {
			return presentName;
		}

		public String getPresentPic() {
			return presentPic;
		}

		public int getPresentNum() {
			return presentNum;
		}
	}

	/**
	 * All three values are ints with getters only; no code here applies discountValue to an order
	 * total.
	 */
	public static class OrderDiscount implements Serializable {
		private int id;
		private int orderMoneyTo;
		private int discountValue;

		public int getId() {
			return id;
		}

		public int getOrderMoneyTo() {
			return orderMoneyTo;
		}

		public int getDiscountValue() {
			return discountValue;
		}
	}

	/**
	 * Coupon rule held as Strings; received is the only field of this type that has a setter.
	 */
	public static class CouponRuleBean implements Serializable {
		private String id;
		private String ruleName;
		private String limitPrice;
		private String discount;
		private String activeTime;
		private String expireTime;
		private String received;

		public String getId() {
			return id;
		}

		public String getRuleName() {
			return ruleName;
		}

		public String getLimitPrice() {
			return limitPrice;
		}

		public String getDiscount() {
			return discount;
		}

		public String getActiveTime() {
			return activeTime;
		}

		public String getExpireTime() {
			return expireTime;
		}

		public String getReceived() {
			return received;
		}

		public void setReceived(String received) {
			this.received = received;
		}
	}

	/**
	 * Has the same three fields as GoodsCommentListBean.RemarkBean but is a distinct type, so
	 * instances of one cannot be placed in a list of the other.
	 */
	public static class RemarkBean implements Serializable {
		private String userName;
		private String createDate;
		private String content;

		public String getUserName() {
			return userName;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getContent() {
			return content;
		}
	}

	/**
	 * One spec dimension: a name and its list of values. Each value's isSelect is an int, and
	 * nothing here enforces how many values are selected.
	 */
	public static class SpecBean implements Serializable {
		private String specName;
		private List<SpecValue> specValue;

		public String getSpecName() {
			return specName;
		}

		public List<SpecValue> getSpecValue() {
			return specValue;
		}

		/**
		 * specValueId is an int, while the outer selSpecIds is a String; no code here builds one
		 * from the other.
		 */
		public static class SpecValue implements Serializable {
			private int specValueId;
			private String specValueName;
			private String pic;
			private int isSelect;

			public int getSpecValueId() {
				return specValueId;
			}

			public String getSpecValueName() {
				return specValueName;
			}

			public String getPic() {
				return pic;
			}

			public int getIsSelect() {
				return isSelect;
			}
		}
	}

	public static class ShopGradeDiscount implements Serializable {
		private String shopGradeName;
		private String discount;

		public String getShopGradeName() {
			return shopGradeName;
		}

		public String getDiscount() {
			return discount;
		}
	}

	/**
	 * id is an int but type stays a String, and activityAppUrl is returned exactly as stored.
	 */
	public static class Promotion implements Serializable {
		private int id;
		private String type;
		private String title;
		private String description;
		private String activityAppUrl;

		public int getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getActivityAppUrl() {
			return activityAppUrl;
		}
	}

	/**
	 * beginTimestamp is a long kept separately from the outer beginMills; no code here compares or
	 * converts the two.
	 */
	public static class SeckillAdvanceNotice implements Serializable {
		private String price;
		private String commission;
		private long beginTimestamp;

		public String getPrice() {
			return price;
		}

		public String getCommission() {
			return commission;
		}

		public long getBeginTimestamp() {
			return beginTimestamp;
		}
	}
}
