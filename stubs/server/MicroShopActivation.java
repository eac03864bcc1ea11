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
import java.text.SimpleDateFormat;
import java.util.Date;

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
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement row : rows) {
			total = total.add(new BigDecimal(row.getAsJsonObject().get("articlePrice").getAsString())
					.multiply(new BigDecimal(row.getAsJsonObject().get("orderAmount").getAsInt())));
		}
		String price = total.setScale(2).toPlainString();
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
		String aliasCode = "V" + (System.currentTimeMillis() % 100000000L) + user.orders.size();
		JsonObject order = new JsonObject();
		order.addProperty("orderId", aliasCode);
		order.addProperty("aliasCode", aliasCode);
		order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.add("acceptName", address.get("acceptName"));
		order.add("mobilePhone", address.get("mobilePhone"));
		order.addProperty("address", Orders.stringOf(address, "province") + Orders.stringOf(address, "city")
				+ Orders.stringOf(address, "area") + Orders.stringOf(address, "address"));
		order.addProperty("productAmt", price);
		order.addProperty("couponPay", "0.00");
		order.addProperty("emoneyPay", paid ? price : "0.00");
		order.addProperty("fare", "0.00");
		order.addProperty("totalPay", price);
		order.addProperty("givePoints", "0");
		order.addProperty("orderStateId", paid ? "100" : "101");
		order.addProperty("order_states", paid ? "待备货,已支付" : "待支付");
		order.addProperty("orderType", 0);
		order.addProperty("customerServiceState", 0);
		order.addProperty("moneyBackState", paid ? 1 : 0);
		order.addProperty("gold", 0);
		order.addProperty("isSign", "0");
		order.addProperty("shipmentDate", "");
		order.add("orderProducts", rows);
		order.add("deliveryList", new JsonArray());
		user.orders.add(order);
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
