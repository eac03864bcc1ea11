// Part of the stand-in back end (see StandInServer): the picture upload address
// (Config.getUploadImgUrl, "<...>/app/upload/image.do?token=<the user's id>", UploadTask, a
// multipart post). The file itself is not kept: the answer names where it would lie,
// "relativePath" upload/aftersale/<user id>_<n>.jpg. Unknown token: refused.
package server;

import com.google.gson.JsonObject;

class Uploads implements MethodHandler {
	private int count;

	@Override
	public synchronized Answer handle(Request request) {
		String token = request.param("token");
		for (State.User user : request.state.users.values()) {
			String userId = Orders.stringOf(user.account, "userId");
			if (token != null && token.equals(userId)) {
				JsonObject answer = new JsonObject();
				answer.addProperty("relativePath", "upload/aftersale/" + userId + "_" + (++count) + ".jpg");
				return Answer.ok(answer);
			}
		}
		return Answer.error(Answer.RET_FAIL, "用户不存在");
	}
}
