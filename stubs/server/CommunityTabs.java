// Part of the stand-in back end (see StandInServer): phone method 1035, the community tabs
// (ApiClient.getCommonData, read by CommunityTabCallback): the seed's "communityTabs" (id, name)
// under "communityTabs".
package server;

import com.google.gson.JsonObject;

class CommunityTabs implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject answer = new JsonObject();
		answer.add("communityTabs", request.state.seed.getAsJsonArray("communityTabs").deepCopy());
		return Answer.ok(answer);
	}
}
