package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** What the job tests share: the stand-in server, a signed-in seed user, and settling the looper. */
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
}
