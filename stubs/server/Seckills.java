// Part of the stand-in back end (see StandInServer): phone method 301 (ApiClient
// .getOrdersByStatus, read by SeckillActivity's SeckillHandler), the flash sales of the seed's
// "seckills" on the tab "status" (0 ended, 1 on now, 2 coming), page "currentPage" of "limit", as
// seckillList [{activityId, articleId, state, articleTitle, imgUrl, price, beginTime, endTime}]
// with the server's currentTime; begin and end are the seed's minutes from now. A status other
// than 0, 1, 2 is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Seckills implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String status = request.param("status");
		if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		long now = System.currentTimeMillis();
		JsonArray rows = new JsonArray();
		if (request.state.seed.has("seckills")) {
			for (JsonElement element : request.state.seed.getAsJsonArray("seckills")) {
				JsonObject seckill = element.getAsJsonObject();
				long begin = now + seckill.get("beginMinutes").getAsLong() * 60000;
				long end = now + seckill.get("endMinutes").getAsLong() * 60000;
				String tab = end <= now ? "0" : begin <= now ? "1" : "2";
				if (!tab.equals(status)) {
					continue;
				}
				JsonObject goods = Goods.byId(request, seckill.get("articleId").getAsString());
				JsonObject row = new JsonObject();
				row.addProperty("activityId", seckill.get("activityId").getAsInt());
				row.addProperty("articleId", seckill.get("articleId").getAsInt());
				row.addProperty("state", seckill.get("state").getAsInt());
				row.addProperty("articleTitle", goods == null ? "" : Goods.text(goods, "articleTitle"));
				row.addProperty("imgUrl", goods == null ? "" : request.origin + Goods.text(goods, "imgPath"));
				row.addProperty("price", seckill.get("price").getAsString());
				row.addProperty("beginTime", begin);
				row.addProperty("endTime", end);
				rows.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "seckillList", rows, Paging.number(request, "currentPage"), Paging.number(request, "limit"));
		answer.addProperty("currentTime", now);
		return Answer.ok(answer);
	}
}
