// Part of the stand-in back end (see StandInServer): the profile form of the user named by
// "username" (act "tab1"), from the same account values PersonalFile keeps.
//  - 180: userName, gender (0 男, 1 女, 2 保密; 0 when unset), realName, mobilePhone (the contact
//    phone, else the bound phone) and parentName (the recommender's code once bound).
//  - 181: saves "gender" (0 to 2), "realName", "mobilePhone" (11 digits) and, while none is bound,
//    a non-empty "parentName" (another account's recCode or the temporary recommender's); an
//    empty one leaves the recommender as it is. Answers "msg" 修改成功, which the form shows.
// Unknown user or bad input: refused with the reason.
package server;

import com.google.gson.JsonObject;

class MemberDetails implements MethodHandler {

	@Override
	public synchronized Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject account = user.account;
		if ("180".equals(request.method)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("userName", user.username);
			String gender = Orders.stringOf(account, "gender");
			answer.addProperty("gender", gender.isEmpty() ? 0 : Integer.parseInt(gender));
			answer.addProperty("realName", Orders.stringOf(account, "realName"));
			String phone = Orders.stringOf(account, "mobilePhone");
			answer.addProperty("mobilePhone", phone.isEmpty() ? Orders.stringOf(account, "userPhone") : phone);
			answer.addProperty("parentName", Orders.stringOf(account, "parentName"));
			return Answer.ok(answer);
		}
		String gender = request.param("gender");
		String mobilePhone = request.param("mobilePhone");
		String parentName = request.param("parentName");
		if (gender == null || !gender.matches("[012]")) {
			return Answer.error(Answer.RET_FAIL, "性别有误");
		}
		if (mobilePhone == null || !mobilePhone.matches("\\d{11}")) {
			return Answer.error(Answer.RET_FAIL, "联系电话有误");
		}
		if (parentName != null && Orders.stringOf(account, "parentName").isEmpty()) {
			if (!PersonalFile.isRecommender(request.state, user, parentName)) {
				return Answer.error(Answer.RET_FAIL, "推荐人不存在");
			}
			account.addProperty("parentName", parentName);
			account.remove("tempRec");
		}
		account.addProperty("gender", gender);
		String realName = request.param("realName");
		account.addProperty("realName", realName == null ? "" : realName);
		account.addProperty("mobilePhone", mobilePhone);
		JsonObject answer = new JsonObject();
		answer.addProperty("msg", "修改成功");
		return Answer.ok(answer);
	}
}
