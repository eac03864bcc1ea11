// Part of the stand-in back end (see StandInServer): the member's cart, the user's "cart" lines
// ({"id" = the goods article id, "articleId", "count", "isSelect" 1/0}), answered in the shape
// the cart screen reads (CartBean): products [{activityItems [{activityId 0, state -1 (no
// activity), cartItems [{id, title, image, price, count, isSelect, isPush, isCanBuy}],
// presents []}]}], totalCount and totalPrice of the selected lines that can be bought,
// accountFavorable "0.00", needPayMoney. isPush follows the goods' pubshType, isCanBuy its stock
// (buyAmount > 0). All take the owner's "userId" (unknown: refused).
//  - 805 (ApiClient.removeFavorite): the cart.
//  - 807 (addPresent): line "productId" gets "count" (at least 1; not a line: refused).
//  - 808 (selectPresent): line "productId" ("0" = every line) gets isSelect "isSelect" (0/1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class Cart implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.userById();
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

	private static JsonObject cart(Request request, State.User user) {
		JsonArray items = new JsonArray();
		int totalCount = 0;
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement element : user.cart) {
			JsonObject line = element.getAsJsonObject();
			JsonObject goods = Goods.byId(request, Orders.stringOf(line, "articleId"));
			if (goods == null) {
				continue;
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
			items.add(item);
			if (isSelect == 1 && isPush == 1 && isCanBuy == 1) {
				totalCount += count;
				total = total.add(new BigDecimal(Goods.text(goods, "price")).multiply(BigDecimal.valueOf(count)));
			}
		}
		JsonObject answer = new JsonObject();
		JsonArray products = new JsonArray();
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
