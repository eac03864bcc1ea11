// Part of the stand-in back end (see StandInServer): phone method 153 (ApiClient.loadPromotions,
// read by HomePromotionActivity's PromotionHandler), the promotions of the seed's "homePromotions"
// as advPlaces [{title, target, objId, imgUrl, startTime, closeTime, currentTime}], the times in
// milliseconds: start and close are the seed's minutes from now, currentTime is the server's clock.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomePromotions implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		long now = System.currentTimeMillis();
		JsonArray rows = new JsonArray();
		if (request.state.seed.has("homePromotions")) {
			for (JsonElement element : request.state.seed.getAsJsonArray("homePromotions")) {
				JsonObject promotion = element.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("title", promotion.get("title").getAsString());
				row.addProperty("target", promotion.get("target").getAsString());
				row.addProperty("objId", promotion.get("objId").getAsInt());
				row.addProperty("imgUrl", request.origin + promotion.get("imgUrl").getAsString());
				row.addProperty("startTime", now + promotion.get("startMinutes").getAsLong() * 60000);
				row.addProperty("closeTime", now + promotion.get("closeMinutes").getAsLong() * 60000);
				row.addProperty("currentTime", now);
				rows.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("advPlaces", rows);
		return Answer.ok(answer);
	}
}
