// Part of the stand-in back end (see StandInServer): 会员中心--优惠券 (MemberCouponActivity) of the
// user named by "username": the coupons activated by code, kept in the user's "coupons" with type
// "code" (ruleId, name, value, needValue, activeDateTime, expireDateTime, status: "-1" used, "0"
// not yet), from the seed's "couponCodes" (code plus those fields).
//  - 105: the user's activated coupons under "coupons" (one page).
//  - 106: activates code "activateNum": its coupon goes to the user's coupons, status "0". A code
//    not in the seed, or one already activated by the user, is refused.
//  - 215 (MemberFameVoucherActivity): the user's fame vouchers (coupons of type "fame", those
//    checkout offers, see Orders) under "userFameTickets" as TITLE, EXPIRETIME, MULTIPLE and
//    ticketState (their title, expireTime, multiple and state).
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MemberCoupons implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject answer = new JsonObject();
		if ("215".equals(request.method)) {
			JsonArray tickets = new JsonArray();
			for (JsonElement element : user.coupons) {
				JsonObject coupon = element.getAsJsonObject();
				if ("fame".equals(Orders.stringOf(coupon, "type"))) {
					JsonObject ticket = new JsonObject();
					ticket.addProperty("TITLE", Orders.stringOf(coupon, "title"));
					ticket.addProperty("EXPIRETIME", Orders.stringOf(coupon, "expireTime"));
					ticket.addProperty("MULTIPLE", Orders.stringOf(coupon, "multiple"));
					ticket.addProperty("ticketState", Orders.stringOf(coupon, "state"));
					tickets.add(ticket);
				}
			}
			answer.add("userFameTickets", tickets);
			return Answer.ok(answer);
		}
		if ("105".equals(request.method)) {
			JsonArray coupons = new JsonArray();
			for (JsonElement element : user.coupons) {
				if ("code".equals(Orders.stringOf(element.getAsJsonObject(), "type"))) {
					coupons.add(element);
				}
			}
			answer.add("coupons", coupons);
			answer.addProperty("currentPage", 1);
			answer.addProperty("totalPages", 1);
			answer.addProperty("totalRowsCount", String.valueOf(coupons.size()));
			return Answer.ok(answer);
		}
		String code = request.param("activateNum");
		JsonObject found = null;
		JsonArray codes = request.state.seed.getAsJsonArray("couponCodes");
		for (JsonElement element : codes == null ? new JsonArray() : codes) {
			if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
				found = element.getAsJsonObject();
			}
		}
		if (found == null) {
			return Answer.error(Answer.RET_FAIL, "激活码无效");
		}
		for (JsonElement element : user.coupons) {
			if (code.equals(Orders.stringOf(element.getAsJsonObject(), "code"))) {
				return Answer.error(Answer.RET_FAIL, "该激活码已使用");
			}
		}
		JsonObject coupon = found.deepCopy();
		coupon.addProperty("type", "code");
		coupon.addProperty("status", "0");
		user.coupons.add(coupon);
		answer.addProperty("ruleId", Orders.stringOf(coupon, "ruleId"));
		return Answer.ok(answer);
	}
}
