// Part of the stand-in back end (see StandInServer): what the member does to one goods order of
// the user named by "username" (the order "orderId", its alias code; see Orders).
//  - 134 (ApiClient.getOrderDetail, OrderReceiveCallback): confirms receipt of a shipped order
//    (a "shipmentDate" set, "isSign" not "1"): isSign "1", state text 已签收,已支付, after-sale
//    open (customerServiceState 1). Not shipped or already signed: refused.
//  - 940 (getOrderInfo, DeleteOrderCallback): deletes an order whose state text is 已取消 or
//    已签收,已支付 (those the list offers to delete); any other: refused.
// Unknown user or order: refused.
package server;

import com.google.gson.JsonObject;

class OrderActions implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject order = Orders.find(user, request.param("orderId"));
		if (order == null) {
			return Answer.error(Answer.RET_FAIL, "订单不存在");
		}
		if ("134".equals(request.method)) {
			if (Orders.stringOf(order, "shipmentDate").isEmpty() || "1".equals(Orders.stringOf(order, "isSign"))) {
				return Answer.error(Answer.RET_FAIL, "订单未发货或已签收");
			}
			order.addProperty("isSign", "1");
			order.addProperty("order_states", "已签收,已支付");
			order.addProperty("customerServiceState", 1);
			return Answer.ok(new JsonObject());
		}
		String states = Orders.stringOf(order, "order_states");
		if (!"已取消".equals(states) && !"已签收,已支付".equals(states)) {
			return Answer.error(Answer.RET_FAIL, "该订单不能删除");
		}
		user.orders.remove(order);
		return Answer.ok(new JsonObject());
	}
}
