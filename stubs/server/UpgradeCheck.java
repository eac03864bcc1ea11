// Part of the stand-in back end (see StandInServer): phone method 133, the upgrade check
// (ApiClient.checkVersion, read by SplashActivity into an UpgradeBean). Parameter "currentVer" is
// the app's versionCode. The seed's "upgrade" holds the newest release: versionCode, version
// (name), content (what is new), path (of the package on this server) and minVersionCode (the
// oldest version still usable). The answer is "ret" 1000 and, only when the newest release is
// newer than currentVer, its versionCode, version, content, url (the package's full address) and
// enforce: "1" (the app must upgrade) when currentVer is below minVersionCode, else "0". A
// missing or non-numeric currentVer is refused.
package server;

import com.google.gson.JsonObject;

class UpgradeCheck implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		int current;
		try {
			current = Integer.parseInt(request.param("currentVer"));
		} catch (NumberFormatException e) {
			return Answer.error(Answer.RET_FAIL, "版本号错误");
		}
		JsonObject answer = new JsonObject();
		JsonObject upgrade = request.state.seed.getAsJsonObject("upgrade");
		if (upgrade != null && upgrade.get("versionCode").getAsInt() > current) {
			answer.add("versionCode", upgrade.get("versionCode"));
			answer.add("version", upgrade.get("version"));
			answer.add("content", upgrade.get("content"));
			answer.addProperty("url", request.origin + upgrade.get("path").getAsString());
			answer.addProperty("enforce", current < upgrade.get("minVersionCode").getAsInt() ? "1" : "0");
		}
		return Answer.ok(answer);
	}
}
