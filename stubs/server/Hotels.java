// Part of the stand-in back end (see StandInServer): the hotels, the seed's "hotels" (hotelId,
// cityId, hotelName, starRate, address, score, price, hotelPic), their reviews, the seed's
// "hotelComments" (hotelId -> content, remarkTime, remarkUserName), and the users' hotel orders,
// the seed's "hotelOrders" (username -> id, hotelId, remarkState "-1" while not reviewed).
//  - 168 (ApiClient.searchHotels, HotelCityHandler): the hotels of "cityId" whose name holds
//    "queryText" (when given), page "pageNum" of "pageSize", under "hotelResultList"; "sort" 1
//    cheapest first, 2 most stars first, else the seed's order. A bad page is refused.
//  - 193 (ApiClient.getHotelComments, CommentListHandler): the reviews of "hotelId", page
//    "currentpage" of "limit", under "remarkList" with currentPage and totalPages (as text).
//  - 194 (ApiClient.replyToOrder, HotelCommentSubmitActivity): user "username" reviews their
//    order "orderId" with "content"; the review joins the hotel's and the order counts as
//    reviewed. Unknown user or order, an order already reviewed, or no content: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Hotels implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("193".equals(request.method)) {
			return comments(request);
		}
		if ("194".equals(request.method)) {
			return review(request);
		}
		return search(request);
	}

	private Answer search(Request request) {
		String cityId = request.param("cityId");
		String query = request.param("queryText");
		int page = Paging.number(request, "pageNum");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : array(request.state.seed, "hotels")) {
			JsonObject hotel = element.getAsJsonObject();
			if (hotel.get("cityId").getAsString().equals(cityId)
					&& (query == null || hotel.get("hotelName").getAsString().contains(query))) {
				found.add(hotel);
			}
		}
		final String sort = request.param("sort");
		if ("1".equals(sort) || "2".equals(sort)) {
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return "1".equals(sort) ? Integer.compare(a.get("price").getAsInt(), b.get("price").getAsInt())
							: Integer.compare(b.get("starRate").getAsInt(), a.get("starRate").getAsInt());
				}
			});
		}
		JsonArray list = new JsonArray();
		for (JsonObject hotel : found) {
			list.add(hotel);
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "hotelResultList", list, page, pageSize);
		return Answer.ok(answer);
	}

	private Answer comments(Request request) {
		String hotelId = request.param("hotelId");
		int page = Paging.number(request, "currentpage");
		int pageSize = Paging.number(request, "limit");
		if (hotelId == null || page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonObject all = request.state.seed.getAsJsonObject("hotelComments");
		JsonArray list = all != null && all.has(hotelId) ? all.getAsJsonArray(hotelId) : new JsonArray();
		JsonObject answer = new JsonObject();
		Paging.page(answer, "remarkList", list, page, pageSize);
		// This list reads its page numbers as text.
		answer.addProperty("currentPage", String.valueOf(page));
		answer.addProperty("totalPages", answer.get("totalPages").getAsString());
		return Answer.ok(answer);
	}

	private Answer review(Request request) {
		State.User user = request.user();
		String orderId = request.param("orderId");
		String content = request.param("content");
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		if (content == null) {
			return Answer.error(Answer.RET_FAIL, "请输入点评内容");
		}
		JsonObject orders = request.state.seed.getAsJsonObject("hotelOrders");
		JsonObject order = null;
		if (orders != null && orders.has(user.username)) {
			for (JsonElement element : orders.getAsJsonArray(user.username)) {
				if (element.getAsJsonObject().get("id").getAsString().equals(orderId)) {
					order = element.getAsJsonObject();
				}
			}
		}
		if (order == null) {
			return Answer.error(Answer.RET_FAIL, "订单不存在");
		}
		if (!"-1".equals(order.get("remarkState").getAsString())) {
			return Answer.error(Answer.RET_FAIL, "该订单已点评");
		}
		JsonObject all = request.state.seed.getAsJsonObject("hotelComments");
		if (all == null) {
			all = new JsonObject();
			request.state.seed.add("hotelComments", all);
		}
		String hotelId = order.get("hotelId").getAsString();
		if (!all.has(hotelId)) {
			all.add(hotelId, new JsonArray());
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("content", content);
		comment.addProperty("remarkTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		comment.addProperty("remarkUserName", user.username);
		all.getAsJsonArray(hotelId).add(comment);
		order.addProperty("remarkState", "1");
		return Answer.ok(new JsonObject());
	}

	private static JsonArray array(JsonObject seed, String key) {
		return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
	}
}
