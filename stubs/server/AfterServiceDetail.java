// Part of the stand-in back end (see StandInServer): one after-sale record of the user
// (AfterServiceOrderDetailActivity), from the account's "afterServices" (see AfterServiceRecords).
//  - 710 (ApiClient.updateType, refunds) and 711 (deleteType, applications): the record
//    "id" (its cusledgerdocid) of typeId "typeId", its fields as stored.
//  - 707 (postJsonData, the waybill form): "data" (JSON) "docId" names the record; the bill
//    number (the app sends it, and the carrier before it, under a blanked key "", so the last
//    one, the bill number, is what arrives), "path" of the uploaded picture and "deliveryAmount"
//    go to its applyDocumentInfo (deliveryNo, deliveryImag, deliveryAmount). No number or
//    picture: refused.
// Unknown user, or no such record: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class AfterServiceDetail implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray list = user.account.has("afterServices") ? user.account.getAsJsonArray("afterServices") : new JsonArray();
		if ("707".equals(request.method)) {
			return saveWaybill(request, list);
		}
		for (JsonElement element : list) {
			JsonObject record = element.getAsJsonObject();
			if (Orders.stringOf(record, "cusledgerdocid").equals(request.param("id"))
					&& Orders.stringOf(record, "typeId").equals(request.param("typeId"))) {
				return Answer.ok(record.deepCopy());
			}
		}
		return Answer.error(Answer.RET_FAIL, "售后单不存在");
	}

	private static Answer saveWaybill(Request request, JsonArray list) {
		JsonObject data;
		try {
			data = JsonParser.parseString(request.param("data")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		if (Orders.stringOf(data, "").isEmpty() || Orders.stringOf(data, "path").isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		for (JsonElement element : list) {
			JsonObject record = element.getAsJsonObject();
			if (Orders.stringOf(record, "docId").equals(Orders.stringOf(data, "docId"))) {
				JsonObject info = record.getAsJsonObject("applyDocumentInfo");
				info.addProperty("deliveryNo", Orders.stringOf(data, ""));
				info.addProperty("deliveryImag", Orders.stringOf(data, "path"));
				info.addProperty("deliveryAmount", Orders.stringOf(data, "deliveryAmount"));
				return Answer.ok(new JsonObject());
			}
		}
		return Answer.error(Answer.RET_FAIL, "售后单不存在");
	}
}
