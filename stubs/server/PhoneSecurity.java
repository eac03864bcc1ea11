// Part of the stand-in back end (see StandInServer): binding or changing the member's phone and
// setting or changing the pay password, each change confirmed by an SMS code. The user is named
// by "username" (1025: "userName"). Sent codes go to the seed's "smsCodes" by phone, as in
// Accounts; the image captcha "input" must match the seed's "captcha" (else ret 1006).
//  - 195: sends a code to the new "mobile" when the user has none bound and no account has it.
//    196: "code" sent to "mobile" binds it (account "userPhone", "isBindingMobile" "true").
//    1025: as 196 with "mobilePhone"/"phoneCode", and "recCode" (another account's recCode or the
//    user's temporary recommender's, while none is bound) becomes the recommender ("parentName",
//    as PersonalFile keeps it).
//  - 197: sends a code to the user's bound "mobile" for "action" updateBindMobile or
//    updatePayPassword. 198: the "code" checks out; answers a token "r" for that action.
//  - 199: sends a code to the new "mobile" (no account may have it). 200: with the
//    updateBindMobile token "r" and the "code" sent to "mobile", that phone becomes the user's.
//  - 201: first pay password: "newPassword" equal to "Password" (MD5, upper-case hex), only with a
//    bound phone and while none is set. 202: the same with the updatePayPassword token "r".
//    The account keeps the digest ("payPasswordMd5", replacing a plain seed "payPassword");
//    payDigest() gives the current one either way, for every handler that checks it.
// A token serves once. Other bad input: refused with the reason.
package server;

import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

class PhoneSecurity implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String method = request.method;
		State.User user = "1025".equals(method) ? request.state.users.get(request.param("userName")) : request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		boolean bound = "true".equals(Orders.stringOf(user.account, "isBindingMobile"));
		String mobile = request.param("1025".equals(method) ? "mobilePhone" : "mobile");
		if ("195".equals(method) || "197".equals(method) || "199".equals(method)) {
			if (mobile == null) {
				return Answer.error(Answer.RET_FAIL, "请输入手机号");
			}
			if ("197".equals(method)) {
				if (!bound || !mobile.equals(Orders.stringOf(user.account, "userPhone"))) {
					return Answer.error(Answer.RET_FAIL, "手机号不是您绑定的手机");
				}
			} else if ("195".equals(method) && bound) {
				return Answer.error(Answer.RET_FAIL, "您已绑定手机");
			} else if (Accounts.find(request.state, mobile) != null) {
				return Answer.error(Answer.RET_FAIL, "该手机号已被绑定");
			}
			String input = request.param("input");
			if (input == null || !input.equals(Orders.stringOf(request.state.seed, "captcha"))) {
				return Answer.error(Accounts.RET_WRONG_CAPTCHA, "校验码错误");
			}
			JsonObject codes = object(request.state.seed, "smsCodes");
			codes.addProperty(mobile, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
			return Answer.ok(new JsonObject());
		}
		if ("201".equals(method) || "202".equals(method)) {
			String password = request.param("newPassword");
			if (password == null || !password.equals(request.param("Password"))) {
				return Answer.error(Answer.RET_FAIL, "两次输入的密码不一致");
			}
			if ("201".equals(method)) {
				if (!bound) {
					return Answer.error(Answer.RET_FAIL, "请先绑定手机");
				}
				if (!payDigest(user).isEmpty()) {
					return Answer.error(Answer.RET_FAIL, "已设置支付密码");
				}
			} else if (!takeToken(request, user, "updatePayPassword")) {
				return Answer.error(Answer.RET_FAIL, "验证已失效，请重新验证");
			}
			user.account.remove("payPassword");
			user.account.addProperty("payPasswordMd5", password);
			return Answer.ok(new JsonObject());
		}
		// 196, 1025, 198, 200: the code sent to the phone
		String code = request.param("1025".equals(method) ? "phoneCode" : "code");
		JsonObject codes = object(request.state.seed, "smsCodes");
		if (mobile == null || code == null || !code.equals(Orders.stringOf(codes, mobile))) {
			return Answer.error(Answer.RET_FAIL, "短信验证码错误");
		}
		if ("198".equals(method)) {
			codes.remove(mobile);
			String token = UUID.randomUUID().toString();
			JsonObject grant = new JsonObject();
			grant.addProperty("r", token);
			grant.addProperty("action", request.param("action"));
			object(request.state.seed, "securityTokens").add(user.username, grant);
			JsonObject answer = new JsonObject();
			answer.addProperty("r", token);
			return Answer.ok(answer);
		}
		if ("1025".equals(method)) {
			String recCode = request.param("recCode");
			if (!Orders.stringOf(user.account, "parentName").isEmpty()) {
				return Answer.error(Answer.RET_FAIL, "已绑定推荐人");
			}
			if (recCode == null || !PersonalFile.isRecommender(request.state, user, recCode)) {
				return Answer.error(Answer.RET_FAIL, "推荐人不存在");
			}
			user.account.addProperty("parentName", recCode);
			user.account.remove("tempRec");
		}
		if ("200".equals(method) && !takeToken(request, user, "updateBindMobile")) {
			return Answer.error(Answer.RET_FAIL, "验证已失效，请重新验证");
		}
		codes.remove(mobile);
		user.account.addProperty("userPhone", mobile);
		user.account.addProperty("isBindingMobile", "true");
		return Answer.ok(new JsonObject());
	}

	/** Whether the request's "r" is the user's token for action; it is used up either way. */
	private static boolean takeToken(Request request, State.User user, String action) {
		JsonObject tokens = object(request.state.seed, "securityTokens");
		JsonObject grant = tokens.has(user.username) ? tokens.getAsJsonObject(user.username) : null;
		tokens.remove(user.username);
		String token = request.param("r");
		return grant != null && token != null && token.equals(Orders.stringOf(grant, "r"))
				&& action.equals(Orders.stringOf(grant, "action"));
	}

	/** MD5 (upper-case hex) of the account's pay password; "" when none is set. */
	static String payDigest(State.User user) {
		if (user.account.has("payPasswordMd5")) {
			return user.account.get("payPasswordMd5").getAsString();
		}
		String password = Orders.stringOf(user.account, "payPassword");
		return password.isEmpty() ? "" : Orders.md5(password);
	}

	private static JsonObject object(JsonObject parent, String key) {
		if (!parent.has(key)) {
			parent.add(key, new JsonObject());
		}
		return parent.getAsJsonObject(key);
	}
}
