// Part of the stand-in back end (see StandInServer): the goods details page (GoodsDetailsActivity)
// and what it does with one goods of the seed's "goods" (see Goods):
//  - 128 (ApiClient.getProductMessages): the fixed info of goods "proId": articleId,
//    articleTitle, picPath, url (its web description), shareUrl, pubshType, canBuyAmount (stock),
//    remarkCount and the first four remarks, rules, attrs ("name:value" lines), and its specs,
//    articleMap (spec value ids -> goods), present and promotion where the seed has them; unknown goods:
//    refused.
//  - 1282 (getProductMessagesWithUser): its prices (price, marketPrice, commissionValue), its flash
//    sale or group buy while running (see GoodsSales), gold 1 and payGold where the seed has
//    payGold, isVip 1 for goods the seed marks "isVip", its coupon rules ("received" for the user),
//    isAttention "1" when the "username" follows it.
//  - 137 (setArticleVote): "username" follows ("type" "1") or stops following ("0") "articleId";
//    kept in the account's "follows".
//  - 811 (getUserIdInfo): "count", the number of goods in the cart of the user "userId".
//  - 806 (getPresentInfo): puts "count" of goods "productId" in the cart of "userId" (a line
//    as Cart keeps them), answers the new cart "count". Goods off the shelf or short of
//    stock are refused; goods marked "openShop" need a referrer ("referrer" in the account, else
//    ret 4001) and a bound mobile ("mobileBound", else ret 4002).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class GoodsDetails implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("811".equals(request.method)) {
			State.User user = request.userById();
			if (user == null) {
				return Answer.error(Answer.RET_FAIL, "用户不存在");
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("count", String.valueOf(cartCount(user)));
			return Answer.ok(answer);
		}
		if ("806".equals(request.method)) {
			return addToCart(request);
		}
		if ("137".equals(request.method)) {
			return follow(request);
		}
		JsonObject goods = Goods.byId(request, request.param("proId"));
		if (goods == null) {
			return Answer.error(Answer.RET_FAIL, "商品不存在");
		}
		String id = Goods.text(goods, "articleId");
		JsonObject answer = new JsonObject();
		answer.addProperty("articleId", id);
		if ("128".equals(request.method)) {
			answer.addProperty("isCommon", "1");
			answer.addProperty("articleTitle", Goods.text(goods, "articleTitle"));
			JsonArray pics = new JsonArray();
			pics.add(new JsonPrimitive(request.origin + Goods.text(goods, "imgPath")));
			answer.add("picPath", pics);
			answer.add("picPathThumb", pics);
			answer.addProperty("url", request.origin + "wap/product/" + id + "/detail.html");
			answer.addProperty("shareUrl", request.shareOrigin() + "wap/product/" + id + ".html");
			answer.addProperty("pubshType", goods.get("pubshType").getAsInt());
			answer.addProperty("canBuyAmount", goods.get("buyAmount").getAsInt());
			JsonArray remarks = GoodsSales.remarks(goods);
			answer.addProperty("remarkCount", remarks.size());
			JsonArray shown = new JsonArray();
			for (int i = 0; i < remarks.size() && i < 4; i++) {
				shown.add(remarks.get(i).deepCopy());
			}
			answer.add("remarks", shown);
			answer.addProperty("columnTreePathString", Goods.text(goods, "catId"));
			answer.addProperty("rulePrefix", Goods.text(goods, "rulePrefix"));
			answer.addProperty("ruleSuffix", Goods.text(goods, "ruleSuffix"));
			answer.addProperty("isSelfSupport", true);
			StringBuilder attrs = new StringBuilder();
			for (String name : goods.getAsJsonObject("attrs").keySet()) {
				attrs.append(attrs.length() > 0 ? "\n" : "").append(name).append(':').append(Goods.text(goods.getAsJsonObject("attrs"), name));
			}
			answer.addProperty("attrs", attrs.toString());
			for (String key : new String[] { "specs", "articleMap", "present", "promotion" }) {
				if (goods.has(key)) {
					answer.add(key, goods.get(key).deepCopy());
				}
			}
		} else {
			answer.addProperty("isVip", goods.has("isVip") ? goods.get("isVip").getAsInt() : 0);
			answer.addProperty("price", Goods.text(goods, "price"));
			answer.addProperty("marketPrice", Goods.text(goods, "marketPrice"));
			answer.addProperty("commissionValue", Goods.text(goods, "commission"));
			if (goods.has("payGold")) {
				answer.addProperty("gold", 1);
				answer.addProperty("payGold", Goods.text(goods, "payGold"));
			}
			State.User user = request.user();
			JsonObject seckill = GoodsSales.running(goods, "seckill");
			JsonObject groupBuy = GoodsSales.running(goods, "groupBuy");
			JsonObject sale = seckill != null ? seckill : groupBuy;
			answer.addProperty("limitState", seckill != null ? 1 : 0);
			answer.addProperty("isTogetherBuy", groupBuy != null ? 1 : 0);
			if (sale != null) {
				answer.addProperty("activityId", Goods.text(sale, "activityId"));
				answer.addProperty("beginTime", Goods.text(sale, "beginTime"));
				answer.addProperty("endTime", Goods.text(sale, "endTime"));
				answer.addProperty("endMills", GoodsSales.time(sale, "endTime"));
			}
			if (groupBuy != null) {
				answer.addProperty("togetherBuyPrice", Goods.text(groupBuy, "price"));
				answer.addProperty("togetherBuyDiscount", Goods.text(groupBuy, "discount"));
				answer.addProperty("togetherBuyLimitAmount", groupBuy.get("limit").getAsInt());
				answer.addProperty("togetherBuyDescribe", Goods.text(groupBuy, "describe"));
				answer.addProperty("togetherBuyLimitDescribe", Goods.text(groupBuy, "limitDescribe"));
			}
			answer.addProperty("isAttention", user != null && follows(user).contains(new JsonPrimitive(id)) ? "1" : "0");
			JsonArray rules = new JsonArray();
			for (JsonElement element : GoodsSales.rules(goods)) {
				JsonObject rule = element.getAsJsonObject().deepCopy();
				rule.addProperty("received", String.valueOf(user != null && GoodsSales.claimed(user, Goods.text(rule, "id"))));
				rules.add(rule);
			}
			answer.add("couponRules", rules);
		}
		return Answer.ok(answer);
	}

	private static Answer follow(Request request) {
		State.User user = request.user();
		JsonObject goods = Goods.byId(request, request.param("articleId"));
		if (user == null || goods == null) {
			return Answer.error(Answer.RET_FAIL, "关注失败");
		}
		JsonPrimitive id = new JsonPrimitive(Goods.text(goods, "articleId"));
		JsonArray follows = follows(user);
		follows.remove(id);
		if ("1".equals(request.param("type"))) {
			follows.add(id);
		}
		return Answer.ok(new JsonObject());
	}

	private static Answer addToCart(Request request) {
		State.User user = request.userById();
		JsonObject goods = Goods.byId(request, request.param("productId"));
		int count = Paging.number(request, "count");
		if (user == null || goods == null || count < 1) {
			return Answer.error(Answer.RET_FAIL, "加入购物车失败");
		}
		if (goods.has("openShop") && !user.account.has("referrer")) {
			return Answer.error("4001", "");
		}
		if (goods.has("openShop") && !user.account.has("mobileBound")) {
			return Answer.error("4002", "");
		}
		String id = Goods.text(goods, "articleId");
		JsonObject line = null;
		int inCart = 0;
		for (JsonElement element : user.cart) {
			if (element.getAsJsonObject().get("articleId").getAsString().equals(id)) {
				line = element.getAsJsonObject();
				inCart = line.get("count").getAsInt();
			}
		}
		if (!Goods.onSale(goods) || goods.get("buyAmount").getAsInt() < inCart + count) {
			return Answer.error(Answer.RET_FAIL, "商品库存不足");
		}
		if (line == null) {
			line = new JsonObject();
			line.addProperty("id", goods.get("articleId").getAsInt());
			line.addProperty("articleId", goods.get("articleId").getAsInt());
			line.addProperty("isSelect", 1);
			user.cart.add(line);
		}
		line.addProperty("count", inCart + count);
		JsonObject answer = new JsonObject();
		answer.addProperty("count", String.valueOf(cartCount(user)));
		return Answer.ok(answer);
	}

	static int cartCount(State.User user) {
		int count = 0;
		for (JsonElement element : user.cart) {
			count += element.getAsJsonObject().get("count").getAsInt();
		}
		return count;
	}

	private static JsonArray follows(State.User user) {
		if (!user.account.has("follows")) {
			user.account.add("follows", new JsonArray());
		}
		return user.account.getAsJsonArray("follows");
	}
}
