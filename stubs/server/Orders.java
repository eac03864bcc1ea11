// Part of the stand-in back end (see StandInServer): checkout and the member's goods orders, kept
// in the user's "orders" (each in the shape the app's order list reads: orderId, aliasCode,
// createTime, acceptName, mobilePhone, address, productAmt, couponPay, emoneyPay, fare, totalPay,
// givePoints, orderStateId 101 unpaid / 100 paid, order_states, orderType, customerServiceState,
// moneyBackState, gold, isSign, shipmentDate, orderProducts [{articleId, articleTitle,
// articlePrice, articlePicPath, orderAmount}], deliveryList [{context, time}]).
// The goods of an order are named by "products"/"ids": comma-separated cart line ids (the user's
// "cart" entries "id", "articleId", "count"), or, for a line not in the cart, goods article ids
// (one each), else by "activityId": the goods of that flash sale or group buy ("count" each, not
// from the cart); prices come from the seed's "goods".
//  - 809 (ApiClient.submitPresentOrder, cart checkout prices), 306 (submitActivityCard, flash
//    sale), 335 (submitActivityCount, group buy, "count" each): "products" rows, productPrice,
//    fare (0), discountPrice (the coupons "discountTickets" take off, see discount), needPay; the
//    user's "coupons" of type "discount" (serial, name, discount, couponObjs) as
//    userDiscountCoupons + articleList, of type "fame" as can_use_fameList. Unknown user or no
//    goods: refused.
//  - 2231 (submitFullOrder, OrderSubmitCallback), 304 (submitActivityOrder,
//    SeckillSubmitCallback), 333 (submitActivityOrderWithCoupon): makes the order for the address
//    "consigneeId"/"conId" of the user (unknown: ret 1510 with errorArticles
//    [{title, pic, link: the page of the goods' delivery areas}]; goods marked
//    "openShop" need a referrer, else ret 4001, and a bound mobile, else 4002); with useEmoney
//    ("1"/"true") the e-money balance pays it when it covers the amount and (2231) "pay_pwd" is
//    the MD5 (upper-case hex) of the account's "payPassword" — the order is then paid
//    (orderIsPaid "true", payState 330), else unpaid (orderIsPaid "false", payState 300). The
//    coupons "discountCouponMsg" take off what they took at 809 (couponPay). Cart lines ordered
//    leave the cart.
//  - 104 (getOrdersByType): page "currentPage" of "pageSize" of the orders of "orderType" (0 =
//    every type but 33 and 34), "type" 0 all / 1 unpaid (101) / 2 paid (100), not shipped / 3
//    shipped, not signed; as userOrders with currentPage and totalPages.
//  - 996 (getOrderDetailForUser): the order "orderId" (its alias code) as userOrders [order].
//  - 166 (getOrderStatus): the order "orderId"'s deliveryList.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

