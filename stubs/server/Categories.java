// Part of the stand-in back end (see StandInServer): phone method 1060 (BaseCategoryActivity
// .loadCategory, read by CategorySubActivity's CategorySubHandler), the sub-categories of category
// "catId" from the seed's "categories" (category id -> [{catId, catName}]) under "categories". An
// unknown category is refused.
package server;

import com.google.gson.JsonObject;

class Categories implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject categories = request.state.seed.getAsJsonObject("categories");
		String catId = request.param("catId");
		if (catId == null || !categories.has(catId)) {
			return Answer.error(Answer.RET_FAIL, "分类不存在");
		}
		JsonObject answer = new JsonObject();
		answer.add("categories", categories.getAsJsonArray(catId).deepCopy());
		return Answer.ok(answer);
	}
}
