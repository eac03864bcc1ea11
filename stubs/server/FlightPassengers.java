// Part of the stand-in back end (see StandInServer): saving the flight passengers of the seed's
// "flightPassengers" (username -> pid, pname, ptype, cardType, cardNo; listed by 520 in Flights).
//  - 518 (addPassenger, TicketPassengerAddAndChangeActivity): user "username" saves a passenger
//    "pname" with "ptype", "cardType" and "cardNo": a new one (next pid) without "pid", else the
//    one with that pid is changed. Unknown user, no name or number, or an unknown pid: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FlightPassengers implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		String name = request.param("pname");
		String cardNo = request.param("cardNo");
		if (name == null || cardNo == null) {
			return Answer.error(Answer.RET_FAIL, "请填写乘机人姓名和证件号码");
		}
		JsonObject all = request.state.seed.getAsJsonObject("flightPassengers");
		if (all == null) {
			all = new JsonObject();
			request.state.seed.add("flightPassengers", all);
		}
		if (!all.has(user.username)) {
			all.add(user.username, new JsonArray());
		}
		JsonArray passengers = all.getAsJsonArray(user.username);
		JsonObject passenger = null;
		String pid = request.param("pid");
		if (pid == null) {
			int next = 1;
			for (JsonElement element : passengers) {
				next = Math.max(next, element.getAsJsonObject().get("pid").getAsInt() + 1);
			}
			passenger = new JsonObject();
			passenger.addProperty("pid", next);
			passengers.add(passenger);
		} else {
			for (JsonElement element : passengers) {
				if (element.getAsJsonObject().get("pid").getAsString().equals(pid)) {
					passenger = element.getAsJsonObject();
				}
			}
			if (passenger == null) {
				return Answer.error(Answer.RET_FAIL, "乘机人不存在");
			}
		}
		passenger.addProperty("pname", name);
		passenger.addProperty("ptype", Integer.parseInt(request.param("ptype")));
		passenger.addProperty("cardType", Integer.parseInt(request.param("cardType")));
		passenger.addProperty("cardNo", cardNo);
		return Answer.ok(new JsonObject());
	}
}
