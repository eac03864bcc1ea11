// Part of the stand-in back end (see StandInServer): the comments of the community articles, the
// seed's "communityComments" keyed by article id (userName, content, createTime).
//  - phone method 1030 (ApiClient.getCommentPage, read by CommunityCommentActivity): the comments
//    of article "id", newest first, page "currentPage" of "pageSize", under "comments" with
//    currentPage and totalPages. Unknown article or bad page: refused.
//  - phone method 1032 (ApiClient.postComment, sent by CommunityCommentActivity): user "username"
//    comments "content" on article "id"; the article's commentCount follows. Unknown user or
//    article, or no content: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommunityComments implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject article = article(request, request.param("id"));
		if (article == null) {
			return Answer.error(Answer.RET_FAIL, "文章不存在");
		}
		JsonArray comments = comments(request, article.get("id").getAsString());
		if ("1030".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			JsonArray newestFirst = new JsonArray();
			for (int i = comments.size() - 1; i >= 0; i--) {
				newestFirst.add(comments.get(i));
			}
			JsonObject answer = new JsonObject();
			Paging.page(answer, "comments", newestFirst, page, pageSize);
			return Answer.ok(answer);
		}
		State.User user = request.user();
		String content = request.param("content");
		if (user == null || content == null || content.trim().isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "评论失败");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("userName", user.username);
		comment.addProperty("content", content.trim());
		comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		comments.add(comment);
		article.addProperty("commentCount", article.get("commentCount").getAsInt() + 1);
		return Answer.ok(new JsonObject());
	}

	private static JsonObject article(Request request, String id) {
		if (id == null) {
			return null;
		}
		for (JsonElement element : request.state.seed.getAsJsonArray("communityArticles")) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray comments(Request request, String articleId) {
		JsonObject all = request.state.seed.getAsJsonObject("communityComments");
		if (all == null) {
			all = new JsonObject();
			request.state.seed.add("communityComments", all);
		}
		if (!all.has(articleId)) {
			all.add(articleId, new JsonArray());
		}
		return all.getAsJsonArray(articleId);
	}
}
