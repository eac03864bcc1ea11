// Part of the stand-in back end (see StandInServer): the member's agent shop (ShopCenterActivity
// and the screens of its menu). The seed's "shopCatalogue" lists the goods a member may agent
// (articleId, articleTitle, picPath, url, shareUrl, price, mPrice), "carriers" the carrier names,
// and "agentShops" (by user name) each member's shop: "shop" (id, shopName, shopAdv, logo,
// address, postCode, linkMan, mobileNum, description, state 1 in review / 2 open / -1 refused,
// allAccount; absent = no shop yet), "agentIds" (catalogue goods agented), "ownGoods" (own goods,
// pubshType "1" on the shelf, sellCount, canBuyAmount), "agentSales" and "selfSales"
// (productTitle, picPath, week/total points and fames) and "orders" (aliasCode, createDate,
// stateId 9 = not sent yet, stateValue, acceptName, mobilePhone, address, orderAmount,
// serviceAmount, couponPay, emoneyPay, fare, realAmount, proList). All but 148 take "username";
// an unknown user is refused.
//  - 150: no "POST" and no state: the shop, its fields at the top level (state 0 when there is
//    none). "POST" "true": saves the form sent (every field needed, postCode 6 and mobileNum 11
//    long) as a shop in review. State "-1": withdraws the shop "id" in review.
//  - 117: "articleType" 1 the agented goods (isAttorney "1"), 2 the own goods, 3 both (the shop's grid, with
//    "storeUrl", the shop's share link under the site name and "/product", as the share screen
//    cuts it), none the catalogue with isAttorney "1" on the goods agented; under "proList".
//  - 118: "managerType" "add" or "remove" the catalogue goods "productIds" (comma separated).
//  - 151: "pushType" "1" shelves, "0" takes off the shelf the own goods "articleId".
//  - 116: the agent sales under "proList". 147: "type" 0 the orders not sent, 1 all orders
//    (under "orderList"), 2 the own goods sales (under "proList").
//  - 148 (no user sent): the carriers under "deliveries". 149: sends order "aliasCode" (not
//    sent yet) with carrier "expressCompany" and bill "expressId".
package server;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AgentShops implements MethodHandler {

	private static final String[] SHOP_FIELDS = { "shopName", "shopAdv", "address", "postCode", "linkMan",
			"mobileNum", "description" };

	@Override
	public Answer handle(Request request) {
		if ("148".equals(request.method)) {
			JsonArray carriers = request.state.seed.getAsJsonArray("carriers");
			JsonObject answer = new JsonObject();
			answer.add("deliveries", carriers == null ? new JsonArray() : carriers.deepCopy());
			return Answer.ok(answer);
		}
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject shops = request.state.seed.getAsJsonObject("agentShops");
		if (shops == null) {
			shops = new JsonObject();
			request.state.seed.add("agentShops", shops);
		}
		if (!shops.has(user.username)) {
			shops.add(user.username, new JsonObject());
		}
		JsonObject mine = shops.getAsJsonObject(user.username);
		JsonObject answer = new JsonObject();
		String method = request.method;
		if ("150".equals(method)) {
			return shop(request, mine);
		} else if ("117".equals(method)) {
			String type = request.param("articleType");
			JsonArray list = new JsonArray();
			if (type == null) {
				for (JsonElement element : catalogue(request)) {
					JsonObject goods = element.getAsJsonObject().deepCopy();
					goods.addProperty("isAttorney", agentIds(mine).contains(goods.get("articleId")) ? "1" : "0");
					list.add(goods);
				}
			} else {
				if ("1".equals(type) || "3".equals(type)) {
					for (JsonElement element : catalogue(request)) {
						if (agentIds(mine).contains(element.getAsJsonObject().get("articleId"))) {
							JsonObject goods = element.getAsJsonObject().deepCopy();
							goods.addProperty("isAttorney", "1");
							list.add(goods);
						}
					}
				}
				if ("2".equals(type) || "3".equals(type)) {
					list.addAll(array(mine, "ownGoods").deepCopy());
				}
				if ("3".equals(type)) {
					answer.addProperty("storeUrl", request.shareOrigin() + "wap/product/store.html?username=" + user.username);
				}
			}
			answer.add("proList", list);
		} else if ("118".equals(method)) {
			String ids = request.param("productIds");
			String type = request.param("managerType");
			if (ids == null || !("add".equals(type) || "remove".equals(type))) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			JsonArray agented = agentIds(mine);
			for (String id : ids.split(",")) {
				JsonElement found = null;
				for (JsonElement element : catalogue(request)) {
					if (element.getAsJsonObject().get("articleId").getAsString().equals(id.trim())) {
						found = element.getAsJsonObject().get("articleId");
					}
				}
				if (found == null) {
					return Answer.error(Answer.RET_FAIL, "商品不存在");
				}
				if ("add".equals(type) && !agented.contains(found)) {
					agented.add(found);
				} else if ("remove".equals(type)) {
					agented.remove(found);
				}
			}
		} else if ("151".equals(method)) {
			JsonObject goods = find(array(mine, "ownGoods"), "articleId", request.param("articleId"));
			String pushType = request.param("pushType");
			if (goods == null || !("1".equals(pushType) || "0".equals(pushType))) {
				return Answer.error(Answer.RET_FAIL, "商品不存在");
			}
			goods.addProperty("pubshType", pushType);
		} else if ("116".equals(method)) {
			answer.add("proList", array(mine, "agentSales").deepCopy());
		} else if ("147".equals(method)) {
			String type = request.param("type");
			if ("2".equals(type)) {
				answer.add("proList", array(mine, "selfSales").deepCopy());
			} else {
				JsonArray list = new JsonArray();
				for (JsonElement element : array(mine, "orders")) {
					if ("1".equals(type) || element.getAsJsonObject().get("stateId").getAsInt() == 9) {
						list.add(element.deepCopy());
					}
				}
				answer.add("orderList", list);
			}
		} else {
			JsonObject order = find(array(mine, "orders"), "aliasCode", request.param("aliasCode"));
			if (order == null || order.get("stateId").getAsInt() != 9) {
				return Answer.error(Answer.RET_FAIL, "订单不存在或已发货");
			}
			if (request.param("expressId") == null || request.param("expressCompany") == null) {
				return Answer.error(Answer.RET_FAIL, "请填写物流公司和运单号");
			}
			order.addProperty("stateId", 7);
			order.addProperty("stateValue", "已发货");
			order.addProperty("expressCompany", request.param("expressCompany"));
			order.addProperty("expressId", request.param("expressId"));
		}
		return Answer.ok(answer);
	}

	private static Answer shop(Request request, JsonObject mine) {
		JsonObject shop = mine.getAsJsonObject("shop");
		if ("true".equals(request.param("POST"))) {
			for (String field : SHOP_FIELDS) {
				if (request.param(field) == null) {
					return Answer.error(Answer.RET_FAIL, "店铺信息不完整");
				}
			}
			if (request.param("postCode").length() != 6 || request.param("mobileNum").length() != 11) {
				return Answer.error(Answer.RET_FAIL, "邮政编码或联系电话有误");
			}
			if (shop == null) {
				shop = new JsonObject();
				shop.addProperty("id", 2000 + request.state.seed.getAsJsonObject("agentShops").size());
				shop.addProperty("allAccount", "0");
				mine.add("shop", shop);
			}
			for (String field : SHOP_FIELDS) {
				shop.addProperty(field, request.param(field));
			}
			if (request.param("logo") != null) {
				shop.addProperty("logo", request.param("logo"));
			}
			inReview(shop, 1, "店铺审核中");
			return Answer.ok(new JsonObject());
		}
		if ("-1".equals(request.param("state"))) {
			if (shop == null || shop.get("state").getAsInt() != 1
					|| !shop.get("id").getAsString().equals(request.param("id"))) {
				return Answer.error(Answer.RET_FAIL, "店铺不在审核中");
			}
			inReview(shop, -1, "店铺审核不通过");
			return Answer.ok(new JsonObject());
		}
		JsonObject answer = shop == null ? new JsonObject() : shop.deepCopy();
		if (shop == null) {
			answer.addProperty("state", 0);
		} else if (answer.has("logo")) {
			answer.addProperty("logo", request.origin + answer.get("logo").getAsString());
		}
		return Answer.ok(answer);
	}

	private static void inReview(JsonObject shop, int state, String desc) {
		shop.addProperty("state", state);
		shop.addProperty("stateDesc", desc);
	}

	private static JsonArray catalogue(Request request) {
		JsonArray list = request.state.seed.getAsJsonArray("shopCatalogue");
		return list == null ? new JsonArray() : list;
	}

	private static JsonArray agentIds(JsonObject mine) {
		return array(mine, "agentIds");
	}

	private static JsonArray array(JsonObject object, String key) {
		if (!object.has(key)) {
			object.add(key, new JsonArray());
		}
		return object.getAsJsonArray(key);
	}

	private static JsonObject find(JsonArray list, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JsonElement element : list) {
			JsonObject item = element.getAsJsonObject();
			if (item.has(key) && item.get(key).getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}
}
