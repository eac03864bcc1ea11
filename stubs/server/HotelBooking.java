// Part of the stand-in back end (see StandInServer): booking a hotel room and the users' hotel
// orders. Reads the seed's "hotels" (with "rooms": roomId, name, bedType, ..., "ratePlans" with
// ratePlanId, roomTypeId, averageRate (a night), currency, customerType, amountLimit),
// "hotelCities" (cityId, cityName), "hotelGuests" (username -> names) and "hotelOrders"
// (username -> orders), which the orders made here join.
//  - 177 (HotelSearchCityActivity): the cities, under "cityList".
//  - 167 (ApiClient.getHotelDetail): hotel "hotelId" with its rooms and its introduction
//    (generalAmenities, traffic, introEditor); each rate plan's
//    "rateTotalPrice" is its nightly rate times the nights from "arrivalDate" to "departureDate";
//    "count" is the number of its reviews. Unknown hotel or bad dates: refused.
//  - 179 (checkRoomAvailability): the nights of the stay in room "roomId" on plan "ratePlanId",
//    under "roomDayMsgs" (day, dayPrice, breakFast), and "amountLimit". Unknown room: refused.
//  - 178 (queryUser): the saved guest names of "username", under "peoples".
//  - 169 (createHotelOrder): user "username" books "numberOfRooms" rooms; "liveMan" holds one
//    name per room (comma separated); the order's price is the plan's rate x nights x rooms. Answers
//    "orderId" and "aliascode". Unknown user, hotel or room, a guest count that is not the room
//    count, more rooms than the plan allows, or no contact phone: refused.
//  - 171 (HotelOrderActivity): the orders of the user named by "username" (its user name or user
//    id), newest first, under "orderList".
//  - 170 (HotelOrderInfoActivity): the user's order "id", its fields at the top level.
//  - 172 (cancelHotelOrder): cancels the user's order "id" (status 0); only a booked order
//    (status 1) can be cancelled.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class HotelBooking implements MethodHandler {
	static final int BOOKED = 1;
	static final int CANCELLED = 0;

	@Override
	public Answer handle(Request request) {
		String m = request.method;
		if ("177".equals(m)) {
			JsonObject answer = new JsonObject();
			answer.add("cityList", array(request.state.seed, "hotelCities").deepCopy());
			return Answer.ok(answer);
		}
		if ("167".equals(m)) {
			return detail(request);
		}
		if ("179".equals(m)) {
			return availability(request);
		}
		if ("178".equals(m)) {
			return guests(request);
		}
		if ("169".equals(m)) {
			return book(request);
		}
		if ("171".equals(m)) {
			return list(request);
		}
		return "170".equals(m) ? info(request) : cancel(request);
	}

	private Answer detail(Request request) {
		JsonObject hotel = hotel(request, request.param("hotelId"));
		int nights = nights(request);
		if (hotel == null || nights < 1) {
			return Answer.error(Answer.RET_FAIL, "酒店不存在");
		}
		JsonObject answer = hotel.deepCopy();
		JsonObject comments = request.state.seed.getAsJsonObject("hotelComments");
		String hotelId = hotel.get("hotelId").getAsString();
		answer.addProperty("count", comments != null && comments.has(hotelId) ? comments.getAsJsonArray(hotelId).size() : 0);
		if (answer.has("rooms")) {
			for (JsonElement room : answer.getAsJsonArray("rooms")) {
				for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("ratePlans")) {
					JsonObject p = plan.getAsJsonObject();
					p.addProperty("rateTotalPrice", p.get("averageRate").getAsDouble() * nights);
				}
			}
		}
		return Answer.ok(answer);
	}

	private Answer availability(Request request) {
		JsonObject plan = plan(request, request.param("hotelId"), request.param("roomId"), request.param("ratePlanId"));
		int nights = nights(request);
		if (plan == null || nights < 1) {
			return Answer.error(Answer.RET_FAIL, "该房型已满");
		}
		JsonArray days = new JsonArray();
		Calendar day = Calendar.getInstance();
		day.setTime(date(request.param("arrivalDate")));
		for (int i = 0; i < nights; i++) {
			JsonObject one = new JsonObject();
			one.addProperty("day", format(day.getTime()));
			one.addProperty("dayPrice", plan.get("averageRate").getAsDouble());
			one.addProperty("breakFast", plan.has("breakFast") ? plan.get("breakFast").getAsString() : "无早");
			days.add(one);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		JsonObject answer = new JsonObject();
		answer.add("roomDayMsgs", days);
		answer.addProperty("amountLimit", plan.get("amountLimit").getAsInt());
		return Answer.ok(answer);
	}

	private Answer guests(Request request) {
		JsonObject all = request.state.seed.getAsJsonObject("hotelGuests");
		String name = request.param("username");
		JsonObject answer = new JsonObject();
		answer.add("peoples", all != null && name != null && all.has(name) ? all.getAsJsonArray(name).deepCopy() : new JsonArray());
		return Answer.ok(answer);
	}

	private Answer book(Request request) {
		State.User user = request.user();
		String hotelId = request.param("hotelId");
		JsonObject hotel = hotel(request, hotelId);
		JsonObject room = room(hotel, request.param("roomTypeId"), request.param("ratePlanId"));
		JsonObject plan = plan(request, hotelId, room == null ? null : room.get("roomId").getAsString(), request.param("ratePlanId"));
		int nights = nights(request);
		int rooms = Paging.number(request, "numberOfRooms");
		String liveMan = request.param("liveMan");
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		if (plan == null || nights < 1) {
			return Answer.error(Answer.RET_FAIL, "该房型已满");
		}
		if (rooms < 1 || (plan.get("amountLimit").getAsInt() > 0 && rooms >= plan.get("amountLimit").getAsInt())) {
			return Answer.error(Answer.RET_FAIL, "房间数量不足");
		}
		if (liveMan == null || liveMan.split(",").length != rooms) {
			return Answer.error(Answer.RET_FAIL, "入住人数和房间数不符");
		}
		if (request.param("linkPhone") == null) {
			return Answer.error(Answer.RET_FAIL, "请输入手机号码");
		}
		JsonArray orders = orders(request.state, user.username);
		String id = "HO" + (2001 + orders.size());
		JsonObject order = new JsonObject();
		order.addProperty("id", id);
		order.addProperty("hotelId", hotelId);
		order.addProperty("hotelName", hotel.get("hotelName").getAsString());
		order.addProperty("hotelAddress", hotel.get("address").getAsString());
		order.addProperty("aliascode", "H" + request.param("arrivalDate").replace("-", "") + id.substring(2));
		order.addProperty("status", BOOKED);
		order.addProperty("orderState", "已确认");
		order.addProperty("price", String.valueOf(plan.get("averageRate").getAsDouble() * nights * rooms));
		order.addProperty("arrivalDate", request.param("arrivalDate"));
		order.addProperty("departureDate", request.param("departureDate"));
		order.addProperty("dayCount", nights);
		order.addProperty("roomCount", rooms);
		order.addProperty("roomDesc", room.get("name").getAsString());
		order.addProperty("people", liveMan);
		order.addProperty("liveMan", liveMan);
		order.addProperty("phone", request.param("linkPhone"));
		orders.add(order);
		JsonObject answer = new JsonObject();
		answer.addProperty("orderId", id);
		answer.addProperty("aliascode", order.get("aliascode").getAsString());
		return Answer.ok(answer);
	}

	private Answer list(Request request) {
		State.User user = owner(request);
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		JsonArray orders = orders(request.state, user.username);
		JsonArray list = new JsonArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			list.add(full(request, orders.get(i).getAsJsonObject()));
		}
		JsonObject answer = new JsonObject();
		answer.add("orderList", list);
		return Answer.ok(answer);
	}

	private Answer info(Request request) {
		JsonObject order = order(request);
		if (order == null) {
			return Answer.error(Answer.RET_FAIL, "订单不存在");
		}
		return Answer.ok(full(request, order));
	}

	private Answer cancel(Request request) {
		JsonObject order = order(request);
		if (order == null) {
			return Answer.error(Answer.RET_FAIL, "订单不存在");
		}
		if (!order.has("status") || order.get("status").getAsInt() != BOOKED) {
			return Answer.error(Answer.RET_FAIL, "该订单不能取消");
		}
		order.addProperty("status", CANCELLED);
		order.addProperty("orderState", "已取消");
		return Answer.ok(new JsonObject());
	}

	/** The order with the hotel's name and address filled in (seed orders name only the hotel). */
	private static JsonObject full(Request request, JsonObject order) {
		JsonObject copy = order.deepCopy();
		JsonObject hotel = hotel(request, order.get("hotelId").getAsString());
		if (hotel != null && !copy.has("hotelName")) {
			copy.addProperty("hotelName", hotel.get("hotelName").getAsString());
			copy.addProperty("hotelAddress", hotel.get("address").getAsString());
		}
		return copy;
	}

	private static JsonObject order(Request request) {
		State.User user = request.user();
		String id = request.param("id");
		if (user == null || id == null) {
			return null;
		}
		for (JsonElement element : orders(request.state, user.username)) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The account named by "username", given as its user name or its user id. */
	private static State.User owner(Request request) {
		String name = request.param("username");
		if (name == null) {
			return null;
		}
		for (State.User user : request.state.users.values()) {
			if (user.username.equals(name) || name.equals(Orders.stringOf(user.account, "userId"))) {
				return user;
			}
		}
		return null;
	}

	private static JsonArray orders(State state, String username) {
		JsonObject all = state.seed.getAsJsonObject("hotelOrders");
		if (all == null) {
			all = new JsonObject();
			state.seed.add("hotelOrders", all);
		}
		if (!all.has(username)) {
			all.add(username, new JsonArray());
		}
		return all.getAsJsonArray(username);
	}

	private static JsonObject hotel(Request request, String hotelId) {
		for (JsonElement element : array(request.state.seed, "hotels")) {
			if (element.getAsJsonObject().get("hotelId").getAsString().equals(hotelId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The room of the hotel whose plan ratePlanId has roomTypeId. */
	private static JsonObject room(JsonObject hotel, String roomTypeId, String ratePlanId) {
		if (hotel == null || !hotel.has("rooms")) {
			return null;
		}
		for (JsonElement room : hotel.getAsJsonArray("rooms")) {
			for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("ratePlans")) {
				JsonObject p = plan.getAsJsonObject();
				if (p.get("ratePlanId").getAsString().equals(ratePlanId) && p.get("roomTypeId").getAsString().equals(roomTypeId)) {
					return room.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject plan(Request request, String hotelId, String roomId, String ratePlanId) {
		JsonObject hotel = hotel(request, hotelId);
		if (hotel == null || !hotel.has("rooms") || roomId == null) {
			return null;
		}
		for (JsonElement room : hotel.getAsJsonArray("rooms")) {
			if (room.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
				for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("ratePlans")) {
					if (plan.getAsJsonObject().get("ratePlanId").getAsString().equals(ratePlanId)) {
						return plan.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	/** Nights from "arrivalDate" to "departureDate" (yyyy-MM-dd), or -1 when they don't parse. */
	private static int nights(Request request) {
		Date in = date(request.param("arrivalDate"));
		Date out = date(request.param("departureDate"));
		if (in == null || out == null) {
			return -1;
		}
		return (int) Math.round((out.getTime() - in.getTime()) / (24 * 60 * 60 * 1000.0));
	}

	/** The day of a "yyyy-MM-dd" text, or null when it is missing or not one (also for Flights). */
	static Date date(String text) {
		if (text == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setLenient(false);
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static JsonArray array(JsonObject seed, String key) {
		return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
	}
}
