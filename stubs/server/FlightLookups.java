// Part of the stand-in back end (see StandInServer): the flight server's look-ups, read from the
// seed's "flights" schedule (depCity/depCode, arrCity/arrCode, lowCabinPrice; see Flights).
//  - 513 (searchFlightTickets, TicketCitySearchActivity): the cities of the schedule matching
//    "search": by name when "type" is 0 (Chinese text), else by the start of the city code,
//    case ignored; under "citynames" as "code,name" entries. No match gives an empty list.
//  - 515 (getFlightList, TicketLowpriceCalendarActivity): the lowest price of each day from the
//    first of the month of "startDate" (yyyy-MM-dd) to the end of the next month, under
//    "prices" (date, price) for the route "depCode" -> "arrCode"; days before startDate have no
//    price. Unknown user, bad date or no such route: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class FlightLookups implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("513".equals(request.method)) {
			return cities(request);
		}
		return lowPrices(request);
	}

	private Answer cities(Request request) {
		String search = request.param("search");
		boolean byName = "0".equals(request.param("type"));
		Map<String, String> found = new LinkedHashMap<String, String>();
		for (JsonElement element : flights(request)) {
			JsonObject flight = element.getAsJsonObject();
			for (String end : new String[] { "dep", "arr" }) {
				String name = flight.get(end + "City").getAsString();
				String code = flight.get(end + "Code").getAsString();
				if (search != null && (byName ? name.contains(search)
						: code.toUpperCase(Locale.ROOT).startsWith(search.toUpperCase(Locale.ROOT)))) {
					found.put(code, name);
				}
			}
		}
		JsonArray names = new JsonArray();
		for (Map.Entry<String, String> city : found.entrySet()) {
			names.add(city.getKey() + "," + city.getValue());
		}
		JsonObject answer = new JsonObject();
		answer.add("citynames", names);
		return Answer.ok(answer);
	}

	private Answer lowPrices(Request request) {
		if (request.user() == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		Date start;
		try {
			start = format.parse(String.valueOf(request.param("startDate")));
		} catch (ParseException e) {
			return Answer.error(Answer.RET_FAIL, "请选择正确的出发日期");
		}
		int lowest = Integer.MAX_VALUE;
		for (JsonElement element : flights(request)) {
			JsonObject flight = element.getAsJsonObject();
			if (flight.get("depCode").getAsString().equals(request.param("depCode"))
					&& flight.get("arrCode").getAsString().equals(request.param("arrCode"))) {
				lowest = Math.min(lowest, flight.get("lowCabinPrice").getAsInt());
			}
		}
		if (lowest == Integer.MAX_VALUE) {
			return Answer.error(Answer.RET_FAIL, "没有符合条件的航班");
		}
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		day.set(Calendar.DAY_OF_MONTH, 1);
		Calendar end = (Calendar) day.clone();
		end.add(Calendar.MONTH, 2);
		JsonArray prices = new JsonArray();
		for (; day.before(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
			JsonObject price = new JsonObject();
			price.addProperty("date", format.format(day.getTime()));
			price.addProperty("price", day.getTime().before(start) ? "" : String.valueOf(lowest));
			prices.add(price);
		}
		JsonObject answer = new JsonObject();
		answer.add("prices", prices);
		return Answer.ok(answer);
	}

	private static JsonArray flights(Request request) {
		return request.state.seed.has("flights") ? request.state.seed.getAsJsonArray("flights") : new JsonArray();
	}
}
