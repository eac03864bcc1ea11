// Part of the stand-in back end (see StandInServer): the member's cart, the user's "cart" lines
// ({"id" = the goods article id, "articleId", "count", "isSelect" 1/0}), answered in the shape
// the cart screen reads (CartBean): products [{activityItems [{activityId 0, state -1 (no
// activity), cartItems [{id, title, image, price, count, isSelect, isPush, isCanBuy}],
// presents []}]}], totalCount and totalPrice of the selected lines that can be bought,
// accountFavorable "0.00", needPayMoney. isPush follows the goods' pubshType, isCanBuy its stock
// (buyAmount > 0). All take the owner's "userId" (214: "username"; unknown: refused).
//  - 805 (ApiClient.removeFavorite): the cart.
//  - 807 (addPresent): line "productId" gets "count" (at least 1; not a line: refused).
//  - 808 (selectPresent): line "productId" ("0" = every line) gets isSelect "isSelect" (0/1).
//  - 214 (removeFromCart): the lines "ids" (comma-separated) leave the cart.
// Add-price activities: the user's account may hold "cartActivities" [{activityId, activity,
// description, activityType, buyAmount, articleIds [..], presents [{id, title, image, price,
// count}], presentId (the chosen one)}]. Lines of those goods form the activity's block: state 1
// when its selected buyable lines come to buyAmount, else 0; its presents go with isSelect 1 for
// the chosen one, which (state 1 only) adds its price to the totals.
//  - 810 (selectActivityPresent): activity "activityId" gets present "presentId" chosen
//    (isSelect 1) or dropped (0). Not an activity or present of the user, or state 0: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class Cart implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String productId = request.param("productId");
		if ("807".equals(request.method)) {
			JsonObject line = line(user, productId);
			int count = Paging.number(request, "count");
			if (line == null || count < 1) {
				return Answer.error(Answer.RET_FAIL, "商品不在购物车中");
			}
			line.addProperty("count", count);
		} else if ("810".equals(request.method)) {
			JsonObject activity = activity(user, request.param("activityId"));
			String presentId = request.param("presentId");
			if (activity == null || present(activity, presentId) == null) {
				return Answer.error(Answer.RET_FAIL, "换购商品不存在");
			}
			if (selectedTotal(request, user, activity).compareTo(new BigDecimal(Orders.stringOf(activity, "buyAmount"))) < 0) {
				return Answer.error(Answer.RET_FAIL, "未满足换购条件");
			}
			if ("1".equals(request.param("isSelect"))) {
				activity.addProperty("presentId", presentId);
			} else {
				activity.remove("presentId");
			}
		} else if ("214".equals(request.method)) {
			for (String id : String.valueOf(request.param("ids")).split(",")) {
				user.cart.remove(line(user, id.trim()));
			}
		} else if ("808".equals(request.method)) {
			String isSelect = request.param("isSelect");
			if (!"0".equals(isSelect) && !"1".equals(isSelect)) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			if ("0".equals(productId)) {
				for (JsonElement element : user.cart) {
					element.getAsJsonObject().addProperty("isSelect", Integer.parseInt(isSelect));
				}
			} else {
				JsonObject line = line(user, productId);
				if (line == null) {
					return Answer.error(Answer.RET_FAIL, "商品不在购物车中");
				}
				line.addProperty("isSelect", Integer.parseInt(isSelect));
			}
		}
		return Answer.ok(cart(request, user));
	}

	private static JsonObject line(State.User user, String id) {
		for (JsonElement element : user.cart) {
			JsonObject line = element.getAsJsonObject();
			if (Orders.stringOf(line, "id").equals(id)) {
				return line;
			}
		}
		return null;
	}

	private static JsonArray activities(State.User user) {
		return user.account.has("cartActivities") ? user.account.getAsJsonArray("cartActivities") : new JsonArray();
	}

	private static JsonObject activity(State.User user, String activityId) {
		for (JsonElement element : activities(user)) {
			if (Orders.stringOf(element.getAsJsonObject(), "activityId").equals(activityId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The activity of the goods, or null. */
	private static JsonObject activityOf(State.User user, String articleId) {
		for (JsonElement element : activities(user)) {
			for (JsonElement id : element.getAsJsonObject().getAsJsonArray("articleIds")) {
				if (id.getAsString().equals(articleId)) {
					return element.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject present(JsonObject activity, String presentId) {
		for (JsonElement element : activity.getAsJsonArray("presents")) {
			if (Orders.stringOf(element.getAsJsonObject(), "id").equals(presentId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** What the selected buyable lines of the activity's goods come to. */
	private static BigDecimal selectedTotal(Request request, State.User user, JsonObject activity) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement element : user.cart) {
			JsonObject line = element.getAsJsonObject();
			JsonObject goods = Goods.byId(request, Orders.stringOf(line, "articleId"));
			if (goods != null && activityOf(user, Orders.stringOf(line, "articleId")) == activity
					&& line.has("isSelect") && line.get("isSelect").getAsInt() == 1 && Goods.onSale(goods)
					&& goods.has("buyAmount") && goods.get("buyAmount").getAsInt() > 0) {
				int count = line.has("count") ? line.get("count").getAsInt() : 1;
				total = total.add(new BigDecimal(Goods.text(goods, "price")).multiply(BigDecimal.valueOf(count)));
			}
		}
		return total;
	}

	private static JsonObject cart(Request request, State.User user) {
		JsonArray items = new JsonArray();
		java.util.Map<JsonObject, JsonArray> activityItems = new java.util.LinkedHashMap<JsonObject, JsonArray>();
		int totalCount = 0;
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement element : user.cart) {
			JsonObject line = element.getAsJsonObject();
			JsonObject goods = Goods.byId(request, Orders.stringOf(line, "articleId"));
			if (goods == null) {
				continue;
			}
			JsonObject owner = activityOf(user, Orders.stringOf(line, "articleId"));
			JsonArray into = items;
			if (owner != null) {
				if (!activityItems.containsKey(owner)) {
					activityItems.put(owner, new JsonArray());
				}
				into = activityItems.get(owner);
			}
			int count = line.has("count") ? line.get("count").getAsInt() : 1;
			int isSelect = line.has("isSelect") ? line.get("isSelect").getAsInt() : 0;
			int isPush = Goods.onSale(goods) ? 1 : 0;
			int isCanBuy = goods.has("buyAmount") && goods.get("buyAmount").getAsInt() > 0 ? 1 : 0;
			JsonObject item = new JsonObject();
			item.addProperty("id", line.get("id").getAsInt());
			item.addProperty("title", Goods.text(goods, "articleTitle"));
			item.addProperty("image", Goods.text(goods, "imgPath"));
			item.addProperty("price", Goods.text(goods, "price"));
			item.addProperty("count", count);
			item.addProperty("isSelect", isSelect);
			item.addProperty("isPush", isPush);
			item.addProperty("isCanBuy", isCanBuy);
			into.add(item);
			if (isSelect == 1 && isPush == 1 && isCanBuy == 1) {
				totalCount += count;
				total = total.add(new BigDecimal(Goods.text(goods, "price")).multiply(BigDecimal.valueOf(count)));
			}
		}
		JsonObject answer = new JsonObject();
		JsonArray products = new JsonArray();
		for (java.util.Map.Entry<JsonObject, JsonArray> entry : activityItems.entrySet()) {
			JsonObject owner = entry.getKey();
			boolean met = selectedTotal(request, user, owner).compareTo(new BigDecimal(Orders.stringOf(owner, "buyAmount"))) >= 0;
			JsonObject activity = new JsonObject();
			for (String key : new String[] { "activityId", "activity", "description", "activityType" }) {
				if (owner.has(key)) {
					activity.add(key, owner.get(key));
				}
			}
			activity.addProperty("state", met ? 1 : 0);
			activity.addProperty("stateDescription", "");
			activity.add("cartItems", entry.getValue());
			JsonArray presents = new JsonArray();
			for (JsonElement element : owner.getAsJsonArray("presents")) {
				JsonObject present = element.getAsJsonObject().deepCopy();
				boolean chosen = met && Orders.stringOf(present, "id").equals(Orders.stringOf(owner, "presentId"));
				present.addProperty("isSelect", chosen ? 1 : 0);
				presents.add(present);
				if (chosen) {
					total = total.add(new BigDecimal(Orders.stringOf(present, "price")));
				}
			}
			activity.add("presents", presents);
			JsonArray activities = new JsonArray();
			activities.add(activity);
			JsonObject partner = new JsonObject();
			partner.add("activityItems", activities);
			products.add(partner);
		}
		if (items.size() > 0) {
			JsonObject activity = new JsonObject();
			activity.addProperty("activityId", 0);
			activity.addProperty("state", -1);
			activity.add("cartItems", items);
			activity.add("presents", new JsonArray());
			JsonArray activities = new JsonArray();
			activities.add(activity);
			JsonObject partner = new JsonObject();
			partner.add("activityItems", activities);
			products.add(partner);
		}
		String price = total.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		answer.add("products", products);
		answer.addProperty("totalCount", totalCount);
		answer.addProperty("totalPrice", price);
		answer.addProperty("accountFavorable", "0.00");
		answer.addProperty("needPayMoney", price);
		return answer;
	}
}
