// Part of the stand-in back end (see StandInServer): 账户合并, moving an original account into a
// new OA account. The seed's "mergeAccounts" are the original accounts and "oaAccounts" the new
// OA accounts (userName, nickName, headImg, creatTime, password, emoney, point, gold, fame,
// shopId ("" = no shop), transactionMoney, canWithdrawMoney, partnerQualification). The user is
// the one whose account "userId" the request names; the merges done are kept in the account's
// "merges".
//  - 979 (ApiClient.getUserSummary): the user's merges, newest first, page "currentPage" (10 a
//    page) under "mergeList".
//  - 981 (searchUserRecords) / 982 (searchUserRecordsV2): original accounts not merged yet /
//    OA accounts whose name or nickname holds "keyWord", page "currentPage" under "mergeList" /
//    "targetUserList".
//  - 983 (mergeUsers): both accounts must exist (the original one not merged yet) and each
//    "...Password" be the MD5 (upper-case hex) of its password; answers what the original
//    account brings and both shops; mergerTypeTwoPlus when both accounts keep a shop.
//  - 984 (mergeUsersWithType): the same checks; with both shops "retentionAccount" must name one
//    of them. Adds the original account's balances to the OA account, keeps the chosen shop,
//    marks the original account merged and answers the new "mergeId".
//  - 980 (mergeAccount): one of the user's merges by "mergeId".
// Unknown user or bad input: refused with the reason.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class Merge implements MethodHandler {
	private static final String[] BALANCES = { "emoney", "point", "gold", "fame" };
	private static final String[] BALANCE_KEYS = { "Emoney", "Point", "Gold", "Fame" };

	@Override
	public Answer handle(Request request) {
		State.User user = userById(request);
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray merges = user.account.has("merges") ? user.account.getAsJsonArray("merges") : new JsonArray();
		user.account.add("merges", merges);
		JsonObject answer = new JsonObject();
		if ("979".equals(request.method) || "981".equals(request.method) || "982".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			if (page < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			if ("979".equals(request.method)) {
				JsonArray newestFirst = new JsonArray();
				for (int i = merges.size() - 1; i >= 0; i--) {
					JsonObject merge = merges.get(i).getAsJsonObject();
					JsonObject row = new JsonObject();
					for (String key : new String[] { "mergeId", "mergeUserName", "targetUserName", "mergeTime" }) {
						row.add(key, merge.get(key));
					}
					newestFirst.add(row);
				}
				Paging.page(answer, "mergeList", newestFirst, page, 10);
			} else {
				boolean target = "982".equals(request.method);
				String prefix = target ? "targetUser" : "mergeUser";
				String keyword = request.param("keyWord");
				JsonArray found = new JsonArray();
				for (JsonElement element : accounts(request, target)) {
					JsonObject account = element.getAsJsonObject();
					String name = Orders.stringOf(account, "userName");
					String nickName = Orders.stringOf(account, "nickName");
					if (account.has("merged") || keyword != null && !name.contains(keyword) && !nickName.contains(keyword)) {
						continue;
					}
					JsonObject row = new JsonObject();
					row.addProperty(prefix + "Name", name);
					row.addProperty(prefix + "NickName", nickName);
					row.addProperty(prefix + "HeadImg", Orders.stringOf(account, "headImg"));
					row.addProperty(prefix + "CreatTime", Orders.stringOf(account, "creatTime"));
					found.add(row);
				}
				Paging.page(answer, target ? "targetUserList" : "mergeList", found, page, 10);
			}
			return Answer.ok(answer);
		}
		if ("980".equals(request.method)) {
			for (JsonElement merge : merges) {
				if (merge.getAsJsonObject().get("mergeId").getAsString().equals(request.param("mergeId"))) {
					return Answer.ok(merge.getAsJsonObject().deepCopy());
				}
			}
			return Answer.error(Answer.RET_FAIL, "合并记录不存在");
		}
		JsonObject from = find(accounts(request, false), request.param("mergeUserName"));
		JsonObject to = find(accounts(request, true), request.param("targetUserName"));
		if (from == null || from.has("merged")) {
			return Answer.error(Answer.RET_FAIL, "原始账户不存在或已合并");
		}
		if (!Orders.md5(Orders.stringOf(from, "password")).equals(request.param("mergeUserPassword"))) {
			return Answer.error(Answer.RET_FAIL, "原始账户密码错误");
		}
		if (to == null) {
			return Answer.error(Answer.RET_FAIL, "新OA账户不存在");
		}
		if (!Orders.md5(Orders.stringOf(to, "password")).equals(request.param("targetUserPassword"))) {
			return Answer.error(Answer.RET_FAIL, "新OA账户密码错误");
		}
		String fromShop = Orders.stringOf(from, "shopId");
		String toShop = Orders.stringOf(to, "shopId");
		boolean twoPlus = !fromShop.isEmpty() && !toShop.isEmpty();
		if ("983".equals(request.method)) {
			answer.addProperty("mergerTypeTwoPlus", twoPlus);
			describe(answer, "mergeUser", from);
			describe(answer, "targetUser", to);
			for (int i = 0; i < BALANCES.length; i++) {
				answer.remove("targetUser" + BALANCE_KEYS[i]);
			}
			return Answer.ok(answer);
		}
		JsonObject kept = toShop.isEmpty() ? from : to;
		if (twoPlus) {
			String retention = request.param("retentionAccount");
			if (!fromShop.equals(retention) && !toShop.equals(retention)) {
				return Answer.error(Answer.RET_FAIL, "请选择要保留的店铺");
			}
			kept = fromShop.equals(retention) ? from : to;
		}
		JsonObject merge = new JsonObject();
		String mergeId = "MG" + (merges.size() + 1) + user.account.get("userId").getAsString();
		merge.addProperty("mergeId", mergeId);
		merge.addProperty("mergeUserName", Orders.stringOf(from, "userName"));
		merge.addProperty("targetUserName", Orders.stringOf(to, "userName"));
		merge.addProperty("mergeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		merge.addProperty("mergeShareUrl", "/Page/mergeShare.do?mergeId=" + mergeId);
		describe(merge, "mergeUser", from);
		for (int i = 0; i < BALANCES.length; i++) {
			to.addProperty(BALANCES[i], sum(to, from, BALANCES[i]));
		}
		for (String key : new String[] { "shopId", "transactionMoney", "canWithdrawMoney", "partnerQualification" }) {
			to.addProperty(key, Orders.stringOf(kept, key));
		}
		describe(merge, "targetUser", to);
		from.addProperty("merged", true);
		merges.add(merge);
		answer.addProperty("mergeId", mergeId);
		return Answer.ok(answer);
	}

	/** The account named by the "userId" parameter, or null. */
	static State.User userById(Request request) {
		String userId = request.param("userId");
		for (State.User user : request.state.users.values()) {
			if (userId != null && userId.equals(Orders.stringOf(user.account, "userId"))) {
				return user;
			}
		}
		return null;
	}

	private static JsonArray accounts(Request request, boolean target) {
		JsonArray list = request.state.seed.getAsJsonArray(target ? "oaAccounts" : "mergeAccounts");
		return list == null ? new JsonArray() : list;
	}

	private static JsonObject find(JsonArray accounts, String userName) {
		for (JsonElement account : accounts) {
			if (account.getAsJsonObject().get("userName").getAsString().equals(userName)) {
				return account.getAsJsonObject();
			}
		}
		return null;
	}

	/** Puts the account's balances and shop under prefix (e.g. "mergeUserEmoney"). */
	private static void describe(JsonObject into, String prefix, JsonObject account) {
		for (int i = 0; i < BALANCES.length; i++) {
			into.addProperty(prefix + BALANCE_KEYS[i], Orders.stringOf(account, BALANCES[i]));
		}
		into.addProperty(prefix + "ShopId", Orders.stringOf(account, "shopId"));
		into.addProperty(prefix + "ShopTransactionMoney", Orders.stringOf(account, "transactionMoney"));
		into.addProperty(prefix + "CanWithdrawMoney", Orders.stringOf(account, "canWithdrawMoney"));
		into.addProperty(prefix + "PartnerQualification", Orders.stringOf(account, "partnerQualification"));
	}

	private static String sum(JsonObject a, JsonObject b, String key) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject account : new JsonObject[] { a, b }) {
			String value = Orders.stringOf(account, key);
			total = total.add(value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value));
		}
		return total.toPlainString();
	}
}
