// Part of the stand-in back end (see StandInServer): the area tree and the member's receiving
// addresses, the user's "addresses" (id, acceptName, mobilePhone, province, city, area, address,
// post, province_id, city_id, area_id, isTradeAddress 1 = the default one).
//  - 119 (ApiClient.getBaseConfig): the seed's "areas" tree as provinces [{provinceId,
//    provinceName, cities [{cityId, cityName, areas [{areaId, areaName}]}]}].
//  - 126 (getUserMessages): the addresses as userInfo {myCons}.
//  - 120 (addAddress) / 122 (updateAddress, address "id"): acceptName, mobilePhone (11 digits),
//    post (6 digits), address and province/city/area ids that name one area of the tree; a
//    default one (isTradeAddress 1) makes the others not default; the first address is the
//    default. Gives its id as consigneeId. Bad input or (122) an unknown id: refused.
//  - 121 (deleteAddress): removes address "id" (unknown: refused).
// All but 119 take the user's "username" (unknown: refused).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Addresses implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject answer = new JsonObject();
		JsonArray areas = request.state.seed.has("areas") ? request.state.seed.getAsJsonArray("areas") : new JsonArray();
		if ("119".equals(request.method)) {
			answer.add("provinces", areas.deepCopy());
			return Answer.ok(answer);
		}
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("126".equals(request.method)) {
			JsonObject userInfo = new JsonObject();
			userInfo.add("myCons", user.addresses.deepCopy());
			answer.add("userInfo", userInfo);
			return Answer.ok(answer);
		}
		if ("121".equals(request.method)) {
			JsonObject address = find(user, request.param("id"));
			if (address == null) {
				return Answer.error(Answer.RET_FAIL, "地址不存在");
			}
			user.addresses.remove(address);
			return Answer.ok(answer);
		}
		JsonObject address;
		if ("122".equals(request.method)) {
			address = find(user, request.param("id"));
			if (address == null) {
				return Answer.error(Answer.RET_FAIL, "地址不存在");
			}
		} else {
			address = new JsonObject();
			int id = 1;
			for (JsonElement element : user.addresses) {
				id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
			}
			address.addProperty("id", id);
		}
		String name = request.param("acceptName");
		String phone = request.param("mobilePhone");
		String post = request.param("post");
		String detail = request.param("address");
		JsonObject[] place = place(areas, request.param("province"), request.param("city"), request.param("area"));
		if (name == null || detail == null || phone == null || !phone.matches("\\d{11}")
				|| post == null || !post.matches("\\d{6}")) {
			return Answer.error(Answer.RET_FAIL, "地址信息不完整");
		}
		if (place == null) {
			return Answer.error(Answer.RET_FAIL, "所选地区不存在");
		}
		address.addProperty("acceptName", name);
		address.addProperty("mobilePhone", phone);
		address.addProperty("post", post);
		address.addProperty("address", detail);
		address.add("province", place[0].get("provinceName"));
		address.add("city", place[1].get("cityName"));
		address.add("area", place[2].get("areaName"));
		address.add("province_id", place[0].get("provinceId"));
		address.add("city_id", place[1].get("cityId"));
		address.add("area_id", place[2].get("areaId"));
		boolean isDefault = "1".equals(request.param("isTradeAddress")) || user.addresses.size() == 0
				|| user.addresses.size() == 1 && "122".equals(request.method);
		address.addProperty("isTradeAddress", isDefault ? 1 : 0);
		if (isDefault) {
			for (JsonElement element : user.addresses) {
				if (element != address) {
					element.getAsJsonObject().addProperty("isTradeAddress", 0);
				}
			}
		}
		if ("120".equals(request.method)) {
			user.addresses.add(address);
		}
		answer.add("consigneeId", address.get("id"));
		return Answer.ok(answer);
	}

	private static JsonObject find(State.User user, String id) {
		for (JsonElement element : user.addresses) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** Province, city and area of the tree with those ids, or null when they name none. */
	private static JsonObject[] place(JsonArray provinces, String provinceId, String cityId, String areaId) {
		for (JsonElement p : provinces) {
			JsonObject province = p.getAsJsonObject();
			if (!province.get("provinceId").getAsString().equals(provinceId)) {
				continue;
			}
			for (JsonElement c : province.getAsJsonArray("cities")) {
				JsonObject city = c.getAsJsonObject();
				if (!city.get("cityId").getAsString().equals(cityId)) {
					continue;
				}
				for (JsonElement a : city.getAsJsonArray("areas")) {
					if (a.getAsJsonObject().get("areaId").getAsString().equals(areaId)) {
						return new JsonObject[] { province, city, a.getAsJsonObject() };
					}
				}
			}
		}
		return null;
	}
}
