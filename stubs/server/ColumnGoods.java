// Part of the stand-in back end (see StandInServer): phone method 2171, a home column's goods
// page by page (ApiClient.getColumnArticleList, read by ChanelContentFragment). Parameters
// "columnId" and "currentPage"; the goods are the seed's "columnGoods" (keyed by columnId, ads
// with imgUrl, price, target, objId, title), 10 a page, answered under "advs" with currentPage
// and totalPages. An unknown column or a bad page is refused.
package server;

import com.google.gson.JsonObject;

class ColumnGoods implements MethodHandler {
	static final int PAGE_SIZE = 10;

	@Override
	public Answer handle(Request request) {
		String columnId = request.param("columnId");
		JsonObject goods = request.state.seed.getAsJsonObject("columnGoods");
		if (columnId == null || goods == null || !goods.has(columnId)) {
			return Answer.error(Answer.RET_FAIL, "栏目不存在");
		}
		int page = Paging.number(request, "currentPage");
		if (page < 0) {
			return Answer.error(Answer.RET_FAIL, "页码错误");
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "advs", goods.getAsJsonArray(columnId), page, PAGE_SIZE);
		return Answer.ok(answer);
	}
}
