// Part of the stand-in back end (see StandInServer): the member's after-sale records, kept in the
// user's account "afterServices" (with the applications AfterServiceApply files: typeId "1";
// refunds: typeId "2"), each with cusledgerdocid, typeId, orderAliasCode, createTime, stateName.
//  - 701 (ApiClient.submitAfterService, RefundResultCallback): a refund of the paid, not yet
//    shipped order "orderAliasCode" (state text 待备货,已支付 and moneyBackState 1) for
//    "afterServiceReason", "applyName", "mobileNum" (all needed): a record of typeId "2", state
//    退款审核中; the order's state text gets ",已售后" and no second refund. Answers its cusId.
//  - 702 (getTypeList): page "currentPage" (10 a page) of the records of typeId "type", newest
//    first, as customerList with currentPage and totalCount (the number of pages).
// Unknown user, order, or missing input: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class AfterServiceRecords implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if (!user.account.has("afterServices")) {
			user.account.add("afterServices", new JsonArray());
		}
		JsonArray records = user.account.getAsJsonArray("afterServices");
		JsonObject answer = new JsonObject();
		if ("702".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			String type = request.param("type");
			if (page < 0 || type == null) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			JsonArray chosen = new JsonArray();
			for (int i = records.size() - 1; i >= 0; i--) {
				JsonObject record = records.get(i).getAsJsonObject();
				String typeId = Orders.stringOf(record, "typeId");
				if (type.equals(typeId.isEmpty() ? "1" : typeId)) {
					chosen.add(record);
				}
			}
			Paging.page(answer, "customerList", chosen, page, 10);
			answer.add("totalCount", answer.get("totalPages"));
			return Answer.ok(answer);
		}
		JsonObject order = Orders.find(user, request.param("orderAliasCode"));
		if (order == null || !"待备货,已支付".equals(Orders.stringOf(order, "order_states"))
				|| !"1".equals(Orders.stringOf(order, "moneyBackState"))) {
			return Answer.error(Answer.RET_FAIL, "该订单不能申请退款");
		}
		if (request.param("afterServiceReason") == null || request.param("applyName") == null
				|| request.param("mobileNum") == null) {
			return Answer.error(Answer.RET_FAIL, "请完成相关信息");
		}
		int id = 1;
		for (JsonElement element : records) {
			id = Math.max(id, Integer.parseInt(Orders.stringOf(element.getAsJsonObject(), "cusledgerdocid")) + 1);
		}
		JsonObject record = new JsonObject();
		record.addProperty("cusledgerdocid", String.valueOf(id));
		record.addProperty("typeId", "2");
		record.addProperty("orderAliasCode", Orders.stringOf(order, "aliasCode"));
		record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		record.addProperty("stateName", "退款审核中");
		record.addProperty("afterServiceReason", request.param("afterServiceReason"));
		record.addProperty("applyName", request.param("applyName"));
		record.addProperty("mobileNum", request.param("mobileNum"));
		records.add(record);
		order.addProperty("order_states", "待备货,已支付,已售后");
		order.addProperty("moneyBackState", 0);
		answer.addProperty("cusId", String.valueOf(id));
		return Answer.ok(answer);
	}
}
