// Part of the stand-in back end (see StandInServer): 我的红利, the dividends the user named by
// "username" holds with suppliers, from the account's "interests" (supplierId, supplierName,
// interestTotal, interestCurrent, interestCount, decreaseScale, distributeBonus; "goods": article
// ids of the seed's "goods"; "points" and "records": the point and dividend entries). Pages
// ("currentPage", "pageSize", default 10) carry currentPage and totalPage.
//  - 1012 (ApiClient.getUserCards): the suppliers under "interestList".
//  - 1013 (getSupplierList): the goods of supplier "supplierId" under "interestGoodList".
//  - 1014 (getSupplierDetails): its dividend entries under "interestList".
//  - 1015 (getSupplierStatus): its point entries under "interestPointList".
// Unknown user, page or supplier: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Interest extends UserPageHandler {

	@Override
	Answer page(Request request, State.User user, int page) {
		int pageSize = Paging.number(request, "pageSize");
		JsonArray interests = user.account.has("interests") ? user.account.getAsJsonArray("interests") : new JsonArray();
		JsonArray list = new JsonArray();
		String key;
		if ("1012".equals(request.method)) {
			key = "interestList";
			for (JsonElement element : interests) {
				JsonObject row = element.getAsJsonObject().deepCopy();
				row.remove("goods");
				row.remove("points");
				row.remove("records");
				list.add(row);
			}
		} else {
			JsonObject supplier = null;
			for (JsonElement element : interests) {
				if (element.getAsJsonObject().get("supplierId").getAsString().equals(request.param("supplierId"))) {
					supplier = element.getAsJsonObject();
				}
			}
			if (supplier == null) {
				return Answer.error(Answer.RET_FAIL, "供应商不存在");
			}
			if ("1013".equals(request.method)) {
				key = "interestGoodList";
				for (JsonElement id : supplier.getAsJsonArray("goods")) {
					JsonObject goods = Goods.byId(request, id.getAsString());
					if (goods != null) {
						JsonObject row = new JsonObject();
						row.add("id", goods.get("articleId"));
						row.add("image", goods.get("imgPath"));
						row.add("title", goods.get("articleTitle"));
						row.add("price", goods.get("price"));
						row.add("commission", goods.get("commission"));
						row.add("marketPrice", goods.get("marketPrice"));
						list.add(row);
					}
				}
			} else if ("1014".equals(request.method)) {
				key = "interestList";
				list = supplier.getAsJsonArray("records");
			} else {
				key = "interestPointList";
				list = supplier.getAsJsonArray("points");
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, key, list, page, pageSize < 0 ? 10 : pageSize);
		answer.add("totalPage", answer.remove("totalPages"));
		return Answer.ok(answer);
	}
}
