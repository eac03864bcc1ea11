// Part of the stand-in back end (see StandInServer): method 1040 (ApiClient.getOrderListByPage,
// MemberCouponNewEditionActivity), the coupons the user named by "username" activated by code
// (the user's "coupons" of type "code", see MemberCoupons): "type" 1 those still usable (status
// not negative), 2 the used or expired ones (status negative), page "currentPage" of "pageSize"
// under "coupons", with totalRowsCount. Unknown user or bad page: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CouponsByState implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		boolean usable = !"2".equals(request.param("type"));
		JsonArray coupons = new JsonArray();
		for (JsonElement element : user.coupons) {
			JsonObject coupon = element.getAsJsonObject();
			if ("code".equals(Orders.stringOf(coupon, "type"))
					&& usable != Orders.stringOf(coupon, "status").startsWith("-")) {
				coupons.add(coupon);
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "coupons", coupons, page, pageSize);
		answer.addProperty("totalRowsCount", String.valueOf(coupons.size()));
		return Answer.ok(answer);
	}
}