class Orders implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		switch (request.method) {
		case "809":
		case "306":
		case "335":
			return prices(request, user);
		case "2231":
		case "304":
		case "333":
			return submit(request, user);
		case "104":
			return list(request, user);
		default:
			JsonObject order = find(user, request.param("orderId"));
			if (order == null) {
				return Answer.error(Answer.RET_FAIL, "订单不存在");
			}
			JsonObject answer = new JsonObject();
			if ("166".equals(request.method)) {
				answer.add("deliveryList", order.has("deliveryList") ? order.get("deliveryList").deepCopy() : new JsonArray());
			} else {
				JsonArray one = new JsonArray();
				one.add(order.deepCopy());
				answer.add("userOrders", one);
			}
			return Answer.ok(answer);
		}
	}

	/** The order's goods rows, or null when one of them is unknown. */
	private static JsonArray products(Request request, State.User user) {
		String ids = request.param("products") != null ? request.param("products") : request.param("ids");
		boolean inCart = ids != null;
		if (ids == null && request.param("activityId") != null) {
			ids = activityGoods(request, request.param("activityId"));
		}
		if (ids == null) {
			return null;
		}
		int count = Math.max(1, Paging.number(request, "count"));
		JsonArray rows = new JsonArray();
		for (String id : ids.split(",")) {
			String articleId = id.trim();
			int amount = count;
			for (JsonElement element : inCart ? user.cart : new JsonArray()) {
				JsonObject line = element.getAsJsonObject();
				if (line.has("id") && line.get("id").getAsString().equals(articleId)) {
					articleId = line.get("articleId").getAsString();
					amount = line.has("count") ? line.get("count").getAsInt() : 1;
					break;
				}
			}
			JsonObject goods = Goods.byId(request, articleId);
			if (goods == null) {
				return null;
			}
			JsonObject row = new JsonObject();
			row.add("articleId", goods.get("articleId"));
			row.add("articleTitle", goods.get("articleTitle"));
			row.add("articlePrice", goods.get("price"));
			row.add("articlePicPath", goods.get("imgPath"));
			row.addProperty("orderAmount", String.valueOf(amount));
			row.addProperty("cartLineId", inCart ? id.trim() : "");
			rows.add(row);
		}
		return rows;
	}

	/** The goods of the flash sale or group buy activityId (the goods' or the seed's "seckills"). */
	private static String activityGoods(Request request, String activityId) {
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			for (String key : new String[] { "seckill", "groupBuy" }) {
				if (goods.has(key) && stringOf(goods.getAsJsonObject(key), "activityId").equals(activityId)) {
					return Goods.text(goods, "articleId");
				}
			}
		}
		for (JsonElement element : request.state.seed.getAsJsonArray("seckills")) {
			if (stringOf(element.getAsJsonObject(), "activityId").equals(activityId)) {
				return stringOf(element.getAsJsonObject(), "articleId");
			}
		}
		return activityId;
	}

	static BigDecimal sum(JsonArray rows) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			total = total.add(new BigDecimal(row.get("articlePrice").getAsString())
					.multiply(new BigDecimal(row.get("orderAmount").getAsString())));
		}
		return total.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private Answer prices(Request request, State.User user) {
		JsonArray rows = products(request, user);
		if (rows == null || rows.size() == 0) {
			return Answer.error(Answer.RET_FAIL, "商品不存在");
		}
		BigDecimal total = sum(rows);
		BigDecimal saved = discount(request, user, rows, "discountTickets");
		if (saved == null) {
			return Answer.error(Answer.RET_FAIL, "折扣券不可用");
		}
		JsonObject answer = new JsonObject();
		answer.add("products", rows);
		answer.addProperty("productPrice", total.toString());
		answer.addProperty("fare", "0.00");
		answer.addProperty("discountPrice", saved.toString());
		answer.addProperty("needPay", total.subtract(saved).toString());
		JsonArray discount = new JsonArray();
		JsonArray fame = new JsonArray();
		for (JsonElement element : user.coupons) {
			JsonObject coupon = element.getAsJsonObject();
			String type = coupon.has("type") ? coupon.get("type").getAsString() : "";
			// "type" is the stand-in's own kind of coupon: the app reads a coupon's type as a number.
			JsonObject copy = coupon.deepCopy();
			copy.remove("type");
			if ("discount".equals(type)) {
				discount.add(copy);
			} else if ("fame".equals(type)) {
				fame.add(copy);
			}
		}
		JsonArray articles = new JsonArray();
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			JsonObject article = new JsonObject();
			article.add("articleId", row.get("articleId"));
			article.add("articleTitle", row.get("articleTitle"));
			article.add("discountPrice", row.get("articlePrice"));
			articles.add(article);
		}
		answer.add("userDiscountCoupons", discount);
		answer.add("articleList", articles);
		answer.add("can_use_fameList", fame);
		return Answer.ok(answer);
	}

	/**
	 * What the discount coupons of parameter "key" ("{serial:articleId,...}", BalanceActivity:
	 * discountTickets when pricing, discountCouponMsg when ordering) take off: one piece of the
	 * goods at price x (1 - discount / 10) each; null when a serial is not one of the user's
	 * discount coupons or its goods are not in the order.
	 */
	private static BigDecimal discount(Request request, State.User user, JsonArray rows, String key) {
		BigDecimal saved = BigDecimal.ZERO;
		String tickets = request.param(key);
		if (tickets == null || tickets.replaceAll("[{}]", "").trim().isEmpty()) {
			return saved.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		for (String pair : tickets.replaceAll("[{}]", "").split(",")) {
			String[] parts = pair.split(":");
			JsonObject coupon = null;
			for (JsonElement element : user.coupons) {
				JsonObject one = element.getAsJsonObject();
				if ("discount".equals(stringOf(one, "type")) && stringOf(one, "serial").equals(parts[0].trim())) {
					coupon = one;
				}
			}
			JsonObject row = null;
			for (JsonElement element : rows) {
				if (parts.length > 1 && element.getAsJsonObject().get("articleId").getAsString().equals(parts[1].trim())) {
					row = element.getAsJsonObject();
				}
			}
			if (coupon == null || row == null) {
				return null;
			}
			BigDecimal rate = BigDecimal.ONE.subtract(new BigDecimal(stringOf(coupon, "discount")).divide(BigDecimal.TEN));
			saved = saved.add(new BigDecimal(row.get("articlePrice").getAsString()).multiply(rate));
		}
		return saved.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private Answer submit(Request request, State.User user) {
		String addressId = request.param("consigneeId") != null ? request.param("consigneeId") : request.param("conId");
		JsonObject address = null;
		for (JsonElement element : user.addresses) {
			if (element.getAsJsonObject().get("id").getAsString().equals(addressId)) {
				address = element.getAsJsonObject();
			}
		}
		JsonArray rows = products(request, user);
		if (rows == null || rows.size() == 0) {
			return Answer.error(Answer.RET_FAIL, "商品不存在");
		}
		for (JsonElement row : rows) {
			if (Goods.byId(request, row.getAsJsonObject().get("articleId").getAsString()).has("openShop")) {
				if (!user.account.has("referrer")) {
					return Answer.error("4001", "");
				}
				if (!user.account.has("mobileBound")) {
					return Answer.error("4002", "");
				}
			}
		}
		if (address == null) {
			Answer refused = Answer.error("1510", "收货地址无效");
			JsonArray errors = new JsonArray();
			for (JsonElement row : rows) {
				JsonObject error = new JsonObject();
				error.add("articleId", row.getAsJsonObject().get("articleId"));
				error.add("articleTitle", row.getAsJsonObject().get("articleTitle"));
				error.add("title", row.getAsJsonObject().get("articleTitle"));
				error.add("pic", row.getAsJsonObject().get("articlePicPath"));
				error.addProperty("link", "http://127.0.0.1:" + StandInServer.PORT + "/goods/area/" + row.getAsJsonObject().get("articleId").getAsString() + ".html");
				errors.add(error);
			}
			refused.body.add("errorArticles", errors);
			return refused;
		}
		BigDecimal saved = discount(request, user, rows, "discountCouponMsg");
		if (saved == null) {
			return Answer.error(Answer.RET_FAIL, "折扣券不可用");
		}
		BigDecimal total = sum(rows).subtract(saved);
		boolean paid = false;
		String useEmoney = request.param("useEmoney");
		if ("1".equals(useEmoney) || "true".equals(useEmoney)) {
			if ("2231".equals(request.method) && !PhoneSecurity.payDigest(user).equals(request.param("pay_pwd"))) {
				return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
			}
			BigDecimal emoney = new BigDecimal(stringOf(user.balances, "emoney").isEmpty() ? "0" : stringOf(user.balances, "emoney"));
			if (emoney.compareTo(total) < 0) {
				return Answer.error(Answer.RET_FAIL, "E钱包余额不足");
			}
			user.balances.addProperty("emoney", emoney.subtract(total).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			paid = true;
		}
		JsonObject order = make(user, "D", address, rows.deepCopy(), saved, paid, "333".equals(request.method) ? 34 : 0);
		String aliasCode = order.get("aliasCode").getAsString();
		for (JsonElement row : rows) {
			String lineId = row.getAsJsonObject().get("cartLineId").getAsString();
			for (int i = user.cart.size() - 1; i >= 0; i--) {
				JsonObject line = user.cart.get(i).getAsJsonObject();
				if (line.has("id") && line.get("id").getAsString().equals(lineId)) {
					user.cart.remove(i);
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("aliasCode", aliasCode);
		answer.addProperty("needPay", total.toString());
		answer.addProperty("prodprice", total.toString());
		answer.addProperty("orderIsPaid", String.valueOf(paid));
		answer.addProperty("payState", paid ? "330" : "300");
		answer.addProperty("createTime", order.get("createTime").getAsString());
		answer.addProperty("accepterName", stringOf(address, "acceptName"));
		return Answer.ok(answer);
	}

	/**
	 * Makes an order of the rows for the address and adds it to the user's orders: the goods come
	 * to productAmt, the coupons take off couponPay, totalPay is what is left, paid by e-money when
	 * paid. Its alias code is prefix plus a number.
	 */
	static JsonObject make(State.User user, String prefix, JsonObject address, JsonArray rows, BigDecimal couponPay,
			boolean paid, int orderType) {
		BigDecimal total = sum(rows).subtract(couponPay);
		String aliasCode = prefix + (System.currentTimeMillis() % 100000000L) + user.orders.size();
		JsonObject order = new JsonObject();
		order.addProperty("orderId", aliasCode);
		order.addProperty("aliasCode", aliasCode);
		order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.add("acceptName", address.get("acceptName"));
		order.add("mobilePhone", address.get("mobilePhone"));
		order.addProperty("address", stringOf(address, "province") + stringOf(address, "city")
				+ stringOf(address, "area") + stringOf(address, "address"));
		order.addProperty("productAmt", sum(rows).toString());
		order.addProperty("couponPay", couponPay.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		order.addProperty("emoneyPay", paid ? total.toString() : "0.00");
		order.addProperty("fare", "0.00");
		order.addProperty("totalPay", total.toString());
		order.addProperty("givePoints", "0");
		order.addProperty("orderStateId", paid ? "100" : "101");
		order.addProperty("order_states", paid ? "待备货,已支付" : "待支付");
		order.addProperty("orderType", orderType);
		order.addProperty("customerServiceState", 0);
		order.addProperty("moneyBackState", paid ? 1 : 0);
		order.addProperty("gold", 0);
		order.addProperty("isSign", "0");
		order.addProperty("shipmentDate", "");
		order.add("orderProducts", rows);
		order.add("deliveryList", new JsonArray());
		user.orders.add(order);
		return order;
	}

	private Answer list(Request request, State.User user) {
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		String orderType = request.param("orderType") == null ? "0" : request.param("orderType");
		String type = request.param("type") == null ? "0" : request.param("type");
		JsonArray chosen = new JsonArray();
		for (int i = user.orders.size() - 1; i >= 0; i--) {
			JsonObject order = user.orders.get(i).getAsJsonObject();
			String kind = order.get("orderType").getAsString();
			boolean ofType = "0".equals(orderType) ? !"33".equals(kind) && !"34".equals(kind) : orderType.equals(kind);
			boolean unpaid = "101".equals(order.get("orderStateId").getAsString());
			boolean shipped = !stringOf(order, "shipmentDate").isEmpty();
			boolean signed = "1".equals(stringOf(order, "isSign"));
			boolean inTab = "1".equals(type) ? unpaid
					: "2".equals(type) ? "100".equals(order.get("orderStateId").getAsString()) && !shipped
					: "3".equals(type) ? shipped && !signed : true;
			if (ofType && inTab) {
				chosen.add(order);
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "userOrders", chosen, page, pageSize);
		return Answer.ok(answer);
	}

	static JsonObject find(State.User user, String aliasCode) {
		for (JsonElement element : user.orders) {
			JsonObject order = element.getAsJsonObject();
			if (order.get("aliasCode").getAsString().equals(aliasCode)) {
				return order;
			}
		}
		return null;
	}

	static String stringOf(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}

	/** The app's PasswordEncryptor: MD5 as upper-case hex. */
	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
