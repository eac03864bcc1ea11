/*
 * Builds the parameter maps for the app's server calls, each tagged with a "method" code, and
 * handles them in one of two ways. Void methods wrap the map in an ApiRequest with an integer
 * request code and add it to the shared ImageRequestQueue. Some of these also pass a server
 * address from Config or a listener, turn off the loading flag, or switch to POST. Map-returning
 * methods call PasswordEncryptor.sign as their last step and hand the map back for the caller to
 * send. The user name or id is read from LoginManager or UserPrefs, and several calls first check
 * the login state and then do nothing or return null. Many password fields pass through
 * PasswordEncryptor.encrypt before they are put.
 */
package com.bellaria.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.lib.R;

import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.ShopInfoBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.http.ApiRequest;
import com.util.http.ImageRequestQueue;
import com.util.http.ResponseListener;
import com.util.net.NetReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ApiClient {
	/**
	 * Application object captured when the singleton is first built. The LoginManager.isLogin and
	 * getLoginInfo calls below are given this field rather than the app argument, so they depend
	 * on App.getInstance() being set before the first getInstance call.
	 */
	private Context context = App.getInstance();
	/**
	 * Created lazily by getInstance and kept for the life of the process; nothing resets it.
	 */
	private static ApiClient instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the way to obtain the client.
	 */
	private ApiClient() {
		
	}
	
	/**
	 * Sends stored crash logs in the background. listFiles returns null when the crash directory
	 * doesn't exist or can't be read. That case, a lack of network connection, or
	 * Config.isPrintLog being set each stop the upload. A directory that exists but is empty still
	 * starts the thread with an empty array. CrashUploadTask gets this client, the files and the
	 * app, and runs on a new Thread so the caller isn't held up by file or network work.
	 */
	public void uploadCrashLogs(App app) {
		File crashDir = new File(Config.getCrashDir());
		File[] list = crashDir.listFiles();
		if (list != null && NetReceiver.isConnected() && !Config.isPrintLog) {
			new Thread(new CrashUploadTask(this, list, app)).start();
		}
	}

	/**
	 * Signed map for a version check. The version code is turned into text, so 42 is sent as "42";
	 * the caller sends the map itself.
	 */
	public Map<String, String> checkVersion(int versionCode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "133");
		params.put("currentVer", versionCode + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a hotel search with request code 168. queryText is left out when it is empty, but it
	 * must not be null because isEmpty is called on it. pageNum and pageSize are concatenated with
	 * "", so a null Integer is sent as the text "null".
	 */
	public void searchHotels(String arrivalDate, String departureDate,
			String queryText, String cityId, Integer pageNum, Integer pageSize,
			String sort, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "168");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		if (!queryText.isEmpty()) {
			params.put("queryText", queryText);
		}

		params.put("cityId", cityId);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		params.put("sort", sort);
		ApiRequest request = new ApiRequest(params, 168,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a hotel detail lookup for one stay window; the dates and hotelId go in as given, with
	 * request code 167.
	 */
	public void getHotelDetail(String arrivalDate, String departureDate,
			String hotelId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "167");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		params.put("hotelId", hotelId);
		ApiRequest request = new ApiRequest(params, 167, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues one page of a user's messages with a fixed page size of 5. The page number is written
	 * with "" + currentPge, so page 3 becomes "3" and null becomes "null".
	 */
	public void listUserMessages(String username, Integer currentPge, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "171");
		params.put("username", username);
		params.put("currentPage", "" + currentPge);
		params.put("pageSize", "5");
		ApiRequest request = new ApiRequest(params, 171, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues deletion of one message, identified by both its id and the user name, with request
	 * code 170.
	 */
	public void removeMessage(String messageId, String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "170");
		params.put("id", messageId);
		params.put("username", username);
		ApiRequest request = new ApiRequest(params, 170,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a hotel order with request code 169. The values are copied into the map one by one as
	 * strings, so the caller formats numbers such as numberOfRooms and totalPrice beforehand.
	 */
	public void createHotelOrder(String username, String arrivalDate,
			String departureDate, String hotelId, String roomTypeId,
			String ratePlanId, String numberOfRooms, String numberOfCustomers,
			String ignored, String latestArrivalTime, String totalPrice, String liveMan,
			String linkPhone, String currency, String customerType, App app) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "169");
		params.put("username", username);
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		params.put("hotelId", hotelId);
		params.put("roomTypeId", roomTypeId);
		params.put("ratePlanId", ratePlanId);
		params.put("numberOfRooms", numberOfRooms);
		params.put("numberOfCustomers", numberOfCustomers);
		params.put("latestArrivalTime", latestArrivalTime);
		params.put("totalPrice", totalPrice);
		params.put("liveMan", liveMan);
		params.put("linkPhone", linkPhone);
		params.put("currency", currency);
		params.put("customerType", customerType);
		ApiRequest request = new ApiRequest(params, 169, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues cancellation of a hotel order for the given user, with request code 172.
	 */
	public void cancelHotelOrder(String orderId, String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "172");
		params.put("username", username);
		params.put("id", orderId);
		ApiRequest request = new ApiRequest(params, 172,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a balance lookup whose map holds the method code alone, with no user field.
	 */
	public void getAccountBalance(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "177");
		ApiRequest request = new ApiRequest(params, 177,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a lookup of one user by name, with request code 178.
	 */
	public void queryUser(String userName, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "178");
		params.put("username", userName);
		ApiRequest request = new ApiRequest(params, 178, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an availability check for one room and rate plan of a hotel over the given dates,
	 * with request code 179.
	 */
	public void checkRoomAvailability(String arrivalDate, String departureDate,
			String hotelId, String roomId, String ratePlanId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "179");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		params.put("hotelId", hotelId);
		params.put("roomId", roomId);
		params.put("ratePlanId", ratePlanId);
		ApiRequest request = new ApiRequest(params, 179,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues one page of hotel comments, 20 per page, with method 193. The ApiRequest is built
	 * with code 184, which differs from the method value, so a handler has to look for 184.
	 */
	public void getHotelComments(String hotelId, String currentPgae, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "193");
		params.put("hotelId", hotelId);
		params.put("currentpage", currentPgae);
		params.put("limit", "20");
		ApiRequest request = new ApiRequest(params, 184,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a reply on an order with method 194; the ApiRequest code is 183.
	 */
	public void replyToOrder(String username, String orderId, String content,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "194");
		params.put("username", username);
		params.put("orderId", orderId);
		params.put("content", content);
		ApiRequest request = new ApiRequest(params, 183,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map that asks for a verification code to be sent to a mobile number. The typed
	 * captcha goes under the key input, together with the challenge and validate values from the
	 * same captcha check.
	 */
	public Map<String, String> sendMobileVerifyCode(String username,
			String mobile, String captcha, String challenge, String validate,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "195");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("input", captcha);
		params.put("challenge", challenge);
		params.put("validate", validate);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that submits the code received on the mobile for checking, with method 196.
	 */
	public Map<String, String> verifyMobileCode(String username, String mobile,
			String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "196");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("code", code);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same captcha fields as sendMobileVerifyCode, plus an action chosen by type. Type 1
	 * selects updateBindMobile, and any other value, such as 0 or 2, selects updatePayPassword.
	 */
	public Map<String, String> sendUpdateVerification(String username,
			String mobile, int type, String captcha, String challenge,
			String validate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "197");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("input", captcha);
		params.put("challenge", challenge);
		params.put("validate", validate);
		if (type == 1) {
			params.put("action", "updateBindMobile"); // 修改绑定手机
		} else {
			params.put("action", "updatePayPassword"); // 修改支付密码
		}
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Maps type to the action text the same way as sendUpdateVerification: 1 gives
	 * updateBindMobile, anything else gives updatePayPassword. A caller passes the same type to
	 * both so the two steps carry matching actions.
	 */
	public Map<String, String> confirmUpdateVerification(String username,
			String mobile, String code, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "198");
		params.put("username", username);
		params.put("code", code);
		params.put("mobile", mobile);
		if (type == 1) {
			params.put("action", "updateBindMobile"); // 修改绑定手机
		} else {
			params.put("action", "updatePayPassword"); // 修改支付密码
		}
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for method 199, carrying the same captcha fields as sendMobileVerifyCode.
	 */
	public Map<String, String> requestUpdateCode(String username,
			String mobile, String captcha, String challenge, String validate,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "199");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("input", captcha);
		params.put("challenge", challenge);
		params.put("validate", validate);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that checks a code; the token goes under the short key r, the same key
	 * resetLoginPassword uses for its token.
	 */
	public Map<String, String> checkVerifyCode(String username, String mobile,
			String code, String token, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "200");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("r", token);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a pay-password change for the logged-in user. The new and current passwords each pass
	 * through encrypt before they are put. The current one goes under "Password" with a capital P.
	 * The request code is 207 while the method value is 201.
	 */
	public void resetPayPassword(String newPwd, String pwd, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "201");
		params.put("username", username);
		params.put("newPassword",
				PasswordEncryptor.getInstance().encrypt(newPwd, app));
		params.put("Password", PasswordEncryptor.getInstance().encrypt(pwd, app));

		ApiRequest request = new ApiRequest(params, 207,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Works like resetPayPassword, but with method 202, request code 208, and the token sent under
	 * r.
	 */
	public void resetLoginPassword(String newPwd, String pwd, String token, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "202");
		params.put("username", username);
		params.put("newPassword",
				PasswordEncryptor.getInstance().encrypt(newPwd,app));
		params.put("Password", PasswordEncryptor.getInstance().encrypt(pwd,app));
		params.put("r", token);
		ApiRequest request = new ApiRequest(params, 208,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Asks for a reset code on the given mobile for the logged-in user; method 204, request code
	 * 209.
	 */
	public void requestResetCode(String mobile, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "204");
		params.put("username", username);
		params.put("mobile", mobile);

		ApiRequest request = new ApiRequest(params,
				209, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Submits that reset code together with the same mobile; method 203, request code 210.
	 */
	public void verifyResetCode(String mobile, String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "203");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("code", code);
		ApiRequest request = new ApiRequest(params, 210,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for one page of a product's comments, with a fixed limit of 20.
	 */
	public Map<String, String> getProductComments(String proId,
			String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "207");
		params.put("proId", proId);
		params.put("currentPage", currentPage);
		params.put("limit", "20");
		PasswordEncryptor.getInstance().sign(params, app);

		return params;
	}

	/**
	 * Queues a profile fetch for the logged-in user with method 208 and request code 126, with the
	 * loading flag turned off.
	 */
	public void getUserProfile(App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "208");
		params.put("username", username);
		ApiRequest request = new ApiRequest(params, 126, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/** 删除收藏商品 */
	public void deleteFavorites(String ids, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "213");
		params.put("username", username);
		// A null ids is sent as an empty string rather than being left out.
		params.put("ids", ids == null ? "" : ids);
		ApiRequest request = new ApiRequest(params,
				213, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/** 获取收藏商品数量 */
	public void getFavoritesCount(App app) {
		Map<String, String> params = new HashMap<String, String>();
		// The name is read from LoginManager at call time; no login check guards it.
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "215");
		params.put("username", username);
		ApiRequest request = new ApiRequest(params,
				215, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the cart item count for the logged-in user, with request code 219.
	 */
	public void getCartCount(App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "219");
		params.put("username", username);
		ApiRequest request = new ApiRequest(params, 219,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Removes the given cart ids for the logged-in user. Unlike deleteFavorites, a null ids is put
	 * as null.
	 */
	public void removeFromCart(String ids, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "214");
		params.put("username", username);
		params.put("ids", ids);
		ApiRequest request = new ApiRequest(params,
				214, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for a column's articles; String.valueOf turns the int into text, so 3 becomes
	 * "3".
	 */
	public Map<String, String> getColumnArticles(int columnType,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2170");
		params.put("columnId", String.valueOf(columnType));
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a page of recommended items with request code 129 and a page size of 20. Each
	 * argument is optional: null strings and a null page are left out, and recommendType is left
	 * out when param4 is -1. For example, (null, 1, null, -1, null, app) sends only method,
	 * currentPage=1 and pageSize=20.
	 */
	public void getRecommendedItems(String param1, Integer param2,
			String param3, int param4, String param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "129");
		if (param1 != null) {
			params.put("objId", param1);
		}
		if (param2 != null) {
			params.put("currentPage", param2 + "");
		}
		if (param3 != null) {
			params.put("msgId", param3);
		}
		if (-1 != param4) {
			params.put("recommendType", param4 + "");
		}
		if (param5 != null) {
			params.put("vip", param5);
		}
		params.put("pageSize", "20");
		ApiRequest request = new ApiRequest(params,
				129, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for method 154 with the given user name; getCheckIn queues the same method code
	 * instead of returning it.
	 */
	public Map<String, String> getUserLevel(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", param1);
		params.put("method", "154");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for method 155 with the given user name; signIn queues the same method code.
	 */
	public Map<String, String> getUserScore(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", param1);
		params.put("method", "155");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Promotion adverts of HomePromotionActivity, answered to number 153.
	 */
	public void loadPromotions(App app) {
		Map<String, String> params = new HashMap<String, String>();
		// No user field is sent; the map holds the method code alone.
		params.put("method", "153");
		ApiRequest request = new ApiRequest(params, 153, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Check-in state of the logged-in user: method "154", as getUserLevel, answered to number 154.
	 */
	public void getCheckIn(App app) {
		Map<String, String> params = new HashMap<String, String>();
		// The user name is read from LoginManager at call time, without a login check.
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "154");
		ApiRequest request = new ApiRequest(params, 154, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Checks the logged-in user in: method "155", as getUserScore, answered to number 155.
	 */
	public void signIn(App app) {
		Map<String, String> params = new HashMap<String, String>();
		// As in getCheckIn, no login check guards the name read here.
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "155");
		ApiRequest request = new ApiRequest(params, 155, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a product search with method 124 and 20 per page. Null arguments are left out. order
	 * is also left out when it is the literal text "null"; so are null values, and any other text
	 * is sent.
	 */
	public void searchProducts(String param1, String param2, Integer param3,
			String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "124");
		if (param1 != null) {
			params.put("catId", param1);
		}
		if (param2 != null) {
			params.put("keyword", param2);
		}
		if (param3 != null) {
			params.put("currentPage", param3 + "");
		}
		if (param4 != null && !"null".equals(param4)) {
			params.put("order", param4 + "");
		}
		params.put("pageSize", "20");
		ApiRequest request = new ApiRequest(params,
				124, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Runs the same search as searchProducts with the arguments shifted by one. param1 goes to the
	 * ApiRequest constructor in the position where other methods pass a Config server value. The
	 * rest fill catId, keyword, currentPage and order under the same null rules.
	 */
	public void searchProductsByCategory(String param1, String param2,
			String param3, Integer param4, String param5,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "124");
		if (param2 != null) {
			params.put("catId", param2);
		}
		if (param3 != null) {
			params.put("keyword", param3);
		}
		if (param4 != null) {
			params.put("currentPage", param4 + "");
		}
		if (param5 != null && !"null".equals(param5)) {
			params.put("order", param5 + "");
		}
		params.put("pageSize", "20");
		ApiRequest request = new ApiRequest(param1, params,
				124, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Filter values for a goods list: cid is the category (0 = none, keyword search), type 1 or 2
	 * as GoodsFiltrationActivity picks it, ruleId a coupon rule (0 = none, left out). A null
	 * keyword is left out, as in searchProducts.
	 */
	public void requestFiltration(int cid, int type, String keywords, int ruleId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "123");
		// catId and type are put unconditionally, so a cid of 0 is sent as "0" rather than left
		// out.
		params.put("catId", cid + "");
		params.put("type", type + "");
		if (keywords != null) {
			params.put("keyword", keywords);
		}
		if (ruleId != 0) {
			params.put("ruleId", ruleId + "");
		}
		ApiRequest request = new ApiRequest(params, 123, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Home page advert places; HomeActivity handles the answer as number 125.
	 */
	public void getHomeAdv(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "125");
		ApiRequest request = new ApiRequest(params, 125, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues one product page of 20 for the logged-in user, with request code 130.
	 */
	public void getProductPage(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("pageSize", "20");
		params.put("currentPage", "" + param1);
		params.put("method", "130");
		ApiRequest request = new ApiRequest(params,
				130, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/** POST评论 */
	public void postArticleComment(String username, String articleId,
			String msg, App app) {
		// Method 184 is paired with request code 131 for this comment post.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "184");
		params.put("username", username);
		params.put("articleId", articleId);
		params.put("content", msg);
		ApiRequest request = new ApiRequest(params,
				131, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/** GET评论 */
	public void getArticleComments(String username, String currentPage, App app) {
		// Method 185 is paired with request code 135; the page number is passed through as the
		// caller's text.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "185");
		params.put("username", username);
		params.put("currentPage", currentPage);
		ApiRequest request = new ApiRequest(params,
				135, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the user's article likes, with method 186 and request code 136.
	 */
	public void getArticleLikes(String username, String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "186");
		params.put("username", username);
		params.put("currentPage", currentPage);
		ApiRequest request = new ApiRequest(params,
				136, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Looks up one alias code for the user, with method 188 and request code 137.
	 */
	public void getAliasDetail(String username, String aliascode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "188");
		params.put("username", username);
		params.put("aliascode", aliascode);
		ApiRequest request = new ApiRequest(params,
				137, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a transfer of amount to another login id. amount is the caller's text, with method
	 * 183 and request code 138.
	 */
	public void transferAmount(String username, String amount,
			String targetLoginId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "183");
		params.put("username", username);
		params.put("amount", amount);
		params.put("targetLoginId", targetLoginId);
		ApiRequest request = new ApiRequest(params,
				138, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a withdrawal of amount for the given user, with method 111 and request code 139.
	 */
	public void withdrawAmount(String username, String amount, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "111");
		params.put("username", username);
		params.put("amount", amount);
		ApiRequest request = new ApiRequest(params,
				139, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the recharge records of the logged-in user, with request code 146.
	 */
	public void getRechargeRecords(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "146");
		ApiRequest request = new ApiRequest(params,
				146, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an e-money history of the given type and derives the request code from it: 147 plus
	 * 1000 for type 1, or plus 2000 for type 2. So type 1 gives 1147, type 2 gives 2147, and any
	 * other type, such as 0, keeps 147. The type is also sent in the map.
	 */
	public void getEmoneyHistory(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "147");
		params.put("type", param1 + "");
		int value = 147;
		if (param1 == 1)
			value += 1000;
		else if (param1 == 2)
			value += 2000;
		ApiRequest request = new ApiRequest(params, value, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the point records; no user name is put into the map.
	 */
	public void getPointRecords(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "148");
		ApiRequest request = new ApiRequest(params,
				148, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/** 提交物品信息 */
	public void submitExpress(String ids, String expressId,
			String expressCompany, App app) {
		// ids goes under the key aliasCode, with the express number and company beside it; request
		// code 149.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "149");
		params.put("aliasCode", ids);
		params.put("expressId", expressId);
		params.put("expressCompany", expressCompany);
		ApiRequest request = new ApiRequest(params,
				149, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an article list. The user name is the first entry of the login info list, read with
	 * the stored context. With isRead null, no articleType is sent and the code is 117. true sends
	 * articleType 1 with code 1117, and false sends 2 with code 2117.
	 */
	public void getArticleList(Boolean isRead, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username",
				LoginManager.getInstance().getLoginInfo(context).get(0));
		params.put("method", "117");
		if (isRead != null) {
			params.put("articleType", isRead ? "1" : "2");
			int value = 0;
			if (isRead) {
				value = 1000;

			} else {
				value = 2000;
			}
			ApiRequest request = new ApiRequest(params,
					117 + value, app);
			ImageRequestQueue.getInstance().add(request);
		} else {
			ApiRequest request = new ApiRequest(params,
					117, app);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * 删除已推荐和已阅读商品的API
	 */
	public void removeProducts(String pids, App app) {
		// Sends the product ids with managerType remove, using request code 118.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "118");
		params.put("productIds", pids);
		params.put("managerType", "remove");
		ApiRequest request = new ApiRequest(params,
				118, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a push of one article. The ids text is also parsed with Integer.valueOf and set as
	 * the request's tag, so it must be a single decimal integer such as "42". Comma-separated text
	 * or null throws NumberFormatException before anything is queued.
	 */
	public void pushArticle(String ids, String name, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "151");
		params.put("articleId", ids);
		params.put("pushType", name);
		params.put("source", "ANDROID");
		ApiRequest request = new ApiRequest(params,
				151, app);
		request.setTag(Integer.valueOf(ids).intValue());
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a save of shop details with method 150. Given a shopInfo, its fields are copied in
	 * with POST=true, state 1 and its id. Given null, the map carries only username, method and
	 * source. closeShop uses the same method with state -1.
	 */
	public void saveShopInfo(ShopInfoBean shopInfo, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "150");
		if (shopInfo != null) {
			params.put("POST", "true");
			params.put("id", shopInfo.getId() + "");
			params.put("state", "1");
			params.put("shopName", shopInfo.getShopName());
			params.put("shopAdv", shopInfo.getShopAdv());
			params.put("address", shopInfo.getAddress());
			params.put("postCode", shopInfo.getPostCode());
			params.put("description", shopInfo.getDescription());
			params.put("logo", shopInfo.getLogo());
			params.put("linkMan", shopInfo.getLinkMan());
			params.put("mobileNum", shopInfo.getMobileNum());

		}
		params.put("source", "ANDROID");
		ApiRequest request = new ApiRequest(params, 150, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Closes a shop by sending method 150 with state -1. Its request code is 1150, which differs
	 * from the 150 that saveShopInfo uses.
	 */
	public void closeShop(int shopId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "150");
		params.put("id", shopId + "");
		params.put("state", "-1");
		ApiRequest request = new ApiRequest(params, 1150, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a user info fetch with a string resource id as the request code. It is the one method
	 * here that also passes a ResponseListener to ApiRequest.
	 */
	public void requestUserInfo(ResponseListener network, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "103");
		ApiRequest request = new ApiRequest(params, R.string.user_info, network,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for an order page of 5. username is added only when LoginManager reports a login
	 * for the stored context; otherwise the map goes out without it.
	 */
	public Map<String, String> getOrdersByType(int pagination, int ordertype,
			int paymentStatus, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("username", LoginManager.getInstance().getUserName());
		}
		params.put("method", "104");
		params.put("currentPage", pagination + "");
		params.put("pageSize", "5");
		params.put("type", ordertype + "");
		params.put("orderType", paymentStatus + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a share record. shareIndex must be one of "1" to "4": any other value returns without
	 * sending, and a null throws on equals. itemId is left out when null. The user name is the
	 * first login info entry, and userId goes under cps.
	 */
	public void shareGoods(String userId, String shareIndex, String itemId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (!(shareIndex.equals("1") || shareIndex.equals("2")
				|| shareIndex.equals("3") || shareIndex.equals("4"))) {
			return;
		}
		params.put("method", "115");
		params.put("username", LoginManager.getInstance().getLoginInfo(context)
				.get(0));
		params.put("cps", userId);
		params.put("objType", shareIndex + "");
		if (itemId != null) {
			params.put("objId", itemId + "");
		}

		ApiRequest request = new ApiRequest(params, R.string.share_goods, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for a product's messages. proId is the int as text, and msgId is left out when
	 * null.
	 */
	public Map<String, String> getProductMessages(int param1, String param2,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "128");
		params.put("proId", param1 + "");
		if (param2 != null) {
			params.put("msgId", param2);
		}
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Works like getProductMessages with method 1282, and adds the user name when LoginManager
	 * reports a login.
	 */
	public Map<String, String> getProductMessagesWithUser(int proId,
			String messageId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("username", LoginManager.getInstance().getUserName());
		}
		params.put("method", "1282");
		params.put("proId", proId + "");
		if (messageId != null) {
			params.put("msgId", messageId);
		}
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * 获取收益记录
	 * 
	 * @param pagination
	 * @param type
	 */

	public void getPaymentRecords(int pagination, int type, App app) {
		// Five records per page, with request code 152.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "152");
		params.put("pageSize", "5");
		params.put("currentPage", pagination + "");
		params.put("type", type + "");
		ApiRequest request = new ApiRequest(params,
				152, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for one order's detail, tagged with source ANDROID.
	 */
	public Map<String, String> getOrderDetail(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "134");
		params.put("orderId", param1);
		params.put("source", "ANDROID");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same fields as getOrderDetail, with method 166.
	 */
	public Map<String, String> getOrderStatus(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "166");
		params.put("orderId", param1);
		params.put("source", "ANDROID");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for a coupon page of 12.
	 */
	public Map<String, String> getCoupons(int pagination, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "138");
		params.put("pageSize", "12");
		params.put("currentPage", "" + pagination);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * 手机服务入口 之 选择充值金额
	 * 
	 * @param mobileNum
	 * @param amount
	 * @param cardType
	 */
	public void rechargePhone(String mobileNum, String amount, int cardType,
			App app) {
		// Sent to Config's phone server instead of the default address, with a string resource id
		// as the request code; cardType is turned into text.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "140");
		params.put("mobilenum", mobileNum);
		params.put("amount", amount);
		params.put("type", cardType + "");
		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getPhoneserver(), params,
				R.string.phone_num_info, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * 手机充值 之 充值
	 * 
	 * @param mobileNum
	 * @param amount
	 * @param isUseMoney
	 * @param cardType
	 */
	public void payPhoneRecharge(String mobileNum, String amount,
			int isUseMoney, String payPwd, String userName, int cardType,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		// The current time in milliseconds goes under timeStamp. The pay password is encrypted,
		// and the request goes to the phone server with code 141.
		params.put("timeStamp", System.currentTimeMillis() + "");
		params.put("username", username);
		params.put("method", "141");
		params.put("mobilenum", mobileNum);
		params.put("amount", amount);
		params.put("useEmoney", isUseMoney + "");
		params.put("pay_pwd",
				PasswordEncryptor.getInstance().encrypt(payPwd, app));
		params.put("type", cardType + "");
		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getPhoneserver(), params,
				141, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * 手机服务入口 之 查询充值历史记录
	 * 
	 * @param context
	 */
	public void getPhoneRechargeHistory(App context) {
		// Recharge history from the phone server, with its request code taken from a string
		// resource id. Here the parameter named context is the App argument, not the stored field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "142");

		ApiRequest request = new ApiRequest(
				Config.getInstance(context).getPhoneserver(), params,
				R.string.phone_recharge_history, context);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues method 143, with the argument put under the key amount; request code 143.
	 */
	public void requestAmountRefund(String cardNumber, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "143");
		params.put("amount", cardNumber);
		ApiRequest request = new ApiRequest(params,
				143, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/** POST文章点赞状态 */
	public Map<String, String> setArticleVote(String ids, boolean isAgree,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "137");
		// ids is concatenated with "", so null is sent as the text "null". isAgree becomes "1" or
		// "0".
		params.put("articleId", "" + ids);
		params.put("type", isAgree ? "1" : "0");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for the given user's messages, with method 126.
	 */
	public Map<String, String> getUserMessages(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "126");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a transit address query for a product list and a region. The user name is the first
	 * login info entry, and the request code is a string resource id.
	 */
	public void getTransitAddress(String ids, int id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "139");
		params.put("products", ids);
		params.put("regionId", id + "");
		params.put("username", LoginManager.getInstance()
				.getLoginInfo(context).get(0));
		ApiRequest request = new ApiRequest(params,
				R.string.address_transit, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for a new address. acceptName and address are trimmed and every space is removed,
	 * so " a b " becomes "ab"; a null in either field throws. The province, city and area ids and
	 * isTradeAddress are turned into text.
	 */
	public Map<String, String> addAddress(String username, AddressListBean.AddressBean address,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "120");
		params.put("acceptName",
				address.getAcceptName().trim().replace(" ", ""));
		params.put("mobilePhone", address.getMobilePhone());
		params.put("province", address.getProvince_id() + "");
		params.put("city", address.getCity_id() + "");
		params.put("area", address.getArea_id() + "");
		params.put("post", address.getPost());
		params.put("address", address.getAddress().trim().replace(" ", ""));
		params.put("isTradeAddress", address.getIsTradeAddress() + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same field handling as addAddress plus the address id, with method 122.
	 */
	public Map<String, String> updateAddress(String username, AddressListBean.AddressBean address,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "122");
		params.put("id", address.getId() + "");
		params.put("acceptName",
				address.getAcceptName().trim().replace(" ", ""));
		params.put("mobilePhone", address.getMobilePhone());
		params.put("province", address.getProvince_id() + "");
		params.put("city", address.getCity_id() + "");
		params.put("area", address.getArea_id() + "");
		params.put("post", address.getPost());
		params.put("address", address.getAddress().trim().replace(" ", ""));
		params.put("isTradeAddress", address.getIsTradeAddress() + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that deletes one address, found by its id, for the given user.
	 */
	public Map<String, String> deleteAddress(String username, AddressListBean.AddressBean address,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		LoginManager.getInstance().getLoginInfo(context);
		params.put("username", username);
		params.put("method", "121");
		params.put("id", address.getId() + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/** 绑定设备信息的API */
	public void bindDevice(String deviceId, String pushId, App app) {
		// Skips the call once LoginManager reports the device as bound. Otherwise it sends the
		// device id and push id with request code 144.
		if (!LoginManager.getInstance().isDeviceBound()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "144");
			params.put("mobileId", deviceId);
			params.put("mobileKey", pushId);
			ApiRequest request = new ApiRequest(params, 144,
					app);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues the city list with loading off. cityCode is left out only for the empty string; a
	 * null param1 is not equal to "" and is put as a null value.
	 */
	public void getCityList(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "501");
		params.put("source", "ANDROID");
		if (!"".equals(param1)) {
			params.put("cityCode", param1);
		}
		ApiRequest request = new ApiRequest(params, 501, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a flight search between two airport codes on a date, with loading off, on the default
	 * server.
	 */
	public void searchFlights(String param1, String param2, String param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "503");
		params.put("source", "ANDROID");
		params.put("orgAirportCode", param1);
		params.put("dstAirportCode", param2);
		params.put("date", param3);
		ApiRequest request = new ApiRequest(params, 503,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getFlightList(String param1, String param2, String param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		// Only when LoginChecker accepts the stored user info is a flight list queued on the
		// flight ticket server; otherwise nothing happens. param1 is the start date, and param2
		// and param3 are the departure and arrival codes.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params.put("method", "515");
			params.put("username", UserPrefs.getUserInfo(app).getUserName());
			params.put("source", "ANDROID");
			params.put("depCode", param2);
			params.put("arrCode", param3);
			params.put("startDate", param1);

			ApiRequest request = new ApiRequest(
					Config.getInstance(app).getFlightticketserver(), params,
					515, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void createFlightOrder(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7,
			String param8, String param9, String param10, App app) {
		// Returns without sending when LoginChecker rejects the stored user. The ApiRequest is
		// created and set to POST before the flight, passenger, contact, receipt and e-money
		// entries are put into its map.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			Map<String, String> params = new HashMap<String, String>();
			ApiRequest request = new ApiRequest(params,
					504, app);
			request.setMethod("post");
			params.put("method", "504");
			params.put("source", "ANDROID");
			params.put("flightNo", param1);
			params.put("seatCode", param2);
			params.put("passengers", param3);
			params.put("linkMan", param4);
			params.put("linkPhone", param5);
			params.put("receiptsType", param6);
			params.put("receiptsMan", param7);
			params.put("receiptsMobile", param8);
			params.put("receiptsAddress", param9);
			params.put("useEmoney", param10);
			params.put("username", UserPrefs.getUserInfo(app).getUserName());
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues a page of 20 phone-server orders, with loading off.
	 */
	public void getPhoneOrders(int paramInt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "506");
		params.put("pageSize", "20");
		params.put("currentPage", "" + paramInt);
		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getPhoneserver(), params,
				506, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an order status check with method 127 and request code 507. fetchOrderStatus builds
	 * the same map but signs and returns it. source is lower-case android here.
	 */
	public void queryOrderStatus(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String value = LoginManager.getInstance().getUserName();
		params.put("source", "android");
		params.put("username", value);
		params.put("method", "127");
		params.put("orderId", param1);
		ApiRequest request = new ApiRequest(params,
				507, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Uses the same entries as queryOrderStatus, signed and returned instead of queued.
	 */
	public Map<String, String> fetchOrderStatus(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String value = LoginManager.getInstance().getUserName();
		params.put("source", "android");
		params.put("username", value);
		params.put("method", "127");
		params.put("orderId", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues method 180 with act tab1 for the given user, with loading off.
	 */
	public void getTabData(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "android");
		params.put("username", username);
		params.put("act", "tab1");
		params.put("method", "180");
		ApiRequest request = new ApiRequest(params, 180, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a profile update with act tab1. param4 has its spaces removed, so " a b " becomes
	 * "ab", and it must not be null. param2, the gender, is the int as text.
	 */
	public void updateProfile(String param1, int param2, String param3,
			String param4, String param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "android");
		params.put("act", "tab1");
		params.put("username", param1);
		params.put("gender", param2 + "");
		params.put("realName", param4.replaceAll(" ", ""));
		params.put("parentName", param3);
		params.put("mobilePhone", param5);
		params.put("method", "181");
		ApiRequest request = new ApiRequest(params, 181, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a password change. param3 is encrypted twice, once for password and once for
	 * confirmPassword, so both carry the same new password; param2 is the old password.
	 */
	public void changePassword(String param1, String param2, String param3,
			String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "android");
		params.put("username", param1);
		params.put("oldPassword",
				PasswordEncryptor.getInstance().encrypt(param2, app));
		params.put("password", PasswordEncryptor.getInstance().encrypt(param3, app));
		params.put("confirmPassword",
				PasswordEncryptor.getInstance().encrypt(param3, app));
		params.put("method", "182");
		ApiRequest request = new ApiRequest(params, 182, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an account fetch for the logged-in user, with loading off.
	 */
	public void getUserAccount(App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "187");
		ApiRequest request = new ApiRequest(params, 187, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Transfers param1 as the amount to the login id param2. Its spaces are removed, so param2
	 * must not be null.
	 */
	public void transferToUser(String param1, String param2, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "189");
		params.put("u2LoginId", param2.replaceAll(" ", ""));
		params.put("amount", param1);
		ApiRequest request = new ApiRequest(params, 189, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a withdrawal of param1 to a bank, with method 191.
	 */
	public void withdrawToBank(String param1, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "191");
		params.put("amount", param1);
		ApiRequest request = new ApiRequest(params, 191, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a transfer confirmed by a code: param1 is the target login id, param2 the amount, and
	 * param3 the code.
	 */
	public void transferWithCode(String param1, String param2, String param3,
			App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "190");
		params.put("source", "ANDROID");
		params.put("u2LoginId", param1);
		params.put("amount", param2);
		params.put("code", param3);

		ApiRequest request = new ApiRequest(params, 190, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a transaction history page of 20, with loading off.
	 */
	public void getTransactionHistory(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("username", username);
		params.put("method", "109");
		params.put("source", "ANDROID");
		params.put("pageSize", "20");
		params.put("currentPage", param1 + "");

		ApiRequest request = new ApiRequest(params, 109, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues home data from Config's YygWww server, with loading off.
	 */
	public void getYygHomeData(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "601");
		params.put("source", "ANDROID");
		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 601, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Returns true for null, empty or whitespace-only text; for example, "  " trims to "" and
	 * counts as blank.
	 */
	private boolean isBlank(String param1) {
		if (param1 == null || "".equals(param1.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Queues a movement detail from the YygWww server. objId and movementId are each left out when
	 * isBlank holds for them.
	 */
	public void getMovementDetail(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "604");
		params.put("source", "ANDROID");

		if (!isBlank(param1)) {
			params.put("objId", param1);
		}
		if (!isBlank(param2)) {
			params.put("movementId", param2);
		}

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 604, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a page of column recommendations from the YygWww server; columnId and commendId are
	 * put as given.
	 */
	public void getColumnCommends(int param1, String param2, String param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "602");
		params.put("source", "ANDROID");
		params.put("currentPage", param1 + "");
		params.put("columnId", param2);
		params.put("commendId", param3);

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 602, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a page of movements from the YygWww server, with loading off.
	 */
	public void getMovementList(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "603");
		params.put("source", "ANDROID");
		params.put("currentPage", param1 + "");

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 603, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues movements filtered by state, with method 606 and request code 606.
	 */
	public void getMovementState(int param1, int param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "606");
		params.put("source", "ANDROID");
		params.put("currentPage", param2 + "");
		params.put("state", param1 + "");

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 606, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Builds the same map as getMovementState, but with request code 6061, so the answers of the
	 * two calls carry different codes.
	 */
	public void getMovementStateV2(int state, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "606");
		params.put("source", "ANDROID");
		params.put("currentPage", currentPage + "");
		params.put("state", state + "");

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 6061, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a movement purchase. The login password and the pay password each go through encrypt.
	 * The current time in milliseconds goes under timeStamp, and fromId is fixed at 1.
	 */
	public void buyMovement(String productId, String movementId, int amount,
			int payMode, String epassword, String userPassword, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		long timeStamp = System.currentTimeMillis();

		params.put("password",
				PasswordEncryptor.getInstance().encrypt(userPassword, app));
		params.put("timeStamp", timeStamp + "");
		params.put("username", username);
		params.put("method", "605");
		params.put("source", "ANDROID");
		params.put("productId", productId);
		params.put("movementId", movementId);
		params.put("amount", amount + "");
		params.put("payMode", payMode + "");
		params.put("fromId", "1");
		params.put("pay_pwd",
				PasswordEncryptor.getInstance().encrypt(epassword, app));

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 605, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues joining a movement; userId goes under conId, and fromId is fixed at 1.
	 */
	public void joinMovement(String movementId, String userId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "607");
		params.put("source", "ANDROID");
		params.put("movementId", movementId);
		params.put("conId", userId);
		params.put("fromId", "1");

		ApiRequest request = new ApiRequest(
				Config.getInstance(app).getYygWww(), params, 607, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues orders with the given status, 10 per page, with loading off.
	 */
	public void getOrdersByStatus(int orderStatus, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "301");
		params.put("source", "ANDROID");
		params.put("status", orderStatus + "");
		params.put("currentPage", "" + currentPage);
		params.put("limit", "10");

		ApiRequest request = new ApiRequest(params,
				301, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for a limited-buy list, 10 per page, selected by limitBuyId.
	 */
	public Map<String, String> getLimitBuyList(int orderType, int currentPage, int limitBuyId,
			App app,int limitType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2175");
		params.put("source", "ANDROID");
		params.put("currentPage", currentPage + "");
		params.put("limit", "10");
		params.put("limitBuyId", limitBuyId+"");
		
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for one page of a column's articles, filtered by full title.
	 */
	public Map<String, String> getColumnArticleList(int param1, String param2,
			int param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2171");
		params.put("columnId", param1 + "");
		params.put("fullTitle", param2);
		params.put("currentPage", param3 + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for one activity's detail, for the logged-in user.
	 */
	public Map<String, String> getActivityDetail(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "303");
		params.put("source", "ANDROID");
		params.put("activityId", id);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for an activity order. isUseEmoney 1 becomes "true" and any other value "false",
	 * and useECard is written as true or false. isVailRegion is fixed at 1, and userId goes under
	 * conId.
	 */
	public Map<String, String> submitActivityOrder(int activityId, int userId,
			int isUseEmoney, String address, String remarks, String invoiceType,
			String headName, String invoiceTax, String mairuicardIDs,
			boolean useECard, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("isVailRegion", "1");
		params.put("method", "304");
		params.put("source", "ANDROID");
		params.put("activityId", "" + activityId);
		params.put("conId", "" + userId);
		params.put("useEmoney", isUseEmoney == 1 ? "true" : "false");
		params.put("needId", address);
		params.put("orderBeizhu", remarks);
		params.put("fapiaoType", invoiceType);
		params.put("fapiaoCommonId", headName);
		params.put("fapiaoQualificationId", invoiceTax);
		params.put("mairuicardIDs", mairuicardIDs);
		params.put("useECard", useECard + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues method 110 for one record on page 1, with request code 1101. getFirstPageOrders uses
	 * the same method with 20 per page and code 110.
	 */
	public void getLatestTransactions(App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("username", username);
		params.put("method", "110");
		params.put("pageSize", "1");
		params.put("currentPage", "1");

		ApiRequest request = new ApiRequest(params,
				1101, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a pay password check; the password is encrypted before it is put.
	 */
	public void verifyPayPassword(String userPwd, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "206");
		params.put("pay_pwd",
				PasswordEncryptor.getInstance().encrypt(userPwd, app));
		params.put("source", "ANDROID");

		ApiRequest request = new ApiRequest(params,
				206, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an account status check for the logged-in user, with loading off.
	 */
	public void getAccountStatus(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "205");
		params.put("source", "ANDROID");

		ApiRequest request = new ApiRequest(params,
				205, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues method 210 for the logged-in user, with loading off.
	 */
	public void getFeatureFlags(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "210");
		params.put("source", "ANDROID");

		ApiRequest request = new ApiRequest(params,
				210, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Method 209 with type 1, 10 per page and request code 2091; getInviteRecords sends type 2
	 * with code 2092.
	 */
	public void getSignInRecords(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "209");
		params.put("source", "ANDROID");
		params.put("currentPage", currentPage + "");
		params.put("type", "1");
		params.put("limit", "10");

		ApiRequest request = new ApiRequest(params,
				2091, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Works like getSignInRecords with type 2 and request code 2092.
	 */
	public void getInviteRecords(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "209");
		params.put("source", "ANDROID");
		params.put("currentPage", currentPage + "");
		params.put("type", "2");
		params.put("limit", "10");
		ApiRequest request = new ApiRequest(params,
				2092, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a consumption detail; param1 goes under conId and param2 under historyId.
	 */
	public void getConsumptionDetail(int param1, int param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "212");
		params.put("source", "ANDROID");
		params.put("conId", param1 + "");
		params.put("historyId", param2 + "");

		ApiRequest request = new ApiRequest(params,
				212, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the reward records of the logged-in user, with loading off.
	 */
	public void getRewardRecords(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "211");
		params.put("source", "ANDROID");

		ApiRequest request = new ApiRequest(params,
				211, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getAwardStatus(Context context, int callback, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "218");

		// callback picks the request code: 1 gives 1102, 2 gives 1103, and any other value sends
		// nothing.
		if (callback == 1) {
			ApiRequest request = new ApiRequest(params,
					1102, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		} else if (callback == 2) {
			ApiRequest request = new ApiRequest(params,
					1103, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}

	}

	/**
	 * Deletes the objects named in ids for the logged-in user, with request code 220.
	 */
	public void deleteObjects(String ids, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "220");
		params.put("objIds", ids);

		ApiRequest request = new ApiRequest(params, 220, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues coupons for paytype, which goes under discountCouponId; the page key is spelled
	 * currentpage in lower case.
	 */
	public void getDiscountCoupons(String paytype, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "221");
		params.put("discountCouponId", paytype);
		params.put("currentpage", currentPage + "");
		ApiRequest request = new ApiRequest(params,
				221, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Removes the given alias codes, sent as one text under aliascodes.
	 */
	public void removeAliases(String aliases, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "222");
		params.put("aliascodes", aliases);

		ApiRequest request = new ApiRequest(params, 222, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Looks up one alias code for the logged-in user, with request code 224.
	 */
	public void getAliasInfo(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "224");
		params.put("aliascode", id);

		ApiRequest request = new ApiRequest(params,
				224, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Sends the given article ids to the consignee userId, with request code 225.
	 */
	public void sendArticles(String articleIds, String userId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "225");
		params.put("articleIds", articleIds);
		params.put("consigneeId", userId);

		ApiRequest request = new ApiRequest(params, 225, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Removes alias codes, sent under aliasCodes with a capital C, with method 226.
	 */
	public void removeAliasCodes(String aliasCode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "226");
		params.put("aliasCodes", aliasCode);

		ApiRequest request = new ApiRequest(params, 226,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Checks alias codes under the same key as removeAliasCodes, with method 251.
	 */
	public void checkAliasCodes(String aliasCode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "251");
		params.put("aliasCodes", aliasCode);

		ApiRequest request = new ApiRequest(params, 251, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Method 227 with type 1 and a user name, request code 2272; getVipInfoByPhone uses type 2
	 * with a phone and code 2271.
	 */
	public void getVipInfoByUsername(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("type", "1");
		params.put("method", "227");

		ApiRequest request = new ApiRequest(params, 2272,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Type 2 lookup by phone, with request code 2271.
	 */
	public void getVipInfoByPhone(String phone, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "2");
		params.put("method", "227");

		ApiRequest request = new ApiRequest(params, 2271,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map that carries only the method code 801.
	 */
	public Map<String, String> getCategoryList(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "801");

		PasswordEncryptor.getInstance().sign(params, app);

		return params;
	}

	/**
	 * Queues method 800 with loading off; the ints are turned into text, and order and attrs are
	 * put as given.
	 */
	public void searchBrandProducts(int currentPage, int brandId, String order,
			String attrs, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "800");
		params.put("cid", currentPage + "");
		params.put("type", brandId + ""); // 品牌分类id
		params.put("keyword", order); // 关键字
		params.put("brand", attrs); // 品牌id集合
		ApiRequest request = new ApiRequest(params,
				800, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a rule detail; the int argument is sent under ruleId.
	 */
	public void getRuleDetail(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "824");
		params.put("ruleId", currentPage + "");
		ApiRequest request = new ApiRequest(params, 824,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public Map<String, String> getTagData(String userId, String typeId, App app) {
		Map<String, String> params = null;
		// Returns null when LoginChecker rejects the stored user, so callers must check for null
		// before sending. Otherwise it returns a signed map of src and tag for the logged-in user.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("username",
					LoginManager.getInstance().getUserName());
			params.put("method", "708");
			params.put("src", userId);
			params.put("tag", typeId);

			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public Map<String, String> uploadJsonData(JSONObject param1, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in. Otherwise every backslash is removed from the JSON text
		// before signing. org.json writes a slash as \/, so a value written as a\/b arrives as
		// a/b.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("username",
					LoginManager.getInstance().getUserName());
			params.put("method", "706");
			params.put("data", param1.toString().replaceAll("\\\\", ""));
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	/**
	 * Queues a type list page: the first argument goes under type and the int under currentPage.
	 * Page 1 runs with loading off, while later pages keep the default.
	 */
	public void getTypeList(String username, int typeId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "702");
		params.put("type", username);
		params.put("currentPage", typeId + "");
		ApiRequest request = new ApiRequest(params,
				702, app);
		if (typeId == 1) {
			request.setShowLoading(false);
		}
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues deletion; the first argument goes under id and the second under typeId.
	 */
	public void deleteType(String type, String typeId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "711");
		params.put("typeId", typeId);
		params.put("id", type);
		ApiRequest request = new ApiRequest(params,
				711, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Uses the same keys as deleteType, with method 710.
	 */
	public void updateType(String type, String typeId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "710");
		params.put("typeId", typeId);
		params.put("id", type);
		ApiRequest request = new ApiRequest(params,
				710, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for one item's detail for the logged-in user.
	 */
	public Map<String, String> getDetailById(String typeId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "712");
		params.put("id", typeId);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues the JSON with every backslash removed, as uploadJsonData does, but without a login
	 * check.
	 */
	public void postJsonData(JSONObject param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "707");
		params.put("data", param1.toString().replaceAll("\\\\", ""));
		ApiRequest request = new ApiRequest(params, 707, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues one document by id, with loading off.
	 */
	public void getDocument(String documentId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "709");
		params.put("docId", documentId);
		ApiRequest request = new ApiRequest(params, 709, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a refund request: param1 under custId, param2 under reason.
	 */
	public void submitRefund(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "713");
		params.put("custId", param1);
		params.put("reason", param2);
		ApiRequest request = new ApiRequest(params, 713, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Cancels a refund by id, with request code 714.
	 */
	public void cancelRefund(String ids, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "714");
		params.put("id", ids);
		ApiRequest request = new ApiRequest(params, 714, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public Map<String, String> submitAfterService(String param1, String param2,
			String param3, String param4, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed after-service application
		// for an order alias code.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("method", "701");
			params.put("username",
					LoginManager.getInstance().getUserName());
			params.put("orderAliasCode", param1);
			params.put("afterServiceReason", param2);
			params.put("applyName", param3);
			params.put("mobileNum", param4);
			PasswordEncryptor.getInstance().sign(params, app);

		}

		return params;
	}

	/**
	 * Queues method 703; the two ints are turned into text for typeId and id.
	 */
	public void updateTypeRecord(String param1, int param2, int param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "703");
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("type", param1);
		params.put("typeId", param2 + "");
		params.put("id", param3 + "");
		ApiRequest request = new ApiRequest(params, 703, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getOrderDetailById(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "715");
		params.put("username", LoginManager.getInstance().getUserName());
		// orderId is concatenated with "", so null is sent as "null".
		params.put("orderId", id + "");
		ApiRequest request = new ApiRequest(params, 715,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a payment result lookup by serial number, with method 700.
	 */
	public void getPaymentResult(String orderId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "700");
		params.put("paySerialNumber", orderId);
		ApiRequest request = new ApiRequest(params, 700,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a page of 5 flight tickets from the flight ticket server.
	 */
	public void getFlightTickets(int paramInt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "510");
		params.put("pageSize", "5");
		params.put("currentPage", paramInt + "");

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params,
				510, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Looks up one flight order by alias code on the flight ticket server.
	 */
	public void getFlightDetail(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "511");
		params.put("aliasCode", id);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params,
				511, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the flight orders of the logged-in user on the flight ticket server.
	 */
	public void getFlightOrders(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("source", "ANDROID");
		params.put("method", "512");

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 512,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a flight ticket search: param1 goes under type and param2 under search.
	 */
	public void searchFlightTickets(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("source", "ANDROID");
		params.put("method", "513");
		params.put("search", param2);
		params.put("type", param1);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params,
				513, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a flight search by city, with the nine strings copied in order into the city, date,
	 * size, name, company, time and sort keys.
	 */
	public void searchFlightsByCity(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7,
			String param8, String param9, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("source", "ANDROID");
		params.put("method", "514");
		params.put("orgCity", param1);
		params.put("dstCity", param2);
		params.put("startDate", param3);
		params.put("flySize", param4);
		params.put("flightName", param5);
		params.put("depCom", param6);
		params.put("arrCom", param7);
		params.put("flyTime", param8);
		params.put("sort", param9);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params,
				514, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a price lookup for one flight on a date and time, on the flight ticket server.
	 */
	public void getFlightPrice(String param1, String param2, String param3,
			String param4, String param5, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "516");
		params.put("source", "ANDROID");
		params.put("depCode", param1);
		params.put("arrCode", param2);
		params.put("startDate", param3);
		params.put("startTime", param4);
		params.put("flightNo", param5);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 516,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a booking: the route, date, flight, time, cabin and discount, plus param8 under
	 * encryptString.
	 */
	public void bookFlight(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7,
			String param8, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "517");
		params.put("source", "ANDROID");
		params.put("depCode", param1);
		params.put("arrCode", param2);
		params.put("startDate", param3);
		params.put("flightNo", param4);
		params.put("startTime", param5);
		params.put("cabinCode", param6);
		params.put("discount", param7);
		params.put("encryptString", param8);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 517, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void addPassenger(int param1, int param2, int param3, String param4,
			String param5, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "518");
		// pid is left out when param1 is -1; any other value is sent as text.
		if (param1 != -1) {
			params.put("pid", param1 + "");
		}
		params.put("ptype", param2 + "");
		params.put("cardType", param3 + "");
		params.put("pname", param4);
		params.put("cardNo", param5);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 518, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Deletes the passenger with the given id on the flight ticket server.
	 */
	public void deletePassenger(int param1, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "519");
		params.put("pid", param1 + "");

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 519,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the passenger list of the logged-in user.
	 */
	public void getPassengerList(App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "520");

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params,
				520, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void submitFlightOrder(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7,
			String param8, String param9, String param10, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "521");
		params.put("source", "ANDROID");
		params.put("flightOrderCache", param1);
		params.put("isEPay", param2);
		// Encrypts the pay password only when param2 is exactly "true" and param3 is present;
		// otherwise payPwd is an empty string. param2 must not be null, since equals is called on
		// it.
		if (param2.equals("true") && param3 != null) {
			params.put("payPwd",
					PasswordEncryptor.getInstance().encrypt(param3, app));
		} else {
			params.put("payPwd", "");
		}
		params.put("passengerIds", param4);
		params.put("linkMan", param5);
		params.put("linkPhone", param6);
		params.put("isMail", param7);
		params.put("mailAccepter", param8);
		params.put("mailPhone", param9);
		params.put("mailAddress", param10);

		ApiRequest request = new ApiRequest(Config.getInstance(app)
				.getFlightticketserver(), params, 521,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map that carries only the method code 228.
	 */
	public Map<String, String> getAccountInfo(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "228");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public void getAccountInfoByType(App app, int type) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "228");
		// The request code is type + 228: type 1 gives 229, and type 0 gives 228.
		ApiRequest request = new ApiRequest(params, type + 228, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues method 804 with ex under the key key.
	 */
	public void addFavorite(String ex, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "804");
		params.put("key", ex);

		ApiRequest request = new ApiRequest(params, 804, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void removeFavorite(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "805");
		params.put("userId", param1);

		ApiRequest request = new ApiRequest(params, 805, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for a present lookup; count is the int as text.
	 */
	public Map<String, String> getPresentInfo(String param1, String param2,
			String param3, int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "806");
		params.put("userId", param1);
		params.put("productId", param2);
		params.put("presentId", param3);
		params.put("count", param4 + "");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues the same four fields as getPresentInfo with method 807.
	 */
	public void addPresent(String param1, String param2, String param3,
			int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "807");
		params.put("userId", param1);
		params.put("productId", param2);
		params.put("presentId", param3);
		params.put("count", param4 + "");

		ApiRequest request = new ApiRequest(params, 807, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void selectPresent(String param1, String param2, int param3,
			String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "808");
		params.put("userId", param1);
		// presentId is put unless param2, the product id, is "0". A null param2 isn't equal to
		// "0", so presentId is kept.
		if (!"0".equals(param2)) {
			params.put("presentId", param4);
		}
		params.put("productId", param2);
		params.put("isSelect", param3 + "");

		ApiRequest request = new ApiRequest(params, 808,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Selects or clears a present for an activity; param4 is sent as isSelect.
	 */
	public void selectActivityPresent(String param1, String param2,
			String param3, int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "810");
		params.put("userId", param1);
		params.put("activityId", param2);
		params.put("presentId", param3);
		params.put("isSelect", param4 + "");

		ApiRequest request = new ApiRequest(params,
				810, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a present order; the seven strings fill user, products, three ticket kinds, region
	 * and cards.
	 */
	public void submitPresentOrder(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "809");
		params.put("userId", param1);
		params.put("products", param2);
		params.put("favorableTickets", param3);
		params.put("discountTickets", param4);
		params.put("renownTickets", param5);
		params.put("regionId", param6);
		params.put("mairuicardIDs", param7);

		ApiRequest request = new ApiRequest(params, 809,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map for an activity's count check for the logged-in user.
	 */
	public Map<String, String> getActivityCount(String activityId, int count, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "330");
		params.put("source", "ANDROID");
		params.put("activityId", activityId);
		params.put("count", "" +count);
		PasswordEncryptor.getInstance().sign(params, app);
		
		return params;
	}

	/**
	 * Queues the same activity and count as getActivityCount with card ids, with method 335.
	 */
	public void submitActivityCount(String activityId, int count,
			String mairuicardIDs, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "335");
		params.put("source", "ANDROID");
		params.put("activityId", activityId);
		params.put("count", ""+count);
		params.put("mairuicardIDs", mairuicardIDs);
		
		ApiRequest request = new ApiRequest(params,
				335, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void submitActivityOrderWithCoupon(String param1,
			int param2, int param3, int param4, String param5, String param6,
			String param7, String param8, String param9, boolean param10, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "333");
		params.put("source", "ANDROID");
		params.put("activityId", param1);
		params.put("conId", param2+"");
		// param3 is written as its number, unlike submitActivityOrder, which turns 1 into "true".
		params.put("useEmoney", "" + param3);
		params.put("count", param4+"");
		params.put("orderBeizhu", param5);
		params.put("fapiaoType", param6);
		params.put("fapiaoCommonId", param7);
		params.put("fapiaoQualificationId", param8);
		params.put("mairuicardIDs", param9);
		params.put("useECard", param10 + "");

		ApiRequest request = new ApiRequest(params,
				333, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map of the business, app, channel and order ids, with the boolean as text.
	 */
	public Map<String, String> getBusinessOrderInfo(String param1, String param2,
			String param3, boolean param4, String param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("business", param1);
		params.put("app", param2);
		params.put("channel", param3);
		params.put("isPlaceAnOrder", param4 + "");
		params.put("orderIds", param5);
		params.put("method", "224");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> getProviderPayInfo(String param1, String param2,
			String param3, String param4, String param5, String param6, App app) {
		// The user id is read from UserPrefs without a login check, so the stored user info must
		// be present.
		String userId = UserPrefs.getUserInfo(app).getUserId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("channel", param1);
		params.put("app", param2);
		params.put("business", param3);
		params.put("provider", param4);
		params.put("productType", param5);
		params.put("orderIds", param6);
		params.put("method", "226");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> getProviderRefundInfo(String param1, String param2,
			String param3, String param4, String param5, String param6, App app) {
		// Reads the user id the same way as getProviderPayInfo, with method 251.
		String userId = UserPrefs.getUserInfo(app).getUserId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("channel", param1);
		params.put("app", param2);
		params.put("business", param3);
		params.put("provider", param4);
		params.put("productType", param5);
		params.put("orderIds", param6);
		params.put("method", "251");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> getProviderStatus(String channelType, String appType, String business,
			String provider, String productType, String orders, App app) {
		// Reads the user id the same way as getProviderPayInfo, with method 700.
		String userId = UserPrefs.getUserInfo(app).getUserId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("channel", channelType);
		params.put("app", appType);
		params.put("business", business);
		params.put("provider", provider);
		params.put("productType", productType);
		params.put("orderIds", orders);
		params.put("method", "700");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for a page of 20; a null page Integer is written as "null".
	 */
	public Map<String, String> getPageList(String param1, Integer param2,
			String param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "820");
		params.put("objId", param1);
		params.put("currentPage", "" + param2);
		params.put("type", param3);
		params.put("pageSize", "20");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues the bill list for the logged-in user.
	 */
	public void getBillList(App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "821");
		params.put("username", username);
		ApiRequest request = new ApiRequest(params, 821,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues the bills named in param1 for the logged-in user.
	 */
	public void getBills(String param1, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "822");
		params.put("username", username);
		params.put("bills", param1);

		ApiRequest request = new ApiRequest(params, 822, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an invoice request: the qualification id plus the consignee's name, phone and
	 * address.
	 */
	public void submitFapiao(String param1, String param2, String param3,
			String param4, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "823");
		params.put("username", username);
		params.put("fapiaoQualificationId", param1);
		params.put("fapiaoConsigneeName", param2);
		params.put("fapiaoConsigneePhone", param3);
		params.put("fapiaoConsigneeAddress", param4);
		ApiRequest request = new ApiRequest(params, 823,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	public void searchUserKeyword(String param1, App app) {
		// Does nothing when logged out; otherwise queues a keyword search tied to the user id.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "812");
			params.put("keyword", param1);
			params.put("userId", userId);
			ApiRequest request = new ApiRequest(params,
					812, app);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Signed map of an open login id and token, with the key openID spelled in capitals.
	 */
	public Map<String, String> getOpenLoginInfo(String param1, String param2,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "911");
		params.put("source", "ANDROID");
		params.put("openID", param1);
		params.put("token", param2);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that carries the code from an open login.
	 */
	public Map<String, String> getOpenLoginCode(String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "901");
		params.put("source", "ANDROID");
		params.put("code", code);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a registration tied to an openId, with request code 912.
	 */
	public void registerWithOpenId(String param1, String param2,
			String param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "912");
		params.put("source", "ANDROID");
		params.put("openId", param3);
		params.put("userName", param1);
		params.put("password", param2);

		ApiRequest request = new ApiRequest(params, 912,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a registration tied to a unionId, with request code 902.
	 */
	public void registerWithUnionId(String param1, String param2,
			String param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "902");
		params.put("source", "ANDROID");
		params.put("unionId", param3);
		params.put("userName", param1);
		params.put("password", param2);

		ApiRequest request = new ApiRequest(params, 902,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues binding of a unionId, with request code 903.
	 */
	public void bindUnionId(String unionId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "903");
		params.put("source", "ANDROID");
		params.put("unionId", unionId);

		ApiRequest request = new ApiRequest(params, 903, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues binding of an openId, with request code 913.
	 */
	public void bindOpenId(String openId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "913");
		params.put("source", "ANDROID");
		params.put("openId", openId);

		ApiRequest request = new ApiRequest(params, 913, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map asking for a registration code on a mobile, with type fixed at 5.
	 */
	public Map<String, String> getRegisterCode(String param1, String param2,
			String param3, String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "229");
		params.put("mobile", param1);
		params.put("input", param2);
		params.put("challenge", param3);
		params.put("validate", param4);
		params.put("type", "5");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that checks a phone code.
	 */
	public Map<String, String> verifyPhoneCode(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "230");
		params.put("source", "ANDROID");
		params.put("code", param1);
		params.put("phone", param2);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> sendSmsCode(String param1, String param2, App app) {
		LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		// Signed map of a mobile and code, with method 232.
		params.put("method", "232");
		params.put("mobile", param1);
		params.put("code", param2);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map with the captcha fields for a mobile, with method 231.
	 */
	public Map<String, String> getCaptchaCode(String param1, String param2,
			String param3, String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "231");
		params.put("mobile", param1);
		params.put("input", param2);
		params.put("challenge", param3);
		params.put("validate", param4);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map for one user's status, with method 240.
	 */
	public Map<String, String> getUserStatus(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "240");
		params.put("username", username);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a forgotten-password step for a user name.
	 */
	public void getUserForgotPassword(String userName, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "921");
		params.put("userName", userName);

		ApiRequest request = new ApiRequest(params, 921,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map with the captcha fields for a reset code.
	 */
	public Map<String, String> getResetCaptcha(String mobile, String input,
			String challenge, String validate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "922");
		params.put("mobile", mobile);
		params.put("input", input);
		params.put("challenge", challenge);
		params.put("validate", validate);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that checks a reset code for a user name and mobile.
	 */
	public Map<String, String> verifyResetCodeByUser(String userName, String mobile,
			String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "923");
		params.put("userName", userName);
		params.put("mobile", mobile);
		params.put("code", code);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues a password reset; password and confirmPassword are encrypted separately.
	 */
	public void resetPasswordByUser(String userName, String password,
			String confirmPassword, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "924");
		params.put("userName", userName);
		String passwordEn = PasswordEncryptor.getInstance().encrypt(password, app);
		String confirmPasswordEn = PasswordEncryptor.getInstance()
				.encrypt(confirmPassword, app);
		params.put("password", passwordEn);
		params.put("confirmPassword", confirmPasswordEn);

		ApiRequest request = new ApiRequest(params, 924,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a code check for the logged-in user.
	 */
	public void verifyCode(String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "904");
		params.put("username", username);
		params.put("code", code);

		ApiRequest request = new ApiRequest(params, 904,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues method 910 for the logged-in user with the given type.
	 */
	public void getTypeByUser(String type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "910");
		params.put("username", username);
		params.put("type", type);

		ApiRequest request = new ApiRequest(params, 910,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues binding of a token and openID to the logged-in user.
	 */
	public void bindTokenOpenId(String token, String openId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "914");
		params.put("username", username);
		params.put("token", token);
		params.put("openID", openId);

		ApiRequest request = new ApiRequest(params,
				914, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a new password and its confirmation, each encrypted.
	 */
	public void changePasswordNew(String newPassword, String confirmPassword,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "920");
		params.put("username", username);
		String passwordEn = PasswordEncryptor.getInstance().encrypt(newPassword, app);
		String confirmPasswordEn = PasswordEncryptor.getInstance()
				.encrypt(confirmPassword, app);
		params.put("password", passwordEn);
		params.put("confirmPassword", confirmPasswordEn);

		ApiRequest request = new ApiRequest(params,
				920, app);
		ImageRequestQueue.getInstance().add(request);
	}

	public void updateUserField(int field, String value, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			UserInfoBean user = UserPrefs.getUserInfo(app);
			params.put("method", "925");
			params.put("username", user.getUserName());
			params.put("source", "ANDROID");
			// field 1 to 4 picks the type key. Any other value leaves type out, but typeValue is
			// still sent and the request is still queued.
			switch (field) {
			case 1:
				params.put("type", "loginName_type");
				break;
			case 2:
				params.put("type", "parentName_type");
				break;
			case 3:
				params.put("type", "realName_type");
				break;
			case 4:
				params.put("type", "gender_type");
				break;
			}

			params.put("typeValue", value);

			ApiRequest request = new ApiRequest(params,
					925, app);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues a sign list page of 7.
	 */
	public void getSignList(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "926");
		params.put("username", username);
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "7");

		ApiRequest request = new ApiRequest(params, 926,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues a sign detail page of 10.
	 */
	public void getSignDetails(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "927");
		params.put("username", username);
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "10");

		ApiRequest request = new ApiRequest(params,
				927, app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map that binds a card; the card password is encrypted and the captcha fields are
	 * added.
	 */
	public Map<String, String> getMairuicardBind(String card, String password,
			String captcha, String challenge, String validate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "929");
		params.put("username", username);
		params.put("mairuicardNumber", card);
		params.put(
				"mairuicardPassword",
				PasswordEncryptor.getInstance().encrypt(password, app));
		params.put("input", captcha);
		params.put("challenge", challenge);
		params.put("validate", validate);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same fields as getMairuicardBind, with method 930.
	 */
	public Map<String, String> getMairuicardUnbind(String card, String password,
			String captcha, String challenge, String validate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "930");
		params.put("username", username);
		params.put("mairuicardNumber", card);
		params.put(
				"mairuicardPassword",
				PasswordEncryptor.getInstance().encrypt(password, app));
		params.put("input", captcha);
		params.put("challenge", challenge);
		params.put("validate", validate);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues card details for the logged-in user.
	 */
	public void getMairuicardDetails(App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = LoginManager.getInstance().getUserName();
		params.put("method", "931");
		params.put("username", username);

		ApiRequest request = new ApiRequest(params, 931,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Queues an activity order paid with cards, with method 306.
	 */
	public void submitActivityCard(String param1, int param2, String param3, App app) {
		String username = LoginManager.getInstance().getUserName();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "306");
		params.put("source", "ANDROID");
		params.put("activityId", param1);
		params.put("count", param2 + "");
		params.put("mairuicardIDs", param3);

		ApiRequest request = new ApiRequest(params,
				306, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	/**
	 * Signed map with the user id read from UserPrefs, without a login check.
	 */
	public Map<String, String> getUserIdInfo(App app) {
		String userId = UserPrefs.getUserInfo(app).getUserId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("method", "811");
		params.put("source", "ANDROID");
		PasswordEncryptor.getInstance().sign(params, app);

		return params;
	}

	/**
	 * Like searchProductsByCategory: param1 goes first to ApiRequest, param2 under ruleId, and
	 * order is left out when null or "null".
	 */
	public void getRuleList(String param1, String param2, Integer param3,
			String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getUserName());
		params.put("method", "825");
		params.put("ruleId", param2);
		if (param3 != null) {
			params.put("currentPage", param3 + "");
		}
		if (param4 != null && !"null".equals(param4)) {
			params.put("order", param4 + "");
		}
		params.put("pageSize", "20");
		ApiRequest request = new ApiRequest(param1, params,
				825, app);
		ImageRequestQueue.getInstance().add(request);
	}

	public void applyRule(String param1, App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("method", "826");
			params.put("ruleId", param1);
			// The amount is fixed at 1.
			params.put("amount", 1 + "");
			ApiRequest request = new ApiRequest(params, 826,
					app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}

	}

	/**
	 * Queues an order page of 20 when logged in, with request code 110.
	 */
	public void getFirstPageOrders(int param1, App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("method", "110");
			params.put("pageSize", "20");
			params.put("currentPage", param1 + "");
			ApiRequest request = new ApiRequest(params,
					110, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues user details when logged in, with request code 107.
	 */
	public void getUserInfoDetails(App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("method", "107");

			ApiRequest request = new ApiRequest(params,
					107, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues a page of 5 of the given fameType when logged in.
	 */
	public void getFameList(int param1, int param2, App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("currentPage", param2 + "");
			params.put("pageSize", "5");
			params.put("method", "113");

			params.put("fameType", param1 + "");
			ApiRequest request = new ApiRequest(params, 113,
					app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Signed map that carries only the method code 2177.
	 */
	public Map<String, String> getLimitBuyDetails(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2177");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> getOrderInfo(String orderId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// The user name is read from UserPrefs without a login check.
		String username = UserPrefs.getUserInfo(app).getUserName();
		params.put("method", "940");
		params.put("orderId", orderId);
		params.put("username", username);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Queues the user's order info when logged in.
	 */
	public void getUserOrderInfo(App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "941");
			params.put("username", username);
			ApiRequest request = new ApiRequest(params,
					941, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	/**
	 * Queues the user's card when logged in.
	 */
	public void getUserCard(App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "963");
			params.put("userId", userId);
			ApiRequest request = new ApiRequest(params,
					963, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public HashMap<String, String> getUserOrderList(int param1, int param2, App app) {
		HashMap<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed order page of 5.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "950");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			params.put("orderType", param2 + "");

			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	/**
	 * Queues the user's transactions when logged in.
	 */
	public void getUserTransactions(App app) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "957");
			params.put("userId", userId);
			ApiRequest request = new ApiRequest(params,
					957, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> getAliasCodeInfo(String param1, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed lookup of one alias code.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "951");
			params.put("userId", userId);
			params.put("aliasCode", param1);
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;

	}

	public void getUserPage(int param1, int param2, int param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		// userId is added only when LoginManager reports a login; page 1 runs with loading off.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "964");
		params.put("currentPage", param1 + "");
		params.put("pageSize", "10");
		params.put("type", param2 + "");
		params.put("orderBy", param3 + "");

		ApiRequest request = new ApiRequest(params,
				964, app);
		if (param1 == 1) {
			request.setShowLoading(false);
		}
		ImageRequestQueue.getInstance().add(request);
	}

	public void getCustomerPage(int param1, int param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// userId is added only when logged in; the page size is 8.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "965");
		params.put("customerId", param1 + "");
		params.put("currentPage", param2 + "");
		params.put("pageSize", "8");
		ApiRequest request = new ApiRequest(params,
				965, app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public Map<String, String> getUserDetails(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", param1);
		params.put("method", "966");

		ApiRequest request = new ApiRequest(params,
				966, app);
		request.setShowLoading(false);
		// The map is signed and returned to the caller.
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public void submitBankInfo(App app, String param1, String param2, String param3,
			String param4, String param5, int param6) {
		Map<String, String> params = new HashMap<String, String>();
		// userId is added when logged in; param5 goes under bId and param4 under phoneNum.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "967");
		params.put("realName", param1);
		params.put("bankNo", param2);
		params.put("obName", param3);
		params.put("bId", param5);
		params.put("phoneNum", param4);
		params.put("type", param6 + "");
		ApiRequest request = new ApiRequest(params, 967,
				app);
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void withdrawFromBId(String amount, String bId, App context) {
		Map<String, String> params = new HashMap<String, String>();
		// The login check uses the stored field, while the user id is read through the App
		// argument named context; the request is sent as POST.
		if (LoginManager.getInstance().isLogin(this.context)) {
			params.put("userId", UserPrefs.getUserInfo(context)
					.getUserId());
		}
		params.put("method", "968");
		params.put("amount", amount);
		params.put("bId", bId);

		ApiRequest request = new ApiRequest(params,
				968, context);
		request.setMethod("post");
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getBIdInfo(String amount, App context) {
		Map<String, String> params = new HashMap<String, String>();
		// Handled like withdrawFromBId: POST, with userId added when logged in.
		if (LoginManager.getInstance().isLogin(this.context)) {
			params.put("userId", UserPrefs.getUserInfo(context)
					.getUserId());
		}
		params.put("method", "969");
		params.put("amount", amount);

		ApiRequest request = new ApiRequest(params, 969,
				context);
		request.setMethod("post");
		request.setShowLoading(false);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getDetailPage(App app, int param1, int param2, int param3) {
		// Queues a detail page of 8 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "958");
			params.put("userId", userId);
			params.put("type", param1 + "");
			params.put("typeId", param2 + "");
			params.put("currentPage", param3 + "");
			params.put("pageSize", "8");
			ApiRequest request = new ApiRequest(params,
					958, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserOrderPage(int param1, App app) {
		// Queues an order page of 10 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "952");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "10");
			ApiRequest request = new ApiRequest(params,
					952, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserInformation(App app) {
		// Queues user information when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "961");
			ApiRequest request = new ApiRequest(params,
					961, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserRewardPage(int param1, App app) {
		// Queues a reward page of 5 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "953");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			ApiRequest request = new ApiRequest(params,
					953, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getProductsByUser(String param1, App app) {
		// Queues a products lookup for the user when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "962");
			params.put("products", param1);
			ApiRequest request = new ApiRequest(params,
					962, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserRewardDetails(int param1, App app) {
		// Queues a reward detail page of 5 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "954");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			ApiRequest request = new ApiRequest(params,
					954, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void submitProductsPost(String param1, App app) {
		// Posts the products text as POST when logged in, with method 960.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "960");
			params.put("products", param1);
			ApiRequest request = new ApiRequest(params,
					960, app);
			request.setMethod("post");
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserRewardHistory(int param1, App app) {
		// Queues a reward history page of 5 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "955");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			ApiRequest request = new ApiRequest(params,
					955, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void submitProducts(String param1, App app) {
		// Posts the products text with method 959, the same way as submitProductsPost.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "959");
			params.put("products", param1);
			ApiRequest request = new ApiRequest(params,
					959, app);
			request.setMethod("post");
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getActivityUserPage(String param1, int param2, App app) {
		// Queues an activity's users, 5 per page, when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "956");
			params.put("userId", userId);
			params.put("currentPage", param2 + "");
			params.put("pageSize", "5");
			params.put("activityId", param1);
			ApiRequest request = new ApiRequest(params,
					956, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> getRecordPage(int param1, String param2, String param3,
			String param4, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed page of 10 records.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "970");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("recodeTypeName", param2);
			params.put("yearsMonths", param3);
			params.put("pageSize", "10");
			params.put("shopAccountType", param4);

			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public void getAccountPage(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// userId is added when logged in; page 1 runs with loading off.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "971");
		params.put("currentPage", param1 + "");
		params.put("pageSize", "10");

		ApiRequest request = new ApiRequest(params, 971,
				app);
		if (param1 == 1) {
			request.setShowLoading(false);
		}
		ImageRequestQueue.getInstance().add(request);
	}

	public void getAccountDetails(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// Handled the same way as getAccountPage, with method 972.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "972");
		params.put("currentPage", param1 + "");
		params.put("pageSize", "10");

		ApiRequest request = new ApiRequest(params,
				972, app);
		if (param1 == 1) {
			request.setShowLoading(false);
		}
		ImageRequestQueue.getInstance().add(request);
	}

	public void getProductsByType(int param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// userId is added when logged in; the goods type is turned into text.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		}
		params.put("method", "973");
		params.put("products", param2);
		params.put("goodsType", param1 + "");

		ApiRequest request = new ApiRequest(params,
				973, app);
		ImageRequestQueue.getInstance().add(request);
	}

	public void buyWithEmoney(int param1, String param2,
			String param3, int param4, String param5, int param6, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// username is added when logged in; the pay password is encrypted.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("username", UserPrefs.getUserInfo(app).getUserName());
		}
		params.put("method", "974");
		params.put("addressId", param1 + "");
		params.put("products", param2);
		params.put("businessId", param3);
		params.put("isEmoney", param4 + "");
		params.put("pay_pwd",
				PasswordEncryptor.getInstance().encrypt(param5, app));
		params.put("goodsType", param6 + "");

		ApiRequest request = new ApiRequest(params, 974,
				app);
		ImageRequestQueue.getInstance().add(request);
	}

	public void getWalletInfo(App app) {
		// Queues wallet info when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "975");
			params.put("username", username);
			ApiRequest request = new ApiRequest(params,
					975, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getWalletInfoByType(App app, int paramInt) {
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String username = UserPrefs.getUserInfo(app).getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "975");
			params.put("username", username);
			// The request code is paramInt + 975: 1 gives 976, and 0 gives 975.
			ApiRequest request = new ApiRequest(params, paramInt + 975, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getMessagePageV2(int param1, int param2, App app) {
		// The login is checked, but no user field is put into the map.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "977");
			params.put("currentPage", param1 + "");
			params.put("pageSize", param2 + "");
			ApiRequest request = new ApiRequest(params, 977,
					app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void markMessageRead(String param1, App app) {
		// Marks a message read when logged in, with no user field.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "978");
			params.put("messageId", param1);
			ApiRequest request = new ApiRequest(params,
					978, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getUserSummary(int param1, App app) {
		// Queues a summary page of 10 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "979");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "10");
			ApiRequest request = new ApiRequest(params,
					979, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> mergeAccount(String param1, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed merge request.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("method", "980");
			params.put("mergeId", param1);
			params.put("userId", UserPrefs.getUserInfo(app).getUserId());
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public void searchUserRecords(int param1, String param2, App app) {
		// Queues a keyword search page of 10 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "981");
			params.put("userId", userId);
			params.put("keyWord", param2);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "10");
			ApiRequest request = new ApiRequest(params,
					981, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void searchUserRecordsV2(int param1, String param2, App app) {
		// Works like searchUserRecords, with method 982.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "982");
			params.put("userId", userId);
			params.put("keyWord", param2);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "10");
			ApiRequest request = new ApiRequest(params,
					982, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> mergeUsers(String param1, String param2,
			String param3, String param4, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; both passwords are encrypted before signing.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "983");
			params.put("userId", userId);
			params.put("mergeUserName", param1);
			params.put("mergeUserPassword",
					PasswordEncryptor.getInstance().encrypt(param2, app));
			params.put("targetUserName", param3);
			params.put("targetUserPassword",
					PasswordEncryptor.getInstance().encrypt(param4, app));
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public Map<String, String> mergeUsersWithType(String param1, String param2,
			String param3, String param4, boolean param5,
			String param6, App app) {
		Map<String, String> params = null;
		// Adds the merge type and retained account to the fields of mergeUsers, with method 984.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "984");
			params.put("userId", userId);
			params.put("mergeUserName", param1);
			params.put("mergeUserPassword",
					PasswordEncryptor.getInstance().encrypt(param2, app));
			params.put("targetUserName", param3);
			params.put("targetUserPassword",
					PasswordEncryptor.getInstance().encrypt(param4, app));
			params.put("mergerTypeTwoPlus", param5 + "");
			params.put("retentionAccount", param6);
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public void transferIntegral(String param1, App app) {
		// Queues an integral transfer when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "985");
			params.put("userId", userId);
			params.put("turnIntegral", param1);

			ApiRequest request = new ApiRequest(params,
					985, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void transferEmoney(String param1, App app) {
		// Queues an e-money transfer when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "986");
			params.put("userId", userId);
			params.put("turnEmoney", param1);

			ApiRequest request = new ApiRequest(params,
					986, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> getBankInfo(String param1, App app) {
		// Signed bank number lookup; the user id is read without a login check.
		String userId = UserPrefs.getUserInfo(app).getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "987");
		params.put("userId", userId);
		params.put("bankNo", param1);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public void getAccountRecords(int param1, App app) {
		// Queues a page of 5 records when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "989");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			ApiRequest request = new ApiRequest(params,
					989, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void getTransferWallet(App app) {
		// Queues the transfer wallet when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "991");
			params.put("userId", userId);
			ApiRequest request = new ApiRequest(params,
					991, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> getAnotherPayParams(String param1, String param2, App app) {
		// Signed map naming another payer for the order ids.
		String userId = UserPrefs.getUserInfo(app).getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "988");
		params.put("userId", userId);
		params.put("anotherName", param1);
		params.put("orderIds", param2);

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> verifyAnotherPay(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// The user id is read from UserPrefs; the password is encrypted.
		params.put("userId", UserPrefs.getUserInfo(app).getUserId());
		params.put("anotherId", param1);
		params.put("password",
				PasswordEncryptor.getInstance().encrypt(param2, app));
		params.put("method", "990");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map of an order id and business, with method 992.
	 */
	public Map<String, String> getOrderBusinessInfo(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", param1);
		params.put("business", param2);
		params.put("method", "992");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public void getAccountRecordsV2(int param1, App app) {
		// Queues a page of 5 records with method 993 when logged in.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "993");
			params.put("userId", userId);
			params.put("currentPage", param1 + "");
			params.put("pageSize", "5");
			ApiRequest request = new ApiRequest(params,
					993, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public void exchangeMoney(String param1, int param2, String param3,
			String param4, App app) {
		// Queues an exchange when logged in; the pay password is encrypted.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "994");
			params.put("userId", userId);
			params.put("exchangeAmount", param1);
			params.put("payType", param2 + "");
			params.put("pay_pwd",
					PasswordEncryptor.getInstance().encrypt(param3, app));
			params.put("moneyType", param4);
			ApiRequest request = new ApiRequest(params,
					994, app);
			request.setShowLoading(false);
			ImageRequestQueue.getInstance().add(request);
		}
	}

	public Map<String, String> loginWithCaptcha(String username, String password,
			String input, String challenge, String validate, App app) {
		// The current time in milliseconds goes under timeStamp, next to the encrypted password
		// and the captcha fields.
		long timeStamp = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password",
				PasswordEncryptor.getInstance().encrypt(password, app));
		params.put("timeStamp", timeStamp + "");
		params.put("input", input);
		params.put("challenge", challenge);
		params.put("validate", validate);
		params.put("method", "101-103");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	public Map<String, String> getUserDetail(String param1, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; otherwise returns a signed lookup by id.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			String userId = UserPrefs.getUserInfo(app).getUserId();
			params = new HashMap<String, String>();
			params.put("method", "995");
			params.put("userId", userId);
			params.put("id", param1);
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	public Map<String, String> getOrderDetailForUser(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		// username is added only when logged in.
		if (LoginManager.getInstance().isLogin(context)) {
			params.put("username", LoginManager.getInstance().getUserName());
		}
		params.put("method", "996");
		params.put("orderId", param1);
		PasswordEncryptor.getInstance().sign(params, app);

		return params;
	}

	public Map<String, String> submitUserJson(JSONObject param1, App app) {
		Map<String, String> params = null;
		// Returns null when not logged in; the JSON has every backslash removed, as in
		// uploadJsonData.
		if (LoginChecker.isLoggedIn(app, UserPrefs.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("username",
					LoginManager.getInstance().getUserName());
			params.put("method", "716");
			params.put("data", param1.toString().replaceAll("\\\\", ""));
			PasswordEncryptor.getInstance().sign(params, app);
		}
		return params;
	}

	/**
	 * Signed map of provider fields for the given user id, with method 995.
	 */
	public Map<String, String> getUserByProvider(String param1, String param2, String param3,
			String param4, String param5, String param6, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", param1);
		params.put("provider", param2);
		params.put("app", param3);
		params.put("channel", param4);
		params.put("business", param5);
		params.put("orderIds", param6);
		params.put("method", "995");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that copies the eleven strings into card and order keys, with method 996.
	 */
	public Map<String, String> getPersonCardInfo(String userId, String params1,
			String params2, String params3, String params4, String params5, String params6,
			String params7, String params8, String params9, String params10, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("preId", params1);
		params.put("personId", params2);
		params.put("personName", params3);
		params.put("cardNum", params4);
		params.put("channel", params5);
		params.put("app", params6);
		params.put("business", params7);
		params.put("provider", params8);
		params.put("productType", params9);
		params.put("orderIds", params10);
		params.put("method", "996");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed search; the page size and page number are ints turned into text.
	 */
	public Map<String, String> searchProductsFilter(String keyword, String params1,
			String params2, String params3, String params4, int pageSize, int param3, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("categoryId", params1);
		params.put("brandIds", params2);
		params.put("attrs", params3);
		params.put("sort", params4);
		params.put("pageSize", pageSize + "");
		params.put("page", param3 + "");
		params.put("method", "1010");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map of browse ids for the user.
	 */
	public Map<String, String> getBrowseHistory(String userId, String params1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("browseIds", params1);
		params.put("userId", userId);
		params.put("method", "1011");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed page of 10 cards for a user.
	 */
	public Map<String, String> getUserCards(String username, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1012");
		params.put("currentPage", currentPage + "");
		params.put("username", username);
		params.put("pageSize", "10");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed supplier page of the given size.
	 */
	public Map<String, String> getSupplierList(String username, String params1,
			int pageSize, int params2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("supplierId", params1);
		params.put("pageSize", pageSize + "");
		params.put("currentPage", params2 + "");
		params.put("method", "1013");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same keys as getSupplierList, with method 1014.
	 */
	public Map<String, String> getSupplierDetails(String username, String param2,
			int param3, int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("supplierId", param2);
		params.put("pageSize", param3 + "");
		params.put("currentPage", param4 + "");
		params.put("method", "1014");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same keys as getSupplierList, with method 1015.
	 */
	public Map<String, String> getSupplierStatus(String username, String param2, int param3,
			int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("supplierId", param2);
		params.put("pageSize", param3 + "");
		params.put("currentPage", param4 + "");
		params.put("method", "1015");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that carries only the method code 1016.
	 */
	public Map<String, String> getBasicData(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1016");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed full order. deptId, deliveryModeID and needInvoice are fixed values, and isVailRegion
	 * is 1. mobilePhone is trimmed and must not be null.
	 */
	public Map<String, String> submitFullOrder(String userId, String username,
			String accepterName, String products, String fapiaoType,
			String fapiaoCommonId, String fapiaoQualificationId, String identifyId,
			int payMode, int regionId, int consigneeId, String postCode,
			String mobilePhone, String address, String serial, int useEmoney,
			String payPwd, boolean useECard, String fameTicketSn,
			String discountCouponMsg, String orderBeizhu, String mairuicardIDs,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2231");
		params.put("userId", userId);
		params.put("isVailRegion", "1");
		params.put("username", username);
		params.put("accepterName", accepterName);
		params.put("products", products);
		params.put("deptId", "136900");
		params.put("deliveryModeID", "11");
		params.put("fapiaoType", fapiaoType);
		params.put("fapiaoCommonId", fapiaoCommonId);
		params.put("fapiaoQualificationId", fapiaoQualificationId);
		params.put("IdentifyId", identifyId);
		// payMode 0 picks the first payModeId and p2mId pair; any other value, such as 1, picks
		// the second pair.
		if (payMode == 0) {
			params.put("payModeId", "303");
			params.put("p2mId", "50102");
		} else {
			params.put("payModeId", "365");
			params.put("p2mId", "50103");
		}
		params.put("regionId", "" + regionId);
		params.put("consigneeId", consigneeId + "");
		params.put("needInvoice", "0");
		params.put("postCode", postCode);
		params.put("mobilePhone", mobilePhone.trim());
		params.put("address", address);
		params.put("serial", serial);

		params.put("useEmoney", useEmoney + "");
		// pay_pwd is added only when e-money (useEmoney 1) or the e-card is used and payPwd is not
		// empty. payPwd must not be null in those cases.
		if ((useEmoney == 1 && !payPwd.equals(""))
				|| (useECard && !payPwd.equals(""))) {
			params.put("pay_pwd",
					PasswordEncryptor.getInstance().encrypt(payPwd, app));

		}
		params.put("fameTicketSn", fameTicketSn);
		params.put("discountCouponMsg", discountCouponMsg);
		params.put("orderBeizhu", orderBeizhu);
		params.put("mairuicardIDs", mairuicardIDs);
		params.put("useECard", useECard + "");

		PasswordEncryptor.getInstance().sign(params, app);

		return params;
	}

	/**
	 * Signed shop page of 10; the boolean is turned into text.
	 */
	public Map<String, String> getShopList(String username, int currentPage, String param3,
			String param4, boolean param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1017");
		params.put("username", username);
		params.put("currentPage", currentPage + "");
		params.put("type", param3);
		params.put("shopLevel", param4);
		params.put("pageSize", "10");
		params.put("returnFriendInfo", param5 + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map binding an invitation code to a user.
	 */
	public Map<String, String> bindInvitationCode(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1020");
		params.put("username", param1);
		params.put("invitationCode", param2);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that carries only the method code 1019.
	 */
	public Map<String, String> getInvitationInfo(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1019");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed certificate lookup for a user.
	 */
	public Map<String, String> getUserCertificate(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1023");
		params.put("username", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed real-name check; the type is turned into text.
	 */
	public Map<String, String> verifyRealName(String param1, String param2, String param3,
			int param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1022");
		params.put("username", param1);
		params.put("realName", param2);
		params.put("identityNum", param3);
		params.put("type", param4 + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed shop page of 5 at a level and tab.
	 */
	public Map<String, String> getShopByLevel(String param1, String param2, int param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1018");
		params.put("currentPage", param3 + "");
		params.put("shopLevel", param1);
		params.put("tabId", param2);
		params.put("pageSize", "5");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed certificate lookup by id.
	 */
	public Map<String, String> getCertificateById(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1021");
		params.put("id", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed card info lookup by user name.
	 */
	public Map<String, String> getUserCardInfo(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1024");
		params.put("userName", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed mobile registration with a phone code and recommendation code.
	 */
	public Map<String, String> registerMobile(String userName, String mobilePhone, String phoneCode,
			String recCode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1025");
		params.put("userName", userName);
		params.put("mobilePhone", mobilePhone);
		params.put("phoneCode", phoneCode);
		params.put("recCode", recCode);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map with no method key, carrying only uid, pid and sid.
	 */
	public Map<String, String> getSessionInfo(String param1, String param2, String param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", param1);
		params.put("pid", param2);
		params.put("sid", param3);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that carries only the method code 119.
	 */
	public Map<String, String> getBaseConfig(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "119");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed map that carries only the method code 1035.
	 */
	public Map<String, String> getCommonData(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1035");

		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed lookup of users by ids.
	 */
	public Map<String, String> getUsersByIds(String param1, String param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1027");
		params.put("username", param1);
		params.put("ids", param2);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed comment page of 5.
	 */
	public Map<String, String> getCommentPage(String param1, int param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1030");
		params.put("currentPage", "" + param2);
		params.put("id", param1);
		params.put("pageSize", "5");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed product page of 10.
	 */
	public Map<String, String> getProductPageParams(int param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1026");
		params.put("currentPage", "" + param1);
		params.put("pageSize", "10");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed support flag; the boolean is turned into text.
	 */
	public Map<String, String> setSupport(String username, String param2, boolean param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1028");
		params.put("username", username);
		params.put("id", param2);
		params.put("support", param3 + "");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed reply to a comment, with method 1033.
	 */
	public Map<String, String> replyComment(String username, String param2, String param3,
			String param4, String param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1033");
		params.put("username", username);
		params.put("id", param2);
		params.put("commentId", param3);
		params.put("replyId", param4);
		params.put("content", param5);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Uses the same keys as replyComment, with method 1032.
	 */
	public Map<String, String> postComment(String param1, String param2, String param3,
			String param4, String param5, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1032");
		params.put("username", param1);
		params.put("id", param2);
		params.put("commentId", param3);
		params.put("replyId", param4);
		params.put("content", param5);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed comment with images; param4 goes under images and param3 under content.
	 */
	public Map<String, String> postImagesComment(String username, String param2, String param3,
			String param4, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1029");
		params.put("username", username);
		params.put("id", param2);
		params.put("images", param4);
		params.put("content", param3);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed deletion of one comment.
	 */
	public Map<String, String> deleteComment(String param1, String param2, String param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1031");
		params.put("username", param1);
		params.put("id", param2);
		params.put("commentId", param3);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed comment list for a user.
	 */
	public Map<String, String> getCommentList(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1034");
		params.put("username", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed user lookup by name.
	 */
	public Map<String, String> getUserInfoByName(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1036");
		params.put("userName", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed message list for a user.
	 */
	public Map<String, String> getUserMessagesList(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1037");
		params.put("username", param1);
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed message page of 5.
	 */
	public Map<String, String> getMessagePage(String param1, int param2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1038");
		params.put("username", param1);
		params.put("currentPage", param2 + "");
		params.put("pageSize", "5");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed lookup of an interface number.
	 */
	public Map<String, String> getInterfaceInfo(String param1, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("interfaceNum", param1);
		params.put("method", "1039");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

	/**
	 * Signed order page of 10 of the given type.
	 */
	public Map<String, String> getOrderListByPage(String username, int param2, int param3,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("type", param2 + "");
		params.put("currentPage", param3 + "");
		params.put("pageSize", "10");
		params.put("method", "1040");
		PasswordEncryptor.getInstance().sign(params, app);
		return params;
	}

}
