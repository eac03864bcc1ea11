// Part of the stand-in back end (see StandInServer): the official articles, the seed's
// "officialMessages" (messageId, title, imageUrl, time in ms, url = the page's path on this
// server, userCode = the sending account,
// official, and "read" once opened), and the accounts, the seed's
// "officialAccounts" (userCode, wxName, headImgUrl, describe).
//  - 977 (ApiClient.getMessagePageV2, OfficialAndSystemMessageActivity): page "currentPage" of
//    "pageSize" under "messageList", with currentPage and totalPage. A bad page is refused.
//  - 978 (ApiClient.markMessageRead, OfficialMessageAdapter): marks article "messageId" read.
//    Unknown article: refused.
//  - 966 (ApiClient.getUserDetails, OfficialAccountsDetailsActivity): the account "userId" (its
//    userCode), its fields at the top level. Unknown account: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class OfficialMessages implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("966".equals(request.method)) {
			JsonObject account = find(request, "officialAccounts", "userCode", request.param("userId"));
			return account == null ? Answer.error(Answer.RET_FAIL, "账号不存在") : Answer.ok(account.deepCopy());
		}
		if ("978".equals(request.method)) {
			JsonObject message = find(request, "officialMessages", "messageId", request.param("messageId"));
			if (message == null) {
				return Answer.error(Answer.RET_FAIL, "消息不存在");
			}
			message.addProperty("read", true);
			return Answer.ok(new JsonObject());
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray messages = request.state.seed.getAsJsonArray("officialMessages");
		JsonObject answer = new JsonObject();
		Paging.page(answer, "messageList", messages == null ? new JsonArray() : messages, page, pageSize);
		// The seed keeps the article pages' paths; the app opens them on this server.
		for (JsonElement element : answer.getAsJsonArray("messageList")) {
			JsonObject message = element.getAsJsonObject();
			message.addProperty("url", request.origin + message.get("url").getAsString());
		}
		// This list's page count is read as "totalPage".
		answer.add("totalPage", answer.remove("totalPages"));
		return Answer.ok(answer);
	}

	private static JsonObject find(Request request, String list, String key, String value) {
		JsonArray all = request.state.seed.getAsJsonArray(list);
		if (all == null || value == null) {
			return null;
		}
		for (JsonElement element : all) {
			JsonObject item = element.getAsJsonObject();
			if (new JsonPrimitive(value).equals(item.get(key))) {
				return item;
			}
		}
		return null;
	}
}
