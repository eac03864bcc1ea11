// Part of the stand-in back end (see StandInServer): the micro shop's money. The owner is the
// account of "userId"; an unknown owner is refused. Banks are the seed's "banks" (bin = the first
// 8 digits of a card number, bankName, bankImg); the account keeps "bankCards", "cashRecords"
// (the withdrawable records) and "withdrawals" (money taken out), and "canBeWithdrawalAmount" /
// "withdrawalAmount".
//  - 987 (ApiClient.getBankInfo, BindingBankCardCallback): the bank of "bankNo" (bankName,
//    bankImg); a number of another bank is refused.
//  - 967 (ApiClient.submitBankInfo, BindingBankCardActivity): binds a card (realName, bankNo,
//    obName, phoneNum; "type" 0 adds one, 1 replaces card "bId"). The number must be 9-19 digits
//    (spaces allowed) of a known bank.
//  - 969 (ApiClient.getBIdInfo, WithDrawalToEmoneyActivity): moves "amount" (more than 0, at most
//    two decimals, at most the withdrawable amount) from the withdrawable amount to the e-wallet
//    and records the withdrawal.
//  - 970 (ApiClient.getRecordPage, WithdrawCashListActivity): the cash records, those of the
//    comma-separated "recodeTypeName" modes and of month "yearsMonths" (yyyy-MM) when given,
//    paged under "withdrawCashs", with "recodeType" = all the modes, comma-separated.
//  - 952 (ApiClient.getUserOrderPage, WithdrawCashSuccessListActivity): the withdrawals, newest
//    first, paged under "withdrawCashs".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MicroShopMoney implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.userById();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		JsonObject account = user.account;
		JsonObject answer = new JsonObject();
		if ("987".equals(request.method)) {
			JsonObject bank = bankOf(request, request.param("bankNo"));
			if (bank == null) {
				return Answer.error(Answer.RET_FAIL, "无法识别该银行卡");
			}
			answer.add("bankName", bank.get("bankName"));
			answer.add("bankImg", bank.get("bankImg"));
			return Answer.ok(answer);
		}
		if ("967".equals(request.method)) {
			return bindCard(request, account);
		}
		if ("969".equals(request.method)) {
			BigDecimal amount;
			try {
				amount = new BigDecimal(request.param("amount"));
			} catch (RuntimeException e) {
				return Answer.error(Answer.RET_FAIL, "请输入正确金额");
			}
			BigDecimal available = new BigDecimal(text(account, "canBeWithdrawalAmount", "0"));
			if (amount.signum() <= 0 || amount.scale() > 2) {
				return Answer.error(Answer.RET_FAIL, "请输入正确金额");
			}
			if (amount.compareTo(available) > 0) {
				return Answer.error(Answer.RET_FAIL, "可提现金额不足");
			}
			account.addProperty("canBeWithdrawalAmount", available.subtract(amount).setScale(2).toPlainString());
			account.addProperty("withdrawalAmount",
					new BigDecimal(text(account, "withdrawalAmount", "0")).add(amount).setScale(2).toPlainString());
			user.balances.addProperty("emoney",
					new BigDecimal(Orders.stringOf(user.balances, "emoney")).add(amount).setScale(2).toPlainString());
			JsonArray withdrawals = array(account, "withdrawals");
			JsonObject record = new JsonObject();
			record.addProperty("id", "W" + (1001 + withdrawals.size()));
			record.addProperty("withdrawCashMode", "提现到E钱包");
			record.addProperty("withdrawType", 11);
			record.addProperty("amount", amount.setScale(2).toPlainString());
			record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			withdrawals.add(record);
			return Answer.ok(answer);
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray chosen = new JsonArray();
		if ("952".equals(request.method)) {
			JsonArray withdrawals = array(account, "withdrawals");
			for (int i = withdrawals.size() - 1; i >= 0; i--) {
				chosen.add(withdrawals.get(i));
			}
		} else {
			String names = request.param("recodeTypeName");
			List<String> modes = names == null ? null : Arrays.asList(names.split(","));
			String month = request.param("yearsMonths");
			Set<String> all = new LinkedHashSet<String>();
			for (JsonElement element : array(account, "cashRecords")) {
				JsonObject record = element.getAsJsonObject();
				String mode = text(record, "withdrawCashMode", "");
				all.add(mode);
				if ((modes == null || modes.contains(mode)) && (month == null || text(record, "time", "").startsWith(month))) {
					chosen.add(record);
				}
			}
			StringBuilder recodeType = new StringBuilder();
			for (String mode : all) {
				recodeType.append(recodeType.length() > 0 ? "," : "").append(mode);
			}
			answer.addProperty("recodeType", recodeType.toString());
		}
		Paging.page(answer, "withdrawCashs", chosen, page, pageSize);
		return Answer.ok(answer);
	}

	private static Answer bindCard(Request request, JsonObject account) {
		String realName = request.param("realName");
		String bankNo = request.param("bankNo");
		String obName = request.param("obName");
		String phoneNum = request.param("phoneNum");
		if (realName == null || bankNo == null || obName == null || phoneNum == null) {
			return Answer.error(Answer.RET_FAIL, "请填写完整的银行卡信息");
		}
		String digits = bankNo.replace(" ", "");
		if (!digits.matches("[0-9]{9,19}")) {
			return Answer.error(Answer.RET_FAIL, "银行卡号输入9-19位数字！");
		}
		JsonObject bank = bankOf(request, digits);
		if (bank == null) {
			return Answer.error(Answer.RET_FAIL, "无法识别该银行卡");
		}
		JsonArray cards = array(account, "bankCards");
		JsonObject card;
		if ("1".equals(request.param("type"))) {
			card = null;
			for (JsonElement element : cards) {
				if (element.getAsJsonObject().get("id").getAsString().equals(request.param("bId"))) {
					card = element.getAsJsonObject();
				}
			}
			if (card == null) {
				return Answer.error(Answer.RET_FAIL, "银行卡不存在");
			}
		} else {
			card = new JsonObject();
			card.addProperty("id", "B" + (1001 + cards.size()));
			cards.add(card);
		}
		card.addProperty("realName", realName);
		card.addProperty("bankNo", digits);
		card.addProperty("bankName", obName);
		card.add("bankImg", bank.get("bankImg"));
		card.addProperty("phoneNumber", phoneNum);
		return Answer.ok(new JsonObject());
	}

	/** The seed bank whose bin starts the card number, or null. */
	private static JsonObject bankOf(Request request, String bankNo) {
		JsonArray banks = request.state.seed.getAsJsonArray("banks");
		if (bankNo == null || banks == null) {
			return null;
		}
		for (JsonElement element : banks) {
			if (bankNo.replace(" ", "").startsWith(element.getAsJsonObject().get("bin").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray array(JsonObject account, String key) {
		if (!account.has(key)) {
			account.add(key, new JsonArray());
		}
		return account.getAsJsonArray(key);
	}

	private static String text(JsonObject object, String key, String otherwise) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : otherwise;
	}
}
