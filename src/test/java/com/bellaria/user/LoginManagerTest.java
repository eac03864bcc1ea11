package com.bellaria.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellaria.bean.UserInfoBean;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login state: LoginManager's flag over the user UserPrefs keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private void saveUser() {
		UserPrefs.saveUserInfo(context, JsonParser2.parseObject("{\"userId\":\"7\",\"userName\":\"anna\"}", UserInfoBean.class));
	}

	@Test
	public void loggedInAfterLoginStateSetAndOutAfterItIsCleared() {
		saveUser();
		LoginManager.getInstance().setLoginState(true, context);
		assertTrue(LoginManager.getInstance().isLogin(context));
		assertTrue(LoginChecker.isLoggedIn(context, UserPrefs.getUserInfo(context)));
		LoginManager.getInstance().setLoginState(false, context);
		assertFalse(LoginManager.getInstance().isLoggedIn(context));
		assertFalse(LoginChecker.isLoggedIn(context, UserPrefs.getUserInfo(context)));
	}

	@Test
	public void userDataComesFromTheSavedUser() {
		saveUser();
		assertEquals("anna", LoginManager.getInstance().getUserName());
		assertEquals("7", LoginManager.getInstance().getUserId());
		assertEquals("anna", LoginManager.getInstance().getLoginInfo(context).get(0));
		assertEquals("7", LoginManager.getInstance().getLoginInfo(context).get(1));
	}

	@Test
	public void noSavedUserMeansNoLoginInfoAndNoLoginCheck() {
		LoginManager.getInstance().setLoginState(true, context);
		assertTrue(LoginManager.getInstance().getLoginInfo(context).isEmpty());
		assertFalse(LoginChecker.checkLogin(context, UserPrefs.getUserInfo(context)));
	}
}
