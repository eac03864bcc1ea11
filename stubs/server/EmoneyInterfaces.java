// Part of the stand-in back end (see StandInServer): 1039 (ApiClient.getInterfaceInfo), whether
// the E-wallet may pay through the interface (method number) "interfaceNum": ret 1000 when it is
// one of the seed's "emoneyInterfaces", else refused.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EmoneyInterfaces implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String number = request.param("interfaceNum");
		if (request.state.seed.has("emoneyInterfaces")) {
			for (JsonElement open : request.state.seed.getAsJsonArray("emoneyInterfaces")) {
				if (open.getAsString().equals(number)) {
					return Answer.ok(new JsonObject());
				}
			}
		}
		return Answer.error(Answer.RET_FAIL, "E钱包暂未开放");
	}
}
