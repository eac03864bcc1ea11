// Part of the stand-in back end (see StandInServer): signing in with QQ or WeChat.
// A QQ account is known by the "openID" the QQ stand-in gives (kept on the account as
// "qqOpenId"); a WeChat account by the sign-in "code" the WeChat stand-in gives, which the
// server takes as the user's unionId (kept as "wxCode", as 904 does).
//  - 911 (getOpenLoginInfo): "openID"; 901 (getOpenLoginCode): "code". An account bound to the
//    id signs in (answers "userInfo" as 101-103); an id no account has answers ret 5001 with
//    nickName, imgUrl, setPwdOrPhone "0" and the id (QQ: openId; WeChat: wxUser.unionId), for the
//    app to bind an account.
//  - 912 / 902 (registerWithOpenId / registerWithUnionId): "userName" + "password" (MD5) of an
//    existing account and "openId" / "unionId": the account takes the id and signs in.
//  - 913 / 903 (bindOpenId / bindUnionId): a new account (no password, no phone) is made for
//    the id and signs in.
// A missing id, wrong password or an account already bound to another id is refused.
package server;

import com.google.gson.JsonObject;

class ThirdPartLogin implements MethodHandler {
	static final String RET_NOT_BOUND = "5001";

	@Override
	public Answer handle(Request request) {
		String method = request.method;
		boolean qq = method.startsWith("91");
		String key = qq ? "qqOpenId" : "wxCode";
		String id;
		if ("911".equals(method)) {
			id = request.param("openID");
		} else if ("901".equals(method)) {
			id = request.param("code");
		} else {
			id = request.param(qq ? "openId" : "unionId");
		}
		if (id == null || id.isEmpty()) {
			return Answer.error(Answer.RET_FAIL, qq ? "QQ授权失败" : "微信授权失败");
		}
		State.User bound = boundTo(request.state, key, id);
		if ("911".equals(method) || "901".equals(method)) {
			if (bound != null) {
				return signedIn(bound);
			}
			Answer answer = Answer.error(RET_NOT_BOUND, "");
			answer.body.addProperty("nickName", nickName(qq, id));
			answer.body.addProperty("imgUrl", "");
			answer.body.addProperty("setPwdOrPhone", "0");
			if (qq) {
				answer.body.addProperty("openId", id);
			} else {
				JsonObject wxUser = new JsonObject();
				wxUser.addProperty("unionId", id);
				answer.body.add("wxUser", wxUser);
			}
			return answer;
		}
		if (bound != null) {
			return Answer.error(Answer.RET_FAIL, qq ? "该QQ已绑定账号" : "该微信已绑定账号");
		}
		State.User user;
		if ("912".equals(method) || "902".equals(method)) {
			user = Accounts.find(request.state, request.param("userName"));
			String password = request.param("password");
			if (user == null || password == null || !password.equals(LoginPassword.digest(user))) {
				return Answer.error(Answer.RET_FAIL, "用户名或密码错误");
			}
			if (!Orders.stringOf(user.account, key).isEmpty()) {
				return Answer.error(Answer.RET_FAIL, qq ? "该账号已绑定QQ" : "该账号已绑定微信");
			}
		} else {
			// 913 / 903: a new account named after the id
			int userId = 10001;
			for (State.User other : request.state.users.values()) {
				try {
					userId = Math.max(userId, Integer.parseInt(Orders.stringOf(other.account, "userId")) + 1);
				} catch (NumberFormatException e) {
					// an account without a numeric id takes no part
				}
			}
			String userName = (qq ? "qq_" : "wx_") + id;
			JsonObject account = new JsonObject();
			account.addProperty("userId", String.valueOf(userId));
			account.addProperty("userName", userName);
			account.addProperty("userLevelId", "1");
			account.addProperty("loginName", nickName(qq, id));
			account.addProperty("isSetLoginPwd", "0");
			account.addProperty("setPwdOrPhone", "0");
			JsonObject seed = new JsonObject();
			seed.addProperty("username", userName);
			seed.add("account", account);
			user = new State.User(seed);
			request.state.users.put(userName, user);
		}
		user.account.addProperty(key, id);
		user.account.addProperty(qq ? "isBindQQ" : "isBindWx", "1");
		return signedIn(user);
	}

	private static String nickName(boolean qq, String id) {
		return (qq ? "QQ用户" : "微信用户") + id.substring(0, Math.min(4, id.length()));
	}

	private static State.User boundTo(State state, String key, String id) {
		for (State.User user : state.users.values()) {
			if (id.equals(Orders.stringOf(user.account, key))) {
				return user;
			}
		}
		return null;
	}

	private static Answer signedIn(State.User user) {
		JsonObject answer = new JsonObject();
		answer.add("userInfo", MemberCentre.userInfo(user));
		return Answer.ok(answer);
	}
}
