// Part of the stand-in back end (see StandInServer): phone method 1019, the big ("jumbo") ad
// (read by SplashActivity's BigAdvCallback). The seed's "jumboAdv" is the path of the ad page on
// this server; when it is there the answer carries its full address as "jumboUrlAdv", else only
// "ret" 1000 (no big ad now).
package server;

import com.google.gson.JsonObject;

class BigAdv implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject answer = new JsonObject();
		if (request.state.seed.has("jumboAdv")) {
			answer.addProperty("jumboUrlAdv", request.origin + request.state.seed.get("jumboAdv").getAsString());
		}
		return Answer.ok(answer);
	}
}
