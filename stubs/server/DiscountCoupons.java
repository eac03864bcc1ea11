// Part of the stand-in back end (see StandInServer): 优惠券 (MemberDiscountCouponsActivity and
// its details) of the user named by "username": the user's "coupons" of type "discount"
// (discountCouponId, serial, name, discount, createTime, expireTime, isExp, couponObjs: the
// article ids it is good for, comma-separated, empty for every goods).
//  - 219 (ApiClient.getCartCount): the user's discount coupons under "userDiscountCoupons".
//  - 221 (getDiscountCoupons): the goods coupon "discountCouponId" is good for, page
//    "currentpage" (10 rows) under "discountCouponDetail" (objId, target "product", title, pic,
//    price) with type 1, currentPage and pageSize; type 0 (no rows) for a coupon good for every
//    goods. A coupon the user has not: refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DiscountCoupons implements MethodHandler {
	private static final int PAGE_SIZE = 10;

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray coupons = new JsonArray();
		JsonObject coupon = null;
		for (JsonElement element : user.coupons) {
			JsonObject one = element.getAsJsonObject();
			if ("discount".equals(Orders.stringOf(one, "type"))) {
				JsonObject row = one.deepCopy();
				// "type" here is the store's tag; the app reads an int under that name.
				row.remove("type");
				coupons.add(row);
				if (Orders.stringOf(one, "discountCouponId").equals(request.param("discountCouponId"))) {
					coupon = one;
				}
			}
		}
		JsonObject answer = new JsonObject();
		if ("219".equals(request.method)) {
			answer.add("userDiscountCoupons", coupons);
			return Answer.ok(answer);
		}
		if (coupon == null) {
			return Answer.error(Answer.RET_FAIL, "优惠券不存在");
		}
		int page = Paging.number(request, "currentpage");
		if (page < 0) {
			return Answer.error(Answer.RET_FAIL, "页码错误");
		}
		String objs = Orders.stringOf(coupon, "couponObjs").trim();
		if (objs.isEmpty()) {
			answer.addProperty("type", 0);
			return Answer.ok(answer);
		}
		JsonArray rows = new JsonArray();
		for (String id : objs.split(",")) {
			JsonObject goods = Goods.byId(request, id);
			if (goods != null) {
				JsonObject row = new JsonObject();
				row.addProperty("objId", Goods.text(goods, "articleId"));
				row.addProperty("target", "product");
				row.addProperty("title", Goods.text(goods, "articleTitle"));
				row.addProperty("pic", Goods.text(goods, "imgPath"));
				row.addProperty("price", Goods.text(goods, "price"));
				rows.add(row);
			}
		}
		Paging.page(answer, "discountCouponDetail", rows, page, PAGE_SIZE);
		answer.addProperty("type", 1);
		answer.addProperty("pageSize", PAGE_SIZE);
		return Answer.ok(answer);
	}
}
