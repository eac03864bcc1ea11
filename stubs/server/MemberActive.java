// Part of the stand-in back end (see StandInServer): 激活会员权益 (method 114, MemberActiveActivity):
// the user named by "username" activates code "activeCode", one of the seed's "memberActiveCodes"
// (code, userLevelId, userLevel): the account takes that level and keeps the code in
// "activatedCodes"; answers a msg. A code not in the seed, or one the user already activated, is
// refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MemberActive implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String code = request.param("activeCode");
		JsonObject found = null;
		JsonArray codes = request.state.seed.getAsJsonArray("memberActiveCodes");
		for (JsonElement element : codes == null ? new JsonArray() : codes) {
			if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
				found = element.getAsJsonObject();
			}
		}
		if (found == null) {
			return Answer.error(Answer.RET_FAIL, "激活码无效");
		}
		if (!user.account.has("activatedCodes")) {
			user.account.add("activatedCodes", new JsonArray());
		}
		JsonArray activated = user.account.getAsJsonArray("activatedCodes");
		for (JsonElement element : activated) {
			if (element.getAsString().equals(code)) {
				return Answer.error(Answer.RET_FAIL, "该激活码已使用");
			}
		}
		activated.add(code);
		user.account.add("userLevelId", found.get("userLevelId"));
		user.account.add("userLevel", found.get("userLevel"));
		JsonObject answer = new JsonObject();
		answer.addProperty("msg", "激活成功");
		return Answer.ok(answer);
	}
}
