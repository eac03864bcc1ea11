// Part of the stand-in back end (see StandInServer): phone method 115 (ApiClient.shareGoods, sent
// by GoodsShareEditActivity's ShareResultListener after a share went through): records the share
// of the user named by "username" in the account's "goodsShares": the platform ("cps"), the kind of
// thing shared ("objType") and its id ("objId", when sent). Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class GoodsShares implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if (!user.account.has("goodsShares")) {
			user.account.add("goodsShares", new JsonArray());
		}
		JsonObject share = new JsonObject();
		share.addProperty("cps", request.param("cps"));
		share.addProperty("objType", request.param("objType"));
		if (request.param("objId") != null) {
			share.addProperty("objId", request.param("objId"));
		}
		user.account.getAsJsonArray("goodsShares").add(share);
		return Answer.ok(new JsonObject());
	}
}
