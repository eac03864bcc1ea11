// Part of the stand-in back end (see StandInServer): 我的团队 (method 1017,
// ApiClient.getShopList): the members the user named by "username" recommended, from the
// account's "team" (nickName, loginId, headImage, shopLevel, shopInvitationCode when the member
// keeps a shop, temporaryReferee), narrowed by "type": "1" the members recommended outright, "2"
// those the user is only the temporary recommender of, anything else all. Page "currentPage" (10
// a page) under "teamList", and the seed's "teamTabTypes" (type, name) under "tabTypes".
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Team extends UserPageHandler {

	@Override
	Answer page(Request request, State.User user, int page) {
		String type = request.param("type");
		JsonArray team = new JsonArray();
		if (user.account.has("team")) {
			for (JsonElement member : user.account.getAsJsonArray("team")) {
				boolean temporary = member.getAsJsonObject().get("temporaryReferee").getAsBoolean();
				if (!("1".equals(type) && temporary) && !("2".equals(type) && !temporary)) {
					team.add(member);
				}
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "teamList", team, page, 10);
		JsonArray types = request.state.seed.getAsJsonArray("teamTabTypes");
		answer.add("tabTypes", types == null ? new JsonArray() : types.deepCopy());
		return Answer.ok(answer);
	}
}
