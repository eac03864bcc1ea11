// Part of the stand-in back end (see StandInServer): signing in and getting a lost password back.
// An account is named by its user name, its phone ("userPhone") or its nickname ("loginName").
// Image captcha: security/preparedVerify.do answers verifyWay 0 (image code) with the picture's
// path; each call makes a new 4-digit code, kept in the seed as "captcha". Sent SMS codes are kept
// in the seed's "smsCodes" by phone (a 6-digit code per send; the newest counts).
//  - 101-103 (ApiClient.loginWithCaptcha): "username" and "password" (MD5, upper-case hex);
//    an "input" given must be the captcha. Answers the member's info under "userInfo" (as 240).
//  - 231 (getCaptchaCode): sends a login code to "mobile" (captcha "input" must match) when an
//    account has that phone. 232 (sendSmsCode): "mobile" + "code" sign in as 101-103.
//  - 227 (getVipInfoByPhone, type 2): a phone not yet taken may register; a taken one is refused.
//    227 type 1 (getVipInfoByUsername, MemberActivity): the member's info under "userInfo" (as 240).
//  - 921 (getUserForgotPassword): the account's mobile, userName and loginName (mobile "" when
//    none is bound). 922 (getResetCaptcha): sends a code to "mobile" (captcha checked as 231).
//    923 (verifyResetCodeByUser): the code sent to "mobile" must match; answers userName.
//    924 (resetPasswordByUser): new password (MD5) equal to confirmPassword becomes the account's;
//    answers "userInfo".
// Wrong captcha: ret 1006. Other bad input: refused with the reason.
package server;

import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

class Accounts implements MethodHandler {
	static final String RET_WRONG_CAPTCHA = "1006";
	static final String PREPARED_VERIFY = "/security/preparedVerify.do";

	@Override
	public Answer handle(Request request) {
		if (PREPARED_VERIFY.equals(request.method)) {
			String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
			request.state.seed.addProperty("captcha", code);
			JsonObject answer = new JsonObject();
			answer.addProperty("verifyWay", 0);
			answer.addProperty("data", "/security/captcha.jpg?t=" + System.nanoTime());
			return Answer.ok(answer);
		}
		String method = request.method;
		if ("227".equals(method) && "1".equals(request.param("type"))) {
			State.User user = find(request.state, request.param("username"));
			if (user == null) {
				return Answer.error(Answer.RET_FAIL, "用户不存在");
			}
			JsonObject answer = new JsonObject();
			answer.add("userInfo", MemberCentre.userInfo(user));
			return Answer.ok(answer);
		}
		if ("227".equals(method)) {
			String phone = request.param("phone");
			if (phone == null) {
				return Answer.error(Answer.RET_FAIL, "请输入手机号");
			}
			if (find(request.state, phone) != null) {
				return Answer.error(Answer.RET_FAIL, "该手机号已注册");
			}
			return Answer.ok(new JsonObject());
		}
		if ("231".equals(method) || "922".equals(method)) {
			String mobile = request.param("mobile");
			if (mobile == null || find(request.state, mobile) == null) {
				return Answer.error(Answer.RET_FAIL, "该手机号未注册");
			}
			String input = request.param("input");
			if (input == null || !input.equals(Orders.stringOf(request.state.seed, "captcha"))) {
				return Answer.error(RET_WRONG_CAPTCHA, "校验码错误");
			}
			if (!request.state.seed.has("smsCodes")) {
				request.state.seed.add("smsCodes", new JsonObject());
			}
			request.state.seed.getAsJsonObject("smsCodes").addProperty(mobile,
					String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
			return Answer.ok(new JsonObject());
		}
		if ("101-103".equals(method)) {
			String input = request.param("input");
			if (input != null && !input.equals(Orders.stringOf(request.state.seed, "captcha"))) {
				return Answer.error(RET_WRONG_CAPTCHA, "校验码错误");
			}
			State.User user = find(request.state, request.param("username"));
			String password = request.param("password");
			if (user == null || password == null || !password.equals(LoginPassword.digest(user))) {
				return Answer.error(Answer.RET_FAIL, "用户名或密码错误");
			}
			return signedIn(user);
		}
		if ("232".equals(method) || "923".equals(method)) {
			String mobile = request.param("mobile");
			State.User user = find(request.state, mobile);
			if (user == null || !sentCode(request, mobile)) {
				return Answer.error(Answer.RET_FAIL, "短信验证码错误");
			}
			request.state.seed.getAsJsonObject("smsCodes").remove(mobile);
			if ("232".equals(method)) {
				return signedIn(user);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("userName", user.username);
			return Answer.ok(answer);
		}
		State.User user = find(request.state, request.param("userName"));
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("921".equals(method)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("mobile", Orders.stringOf(user.account, "userPhone"));
			answer.addProperty("userName", user.username);
			answer.addProperty("loginName", Orders.stringOf(user.account, "loginName"));
			return Answer.ok(answer);
		}
		// 924
		String password = request.param("password");
		if (password == null || !password.equals(request.param("confirmPassword"))) {
			return Answer.error(Answer.RET_FAIL, "两次输入的密码不一致");
		}
		user.account.remove("password");
		user.account.addProperty("passwordMd5", password);
		user.account.addProperty("isSetLoginPwd", "1");
		return signedIn(user);
	}

	/** The newest code sent to mobile is the request's "code". */
	private static boolean sentCode(Request request, String mobile) {
		JsonObject codes = request.state.seed.getAsJsonObject("smsCodes");
		String code = request.param("code");
		return codes != null && code != null && code.equals(Orders.stringOf(codes, mobile));
	}

	private static Answer signedIn(State.User user) {
		JsonObject answer = new JsonObject();
		answer.add("userInfo", MemberCentre.userInfo(user));
		return Answer.ok(answer);
	}

	/** The account with this user name, phone or nickname, or null. */
	static State.User find(State state, String name) {
		if (name == null) {
			return null;
		}
		State.User user = state.users.get(name);
		if (user != null) {
			return user;
		}
		for (State.User other : state.users.values()) {
			if (name.equals(Orders.stringOf(other.account, "userPhone"))
					|| name.equals(Orders.stringOf(other.account, "loginName"))) {
				return other;
			}
		}
		return null;
	}
}
