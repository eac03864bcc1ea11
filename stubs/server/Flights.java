// Part of the stand-in back end (see StandInServer): the flight ticket server. Reads the seed's
// "flights" (the daily schedule: depCity, arrCity (names), depCode, arrCode, flightNo, airCompany,
// startTime, ..., buildFee, oilFee, "cabins" with cabinName, cabinPrice, cabinDisCount,
// cabinSales, policy), "flightSearch" (information, advlist), "flightPassengers" (username ->
// pid, pname, ptype, cardType, cardNo) and "flightOrders" (username -> orders), which the orders
// placed here join.
//  - 512 (TicketSearchActivity): the search page's notice and adverts.
//  - 514 (searchFlightsByCity): the flights from city "orgCity" to "dstCity" on "startDate"
//    (yyyy-MM-dd, not before today) under "flightList" (each row with that startDate), with
//    depCode/arrCode, "lowPrices" (the lowest cabin price of the day before, the day and the
//    day after) and the airlines and
//    airports for the filter (airList, depList, arrList), in the order "sort" asks (departure
//    time or price, up or down), kept to the screening filters sent (flightName, depCom, arrCom,
//    flyTime, flySize). Bad date, no such route or no flight left by the filters: refused.
//  - 516 (getFlightPrice): the cabins of flight "flightNo" under "cabins". Unknown flight: refused.
//  - 520 (getPassengerList): the passengers of "username" under "passengers".
//  - 521 (submitFlightOrder): places the order of "username" for the flight in "flightOrderCache"
//    for the passengers "passengerIds" ([{pid, insurance}], each one of the user's) with contact
//    "linkMan"/"linkPhone": an adult pays cabin + airport fee + fuel, a child cabin + fuel, each
//    insurance share 20, a mailed receipt 20. The order keeps the cache's startDate before the
//    flight's times (pDepDate, pArrDate) and waits for payment. Answers aliasCode,
//    needPayPrice, orderIsPaid "false". No passenger, an unknown one, or no contact: refused.
//  - 510 (getFlightTickets): the user's orders, newest first, page "currentPage" of "pageSize",
//    under "json" (orderInfo, totalPage) with currentPage beside it.
//  - 511 (getFlightDetail): the user's order "aliasCode", its fields at the top level.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Flights implements MethodHandler {
	static final int INSURANCE_PRICE = 20;
	static final int EXPRESS_PRICE = 20;

	@Override
	public Answer handle(Request request) {
		String m = request.method;
		if ("512".equals(m)) {
			JsonObject search = request.state.seed.getAsJsonObject("flightSearch");
			return Answer.ok(search == null ? new JsonObject() : search.deepCopy());
		}
		if ("514".equals(m)) {
			return search(request);
		}
		if ("516".equals(m)) {
			return cabins(request);
		}
		if ("520".equals(m)) {
			JsonObject answer = new JsonObject();
			answer.add("passengers", userList(request, "flightPassengers").deepCopy());
			return Answer.ok(answer);
		}
		if ("521".equals(m)) {
			return place(request);
		}
		if ("510".equals(m)) {
			return orders(request);
		}
		return order(request);
	}

	private Answer search(Request request) {
		Date day = HotelBooking.date(request.param("startDate"));
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (day == null || day.before(today.getTime())) {
			return Answer.error(Answer.RET_FAIL, "请选择正确的出发日期");
		}
		JsonArray list = new JsonArray();
		JsonArray airList = new JsonArray();
		JsonArray depList = new JsonArray();
		JsonArray arrList = new JsonArray();
		int lowest = Integer.MAX_VALUE;
		JsonObject answer = new JsonObject();
		for (JsonElement element : array(request.state.seed, "flights")) {
			JsonObject flight = element.getAsJsonObject();
			if (flight.get("depCity").getAsString().equals(request.param("orgCity"))
					&& flight.get("arrCity").getAsString().equals(request.param("dstCity"))) {
				if (passes(flight, request)) {
					JsonObject row = flight.deepCopy();
					row.remove("cabins");
					row.addProperty("startDate", request.param("startDate"));
					list.add(row);
				}
				addOnce(airList, flight.get("airCompany"));
				addOnce(depList, flight.get("depCompany"));
				addOnce(arrList, flight.get("arrCompany"));
				lowest = Math.min(lowest, flight.get("lowCabinPrice").getAsInt());
				answer.add("depCode", flight.get("depCode"));
				answer.add("arrCode", flight.get("arrCode"));
			}
		}
		if (list.size() == 0) {
			return Answer.error(Answer.RET_FAIL, "没有符合条件的航班");
		}
		list = sorted(list, request.param("sort"));
		JsonArray lowPrices = new JsonArray();
		for (int i = 0; i < 3; i++) {
			JsonObject price = new JsonObject();
			price.addProperty("price", String.valueOf(lowest));
			lowPrices.add(price);
		}
		answer.add("flightList", list);
		answer.add("lowPrices", lowPrices);
		answer.add("airList", airList);
		answer.add("depList", depList);
		answer.add("arrList", arrList);
		return Answer.ok(answer);
	}

	/**
	 * The screening screen's filters, each a comma-separated list (null, empty or "不限": any):
	 * airlines "flightName", airports "depCom"/"arrCom", departure ranges "flyTime" (HH:mm-HH:mm)
	 * and cabin grades "flySize" (JJ economy, TD business/first).
	 */
	private static boolean passes(JsonObject flight, Request request) {
		boolean grade = false;
		for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
			String name = cabin.getAsJsonObject().get("cabinName").getAsString();
			grade |= accepts(request.param("flySize"), name.contains("经济") ? "JJ" : "TD");
		}
		String start = flight.get("startTime").getAsString();
		boolean time = false;
		for (String range : values(request.param("flyTime"))) {
			String[] ends = range.split("-");
			time |= ends.length == 2 && start.compareTo(ends[0]) >= 0 && start.compareTo(ends[1]) < 0;
		}
		return grade && (time || values(request.param("flyTime")).isEmpty())
				&& accepts(request.param("flightName"), flight.get("airCompany").getAsString())
				&& accepts(request.param("depCom"), flight.get("depCompany").getAsString())
				&& accepts(request.param("arrCom"), flight.get("arrCompany").getAsString());
	}

	private static boolean accepts(String filter, String value) {
		java.util.List<String> wanted = values(filter);
		return wanted.isEmpty() || wanted.contains(value);
	}

	/** The non-empty entries of a filter; none when it is absent or holds "不限". */
	private static java.util.List<String> values(String filter) {
		java.util.List<String> list = new java.util.ArrayList<String>();
		for (String one : filter == null ? new String[0] : filter.split(",")) {
			if ("不限".equals(one.trim())) {
				return new java.util.ArrayList<String>();
			}
			if (!one.trim().isEmpty()) {
				list.add(one.trim());
			}
		}
		return list;
	}

	/**
	 * The flights in the order "sort" asks: four comma-separated slots, the second the departure
	 * time and the fourth the price, each "normal", "up" or "down"; all normal keeps the schedule.
	 */
	private static JsonArray sorted(JsonArray list, String sort) {
		String[] slots = sort == null ? new String[0] : sort.split(",");
		final String key;
		final String way;
		if (slots.length > 3 && !"normal".equals(slots[3].trim())) {
			key = "lowCabinPrice";
			way = slots[3].trim();
		} else if (slots.length > 1 && !"normal".equals(slots[1].trim())) {
			key = "startTime";
			way = slots[1].trim();
		} else {
			return list;
		}
		java.util.List<JsonElement> rows = new java.util.ArrayList<JsonElement>();
		list.forEach(rows::add);
		rows.sort(new java.util.Comparator<JsonElement>() {
			@Override
			public int compare(JsonElement a, JsonElement b) {
				String x = a.getAsJsonObject().get(key).getAsString();
				String y = b.getAsJsonObject().get(key).getAsString();
				int order = "lowCabinPrice".equals(key) ? Integer.compare(Integer.parseInt(x), Integer.parseInt(y)) : x.compareTo(y);
				return "down".equals(way) ? -order : order;
			}
		});
		JsonArray result = new JsonArray();
		rows.forEach(result::add);
		return result;
	}

	private Answer cabins(Request request) {
		JsonObject flight = flight(request, request.param("flightNo"));
		if (flight == null) {
			return Answer.error(Answer.RET_FAIL, "航班不存在");
		}
		JsonObject answer = new JsonObject();
		answer.add("cabins", flight.getAsJsonArray("cabins").deepCopy());
		return Answer.ok(answer);
	}

	private Answer place(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		JsonObject cache;
		JsonArray ids;
		try {
			cache = JsonParser.parseString(request.param("flightOrderCache")).getAsJsonObject();
			ids = JsonParser.parseString(request.param("passengerIds")).getAsJsonArray();
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "订单信息有误");
		}
		JsonObject flight = flight(request, cache.has("flightNo") ? cache.get("flightNo").getAsString() : null);
		if (flight == null) {
			return Answer.error(Answer.RET_FAIL, "航班不存在");
		}
		if (ids.size() == 0) {
			return Answer.error(Answer.RET_FAIL, "请添加乘机人");
		}
		if (request.param("linkMan") == null || request.param("linkPhone") == null) {
			return Answer.error(Answer.RET_FAIL, "请填写联系人");
		}
		double cabinPrice = number(cache, "cabinPrice");
		double total = 0;
		JsonArray passengers = new JsonArray();
		for (JsonElement element : ids) {
			JsonObject id = element.getAsJsonObject();
			JsonObject passenger = null;
			for (JsonElement one : userList(request, "flightPassengers")) {
				if (one.getAsJsonObject().get("pid").getAsString().equals(id.get("pid").getAsString())) {
					passenger = one.getAsJsonObject();
				}
			}
			if (passenger == null) {
				return Answer.error(Answer.RET_FAIL, "乘机人不存在");
			}
			int insurance = id.has("insurance") ? id.get("insurance").getAsInt() : 0;
			boolean adult = passenger.get("ptype").getAsInt() == 1;
			total += cabinPrice + number(flight, "oilFee") + (adult ? number(flight, "buildFee") : 0) + insurance * INSURANCE_PRICE;
			JsonObject row = new JsonObject();
			row.add("pname", passenger.get("pname"));
			row.add("pType", passenger.get("ptype"));
			row.add("cardType", passenger.get("cardType"));
			row.add("cardNo", passenger.get("cardNo"));
			row.addProperty("insuranceCount", insurance);
			row.addProperty("pgState", "未出票");
			passengers.add(row);
		}
		if ("true".equals(request.param("isMail"))) {
			total += EXPRESS_PRICE;
		}
		JsonArray orders = userList(request, "flightOrders");
		String aliasCode = "F" + (90001 + orders.size());
		String price = String.valueOf(Math.round(total));
		JsonObject order = new JsonObject();
		order.addProperty("aliasCode", aliasCode);
		order.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		order.addProperty("stateid", "未支付");
		order.addProperty("orderState", "未支付");
		order.addProperty("totalprice", price);
		order.addProperty("needPayAmt", price);
		order.addProperty("retainAmt", price);
		order.addProperty("orderAmt", price);
		order.addProperty("passengerCount", String.valueOf(ids.size()));
		order.add("depcode", flight.get("depCode"));
		order.add("arrcode", flight.get("arrCode"));
		order.add("depPort", flight.get("depCompany"));
		order.add("arrPort", flight.get("arrCompany"));
		String day = cache.has("startDate") ? cache.get("startDate").getAsString() + " " : "";
		order.addProperty("pDepDate", day + flight.get("startTime").getAsString());
		order.addProperty("pArrDate", day + flight.get("endTime").getAsString());
		order.add("airCompany", flight.get("airCompany"));
		order.add("airImgUrl", flight.get("airImgUrl"));
		order.add("flightno", flight.get("flightNo"));
		order.add("planeModel", flight.get("planeModel"));
		order.addProperty("linkMan", request.param("linkMan"));
		order.addProperty("linkPhone", request.param("linkPhone"));
		order.add("passengerList", passengers);
		orders.add(order);
		JsonObject answer = new JsonObject();
		answer.addProperty("aliasCode", aliasCode);
		answer.addProperty("needPayPrice", price);
		answer.addProperty("orderIsPaid", "false");
		return Answer.ok(answer);
	}

	private Answer orders(Request request) {
		if (request.user() == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray orders = userList(request, "flightOrders");
		JsonArray newest = new JsonArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			newest.add(orders.get(i));
		}
		JsonObject json = new JsonObject();
		Paging.page(json, "orderInfo", newest, page, pageSize);
		json.add("totalPage", json.remove("totalPages"));
		json.remove("currentPage");
		JsonObject answer = new JsonObject();
		answer.add("json", json);
		answer.addProperty("currentPage", page);
		return Answer.ok(answer);
	}

	private Answer order(Request request) {
		String aliasCode = request.param("aliasCode");
		if (request.user() != null && aliasCode != null) {
			for (JsonElement element : userList(request, "flightOrders")) {
				if (element.getAsJsonObject().get("aliasCode").getAsString().equals(aliasCode)) {
					return Answer.ok(element.getAsJsonObject().deepCopy());
				}
			}
		}
		return Answer.error(Answer.RET_FAIL, "订单不存在");
	}

	private static JsonObject flight(Request request, String flightNo) {
		for (JsonElement element : array(request.state.seed, "flights")) {
			if (element.getAsJsonObject().get("flightNo").getAsString().equals(flightNo)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The list of the user named by "username" under the seed's key (made when missing). */
	private static JsonArray userList(Request request, String key) {
		JsonObject all = request.state.seed.getAsJsonObject(key);
		if (all == null) {
			all = new JsonObject();
			request.state.seed.add(key, all);
		}
		String name = request.param("username");
		if (name == null) {
			return new JsonArray();
		}
		if (!all.has(name)) {
			all.add(name, new JsonArray());
		}
		return all.getAsJsonArray(name);
	}

	private static void addOnce(JsonArray list, JsonElement value) {
		if (value != null && !list.contains(value)) {
			list.add(value);
		}
	}

	private static double number(JsonObject object, String key) {
		try {
			return Double.parseDouble(object.get(key).getAsString());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JsonArray array(JsonObject seed, String key) {
		return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
	}
}
