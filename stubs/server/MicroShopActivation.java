// Part of the stand-in back end (see StandInServer): buying the goods that open a micro shop. The
// seed's "activationGoods" (goodsType 1, bought to become a VIP) and "giftGoods" (goodsType 2, the
// service fee) hold id, describe, imageUrl, price, point.
//  - 972 (ApiClient.getAccountDetails) / 971 (getAccountPage), ActivationGoodsListActivity: the
//    activation / gift goods, page "currentPage" of "pageSize" under "goodsList"; the owner is
//    "userId" (unknown: refused).
//  - 973 (ApiClient.getProductsByType, SettlementActivity): needPayPrice, the sum of the goods of
//    "products" ([{"productId","num"}], goods of "goodsType"); none or an unknown one: refused.
//  - 974 (ApiClient.buyWithEmoney, SettlementActivity): makes the order of "username" for address
//    "addressId" (unknown: refused); goodsType 1 needs the recommender "businessId". With
//    "isEmoney" 1 the e-money balance pays it when "pay_pwd" is the MD5 (upper-case hex) of the
//    account's "payPassword" and the balance covers it (payState 330), else the order is unpaid
//    (payState 300). Gives aliasCodes, needPayPrice, payState. The order joins the user's
//    "orders" in the shape Orders keeps.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

class MicroShopActivation implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		JsonObject answer = new JsonObject();
		if ("971".equals(request.method) || "972".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			Paging.page(answer, "goodsList", goods(request, "972".equals(request.method) ? "1" : "2"), page, pageSize);
			return Answer.ok(answer);
		}
		JsonArray rows = rows(request);
		if (rows == null) {
			return Answer.error(Answer.RET_FAIL, "商品不存在");
		}
		BigDecimal total = Orders.sum(rows);
		String price = total.toString();
		if ("973".equals(request.method)) {
			answer.addProperty("needPayPrice", price);
			return Answer.ok(answer);
		}
		JsonObject address = null;
		for (JsonElement element : user.addresses) {
			if (element.getAsJsonObject().get("id").getAsString().equals(request.param("addressId"))) {
				address = element.getAsJsonObject();
			}
		}
		if (address == null) {
			return Answer.error(Answer.RET_FAIL, "收货地址无效");
		}
		if ("1".equals(request.param("goodsType")) && request.param("businessId") == null) {
			return Answer.error(Answer.RET_FAIL, "请输入推荐人");
		}
		boolean paid = false;
		if ("1".equals(request.param("isEmoney"))) {
			String payPassword = PhoneSecurity.payDigest(user);
			if (payPassword.isEmpty() || !payPassword.equals(request.param("pay_pwd"))) {
				return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
			}
			String balance = Orders.stringOf(user.balances, "emoney");
			BigDecimal emoney = new BigDecimal(balance.isEmpty() ? "0" : balance);
			if (emoney.compareTo(total) < 0) {
				return Answer.error(Answer.RET_FAIL, "E钱包余额不足");
			}
			user.balances.addProperty("emoney", emoney.subtract(total).setScale(2).toPlainString());
			paid = true;
		}
		String aliasCode = Orders.make(user, "V", address, rows, BigDecimal.ZERO, paid, 0).get("aliasCode").getAsString();
		answer.addProperty("aliasCodes", aliasCode);
		answer.addProperty("needPayPrice", price);
		answer.addProperty("payState", paid ? "330" : "300");
		return Answer.ok(answer);
	}

	private static JsonArray goods(Request request, String goodsType) {
		String key = "1".equals(goodsType) ? "activationGoods" : "2".equals(goodsType) ? "giftGoods" : null;
		return key != null && request.state.seed.has(key) ? request.state.seed.getAsJsonArray(key) : new JsonArray();
	}

	/** The ordered goods as order product rows, or null when none or one is unknown. */
	private static JsonArray rows(Request request) {
		JsonArray goods = goods(request, request.param("goodsType"));
		JsonArray rows = new JsonArray();
		try {
			for (JsonElement element : JsonParser.parseString(String.valueOf(request.param("products"))).getAsJsonArray()) {
				JsonObject product = element.getAsJsonObject();
				JsonObject good = null;
				for (JsonElement candidate : goods) {
					if (candidate.getAsJsonObject().get("id").getAsString().equals(product.get("productId").getAsString())) {
						good = candidate.getAsJsonObject();
					}
				}
				int num = product.get("num").getAsInt();
				if (good == null || num < 1) {
					return null;
				}
				JsonObject row = new JsonObject();
				row.add("articleId", good.get("id"));
				row.add("articleTitle", good.get("describe"));
				row.add("articlePrice", good.get("price"));
				row.add("articlePicPath", good.get("imageUrl"));
				row.addProperty("orderAmount", num);
				rows.add(row);
			}
		} catch (RuntimeException e) {
			return null;
		}
		return rows.size() == 0 ? null : rows;
	}
}
