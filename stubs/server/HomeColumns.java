// Part of the stand-in back end (see StandInServer): phone method 2170, the home columns
// (ApiClient.getColumnArticles). With "columnId" 2170 (the home root, NewHomeFragment) it answers
// the column list from the seed's "homeColumns" under "commendColumnInfos" (columnId, name: the
// home tabs). With the columnId of one column (HomeContentFragment) it answers that column's
// content from the seed's "columnContents" (keyed by columnId): its ad places, "advPlaces"
// [{placeId, advs:[ad...]}], e.g. place 1 the banner and place 11 the goods. An unknown column is
// refused.
package server;

import com.google.gson.JsonObject;

class HomeColumns implements MethodHandler {
	static final String ROOT = "2170";

	@Override
	public Answer handle(Request request) {
		String columnId = request.param("columnId");
		JsonObject answer = new JsonObject();
		if (ROOT.equals(columnId)) {
			answer.add("commendColumnInfos", request.state.seed.getAsJsonArray("homeColumns").deepCopy());
			return Answer.ok(answer);
		}
		JsonObject contents = request.state.seed.getAsJsonObject("columnContents");
		if (columnId == null || contents == null || !contents.has(columnId)) {
			return Answer.error(Answer.RET_FAIL, "栏目不存在");
		}
		answer.add("advPlaces", contents.getAsJsonObject(columnId).getAsJsonArray("advPlaces").deepCopy());
		return Answer.ok(answer);
	}
}
