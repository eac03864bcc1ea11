// Part of the stand-in back end (see StandInServer): one after-sale record of the user
// (AfterServiceOrderDetailActivity), from the account's "afterServices" (see AfterServiceRecords).
//  - 710 (ApiClient.updateType, refunds) and 711 (deleteType, applications): the record
//    "id" (its cusledgerdocid) of typeId "typeId", its fields as stored.
// Unknown user, or no such record: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AfterServiceDetail implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray list = user.account.has("afterServices") ? user.account.getAsJsonArray("afterServices") : new JsonArray();
		for (JsonElement element : list) {
			JsonObject record = element.getAsJsonObject();
			if (Orders.stringOf(record, "cusledgerdocid").equals(request.param("id"))
					&& Orders.stringOf(record, "typeId").equals(request.param("typeId"))) {
				return Answer.ok(record.deepCopy());
			}
		}
		return Answer.error(Answer.RET_FAIL, "售后单不存在");
	}
}
