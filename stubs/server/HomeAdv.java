// Part of the stand-in back end (see StandInServer): phone method 125 (ApiClient.getHomeAdv, read
// by HomeActivity's HomeHandler), the ad places of the older home page from the seed's "homeAdv"
// as advPlaces [{placeId, advs}] (1 banner, 8 scratch card, 9 promotion, 10 seckill, 11 ad rows
// with their advList, 12 icons); image and page paths are given as full addresses on this server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeAdv implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonArray places = request.state.seed.has("homeAdv") ? request.state.seed.getAsJsonArray("homeAdv").deepCopy() : new JsonArray();
		for (JsonElement place : places) {
			for (JsonElement adv : place.getAsJsonObject().getAsJsonArray("advs")) {
				full(request, adv.getAsJsonObject());
				if (adv.getAsJsonObject().has("advList")) {
					for (JsonElement item : adv.getAsJsonObject().getAsJsonArray("advList")) {
						full(request, item.getAsJsonObject());
					}
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("advPlaces", places);
		return Answer.ok(answer);
	}

	private static void full(Request request, JsonObject adv) {
		for (String key : new String[] {"imgUrl", "clickImageUrl"}) {
			if (adv.has(key)) {
				adv.addProperty(key, request.origin + adv.get(key).getAsString());
			}
		}
	}
}
