// Part of the stand-in back end (see StandInServer): the member's file, from the account of the
// user named by "username" ("userName" for 1024): loginName, realName, gender ("0" 男, "1" 女,
// "2" 保密), parentName (the recommender's code once bound), tempRec (a temporary recommender:
// nickName, loginId, nickImg, recCode), certificate (real-name registration: type, realName,
// identityNum).
//  - 1024 (ApiClient.getUserCardInfo): those values, isBindMobile (the account's
//    isBindingMobile is "true"), recState "REC" (recommender bound), "TEMP_REC" (a temporary one)
//    or "NONE", and tempRecInfo.
//  - 925 (updateUserField): "type" loginName_type / realName_type (any text), gender_type ("0"
//    to "2") or parentName_type (a recommender's code: another account's recCode or the
//    temporary recommender's, only while none is bound) takes "typeValue".
//  - 1022 (verifyRealName): registers "realName" and "identityNum" (15 digits, or 17 and a
//    digit or X) with "type", only once; the file's realName becomes the registered one.
//  - 1023 (getUserCertificate): the registration's type, realName and identityNum; type 3 when
//    not registered.
// Unknown user or bad input: refused with the reason.
package server;

import com.google.gson.JsonObject;

class PersonalFile implements MethodHandler {

	@Override
	public synchronized Answer handle(Request request) {
		String name = "1024".equals(request.method) ? request.param("userName") : request.param("username");
		State.User user = name == null ? null : request.state.users.get(name);
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject account = user.account;
		if ("1024".equals(request.method)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("loginName", Orders.stringOf(account, "loginName"));
			answer.addProperty("realName", Orders.stringOf(account, "realName"));
			answer.addProperty("gender", Orders.stringOf(account, "gender"));
			answer.addProperty("parentName", Orders.stringOf(account, "parentName"));
			answer.addProperty("isBindMobile", "true".equals(Orders.stringOf(account, "isBindingMobile")));
			if (!Orders.stringOf(account, "parentName").isEmpty()) {
				answer.addProperty("recState", "REC");
			} else if (account.has("tempRec")) {
				answer.addProperty("recState", "TEMP_REC");
				answer.add("tempRecInfo", account.get("tempRec").deepCopy());
			} else {
				answer.addProperty("recState", "NONE");
			}
			return Answer.ok(answer);
		}
		if ("1023".equals(request.method)) {
			JsonObject answer = account.has("certificate") ? account.getAsJsonObject("certificate").deepCopy()
					: new JsonObject();
			if (!answer.has("type")) {
				answer.addProperty("type", 3);
			}
			return Answer.ok(answer);
		}
		if ("1022".equals(request.method)) {
			String realName = request.param("realName");
			String identityNum = request.param("identityNum");
			if (account.has("certificate")) {
				return Answer.error(Answer.RET_FAIL, "已实名登记");
			}
			if (realName == null || identityNum == null || !identityNum.matches("\\d{15}|\\d{17}[\\dXx]")) {
				return Answer.error(Answer.RET_FAIL, "姓名或身份证号码有误");
			}
			JsonObject certificate = new JsonObject();
			certificate.addProperty("type", Paging.number(request, "type"));
			certificate.addProperty("realName", realName);
			certificate.addProperty("identityNum", identityNum);
			account.add("certificate", certificate);
			account.addProperty("realName", realName);
			return Answer.ok(new JsonObject());
		}
		String type = request.param("type");
		String value = request.param("typeValue");
		if (value == null) {
			return Answer.error(Answer.RET_FAIL, "请输入内容");
		}
		if ("loginName_type".equals(type)) {
			account.addProperty("loginName", value);
		} else if ("realName_type".equals(type)) {
			account.addProperty("realName", value);
		} else if ("gender_type".equals(type)) {
			if (!value.matches("[012]")) {
				return Answer.error(Answer.RET_FAIL, "性别有误");
			}
			account.addProperty("gender", value);
		} else if ("parentName_type".equals(type)) {
			if (!Orders.stringOf(account, "parentName").isEmpty()) {
				return Answer.error(Answer.RET_FAIL, "已绑定推荐人");
			}
			if (!isRecommender(request.state, user, value)) {
				return Answer.error(Answer.RET_FAIL, "推荐人不存在");
			}
			account.addProperty("parentName", value);
			account.remove("tempRec");
		} else {
			return Answer.error(Answer.RET_FAIL, "修改类型有误");
		}
		return Answer.ok(new JsonObject());
	}

	static boolean isRecommender(State state, State.User user, String code) {
		if (user.account.has("tempRec") && code.equals(Orders.stringOf(user.account.getAsJsonObject("tempRec"), "recCode"))) {
			return true;
		}
		for (State.User other : state.users.values()) {
			if (other != user && code.equals(Orders.stringOf(other.account, "recCode"))) {
				return true;
			}
		}
		return false;
	}
}
