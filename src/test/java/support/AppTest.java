package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.google.gson.JsonObject;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.State;

/**
 * What the job tests share: the stand-in server and its seed user, signing in, settling the looper,
 * reading and typing on screens, following to the next screen.
 */
public final class AppTest {
	/** The seed data's first user (stubs/server/seed.json). */
	public static final String USER = "13800000001";
	public static final String USER_ID = "10001";

	private AppTest() {
	}

	/** Starts the stand-in server afresh from its seed data. */
	public static void startServer() {
		StandInServer.start();
	}

	/** Signs the seed user in the way a successful login leaves the app. */
	public static void login() {
		Context context = RuntimeEnvironment.getApplication();
		UserPrefs.saveUserInfo(context, JsonParser2.parseObject(
				"{\"userId\":\"" + USER_ID + "\",\"userName\":\"" + USER + "\",\"userLevelId\":\"1\"}", UserInfoBean.class));
		LoginManager.getInstance().setLoginState(true, context);
	}

	/** Runs the main looper until the requests in flight have come back (about two seconds at most). */
	public static void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean loggedIn() {
		return LoginManager.getInstance().isLogin(RuntimeEnvironment.getApplication());
	}

	/** The seed user as the stand-in server keeps it. */
	public static State.User user() {
		return StandInServer.state().users.get(USER);
	}

	public static JsonObject account() {
		return user().account;
	}

	/** A value of the stand-in server's seed data (e.g. "captcha"). */
	public static String seed(String key) {
		return StandInServer.state().seed.get(key).getAsString();
	}

	/** The SMS code the stand-in server sends to this phone. */
	public static String smsCode(String phone) {
		return StandInServer.state().seed.getAsJsonObject("smsCodes").get(phone).getAsString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The text of view id in the list's row. */
	public static String text(AdapterView<?> list, int row, int id) {
		return text(row(list, row), id);
	}

	public static View row(AdapterView<?> list, int row) {
		return list.getAdapter().getView(row, null, list);
	}

	/** The list inside the screen's XListView id. */
	public static ListView list(Activity activity, int id) {
		return ((XListView) activity.findViewById(id)).getListView();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Starts the app from its launcher (the tab host on the home tab) and settles. */
	public static MainActivityGroup launch() {
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		settle();
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** The cart tab, tapped while signed out, opens the login screen. */
	public static MemberLoginActivity openLogin() {
		MainActivityGroup main = launch();
		main.findViewById(R.id.activity_main_shopcart).performClick();
		return follow(main, MemberLoginActivity.class);
	}

	/** Opens the details of the goods proId and settles. */
	public static GoodsDetailsActivity openGoods(int proId) {
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("proId", proId)).setup().get();
		settle();
		return details;
	}

	/** Opens the screen the given one started last, which must be of this class, and settles. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return next;
	}
}
