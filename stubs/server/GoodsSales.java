// Part of the stand-in back end (see StandInServer): what the goods details page asks beside the
// goods itself (see GoodsDetails), from the optional fields of a seed goods:
// "seckill" {activityId, beginTime, endTime, "yyyy-MM-dd HH:mm:ss"}, "groupBuy" {activityId, price,
// discount, limit, describe, limitDescribe, endTime}, "couponRules" [{id, ruleName, limitPrice,
// discount, activeTime, expireTime}] and "remarks" [{userName, createDate, content}].
//  - 228 (getAccountInfo): the server clock, "currentTime" in milliseconds.
//  - 303 (getActivityDetail): may the flash sale "activityId" be bought now: refused when unknown,
//    not yet begun, ended or out of stock.
//  - 330 (getActivityCount): may "count" of the group buy "activityId" be bought: refused when
//    unknown, over its limit or the stock.
//  - 826 (applyRule): the user "username" claims coupon rule "ruleId" once; the claimed coupon goes
//    to the user's "coupons" as a "discount" coupon (see DiscountCoupons) for the goods of the
//    rule, taking its money off that goods' price; answers ruleId and received "true".
//  - 207 (getProductComments): page "currentPage" ("limit" rows) of the remarks of goods "proId"
//    under "remarkList".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class GoodsSales implements MethodHandler {

	@Override
	public synchronized Answer handle(Request request) {
		if ("228".equals(request.method)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
			return Answer.ok(answer);
		}
		if ("207".equals(request.method)) {
			JsonObject goods = Goods.byId(request, request.param("proId"));
			int page = Paging.number(request, "currentPage");
			int limit = Paging.number(request, "limit");
			if (goods == null || page < 0 || limit < 0) {
				return Answer.error(Answer.RET_FAIL, "商品不存在");
			}
			JsonObject answer = new JsonObject();
			Paging.page(answer, "remarkList", remarks(goods), page, limit);
			return Answer.ok(answer);
		}
		if ("826".equals(request.method)) {
			return claim(request);
		}
		boolean seckill = "303".equals(request.method);
		JsonObject goods = byActivity(request, seckill ? "seckill" : "groupBuy", request.param("activityId"));
		if (goods == null) {
			return Answer.error(Answer.RET_FAIL, "活动不存在");
		}
		int stock = goods.get("buyAmount").getAsInt();
		if (seckill) {
			JsonObject sale = goods.getAsJsonObject("seckill");
			long now = System.currentTimeMillis();
			if (now < time(sale, "beginTime")) {
				return Answer.error(Answer.RET_FAIL, "抢购尚未开始");
			}
			if (now >= time(sale, "endTime")) {
				return Answer.error(Answer.RET_FAIL, "抢购已结束");
			}
			if (!Goods.onSale(goods) || stock < 1) {
				return Answer.error(Answer.RET_FAIL, "商品已抢光");
			}
		} else {
			int count = Paging.number(request, "count");
			if (count < 0 || count > goods.getAsJsonObject("groupBuy").get("limit").getAsInt()) {
				return Answer.error(Answer.RET_FAIL, "超出限购数量");
			}
			if (!Goods.onSale(goods) || stock < count) {
				return Answer.error(Answer.RET_FAIL, "商品库存不足");
			}
		}
		return Answer.ok(new JsonObject());
	}

	private static Answer claim(Request request) {
		State.User user = request.user();
		String ruleId = request.param("ruleId");
		JsonObject rule = null;
		JsonObject ruleGoods = null;
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			for (JsonElement candidate : rules(goods)) {
				if (candidate.getAsJsonObject().get("id").getAsString().equals(ruleId)) {
					rule = candidate.getAsJsonObject();
					ruleGoods = goods;
				}
			}
		}
		if (user == null || rule == null) {
			return Answer.error(Answer.RET_FAIL, "优惠券不存在");
		}
		if (claimed(user, ruleId)) {
			return Answer.error(Answer.RET_FAIL, "您已领取过该优惠券");
		}
		// In the seed's coupon form; the money off at the goods' price as a discount rate.
		BigDecimal price = new BigDecimal(Goods.text(ruleGoods, "price"));
		JsonObject coupon = new JsonObject();
		coupon.addProperty("type", "discount");
		coupon.addProperty("ruleId", ruleId);
		coupon.addProperty("discountCouponId", ruleId);
		coupon.addProperty("serial", "R" + ruleId);
		coupon.addProperty("name", Goods.text(rule, "ruleName"));
		coupon.addProperty("discount", price.subtract(new BigDecimal(Goods.text(rule, "discount"))).multiply(BigDecimal.TEN)
				.divide(price, 4, BigDecimal.ROUND_HALF_UP).toString());
		coupon.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
		coupon.addProperty("expireTime", Goods.text(rule, "expireTime"));
		coupon.addProperty("isExp", "0");
		coupon.addProperty("couponObjs", Goods.text(ruleGoods, "articleId"));
		user.coupons.add(coupon);
		JsonObject answer = new JsonObject();
		answer.addProperty("ruleId", ruleId);
		answer.addProperty("received", "true");
		return Answer.ok(answer);
	}

	/** Has the user claimed coupon rule ruleId (a "discount" coupon with that ruleId)? */
	static boolean claimed(State.User user, String ruleId) {
		for (JsonElement element : user.coupons) {
			JsonObject coupon = element.getAsJsonObject();
			if (coupon.has("ruleId") && coupon.get("ruleId").getAsString().equals(ruleId)) {
				return true;
			}
		}
		return false;
	}

	static JsonArray rules(JsonObject goods) {
		return goods.has("couponRules") ? goods.getAsJsonArray("couponRules") : new JsonArray();
	}

	static JsonArray remarks(JsonObject goods) {
		return goods.has("remarks") ? goods.getAsJsonArray("remarks") : new JsonArray();
	}

	/** The flash sale (key "seckill") or group buy ("groupBuy") of goods, running now, or null. */
	static JsonObject running(JsonObject goods, String key) {
		if (!goods.has(key)) {
			return null;
		}
		JsonObject sale = goods.getAsJsonObject(key);
		long now = System.currentTimeMillis();
		return (!sale.has("beginTime") || time(sale, "beginTime") <= now) && now < time(sale, "endTime") ? sale : null;
	}

	static long time(JsonObject sale, String key) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(Goods.text(sale, key)).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static JsonObject byActivity(Request request, String key, String activityId) {
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (goods.has(key) && goods.getAsJsonObject(key).get("activityId").getAsString().equals(activityId)) {
				return goods;
			}
		}
		return null;
	}
}
