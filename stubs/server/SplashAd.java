// Part of the stand-in back end (see StandInServer): phone method 801, the start-up ad
// (ApiClient.getCategoryList, read by SplashActivity.handleADJson into an
// AdvListBean.AdvPlaceBean.AdvBean). The seed's "splashAd" is the ad running now (imgUrl, title,
// target, objId, clickImageUrl, ...); the answer is "ret" 1000 with it under "adv". With no ad
// running the answer is refused, and the app goes on without one.
package server;

import com.google.gson.JsonObject;

class SplashAd implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject ad = request.state.seed.getAsJsonObject("splashAd");
		if (ad == null) {
			return Answer.error(Answer.RET_FAIL, "暂无广告");
		}
		JsonObject answer = new JsonObject();
		answer.add("adv", ad.deepCopy());
		return Answer.ok(answer);
	}
}
