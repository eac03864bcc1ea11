/*
 * Walks the app's start-up path: MainActivityGroup on a launcher intent, WelcomeActivity on a
 * first run, or SplashActivity on later runs. SplashActivity first asks PermissionActivity for its
 * permissions, then checks for an upgrade and a splash ad from the server seed. startSplash()
 * marks the app as already entered, follows the launcher into the splash, and answers the
 * permission request so the rest of the flow can run. Each upgrade test edits the seed's upgrade
 * object before the splash starts, because the splash reads it only on start. SplashAdActivity is
 * tested alone through startAd(), which builds its ad bean from JSON.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bellaria.bean.AdvListBean;
import com.google.gson.JsonObject;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import support.AppTest;

/** From the launcher through the welcome page, the splash and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * No login here, so the member is signed out in every test. The topic-ad test relies on this.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/**
	 * Each call builds a new MainActivityGroup with the launcher action and category, so it routes
	 * exactly as a home-screen tap would.
	 */
	private static MainActivityGroup launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivityGroup.class, launcher).setup().get();
	}

	/** A later run: the launcher opens the splash; the splash asks for its permissions (request 100). */
	private static SplashActivity startSplash() {
		// commit() writes synchronously, so the launcher that follows already sees the flag and
		// routes to the splash instead of the welcome page.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isFirstIn", false).commit();
		Intent next = shadowOf(launch()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		// The splash starts PermissionActivity for a result; the test only checks its class and
		// never runs it.
		Intent permission = shadowOf(splash).getNextStartedActivityForResult().intent;
		assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
		// PermissionActivity answers 102 once everything is granted.
		shadowOf(splash).receiveResult(permission, 102, null);
		AppTest.settle();
		return splash;
	}

	@Test
	public void firstRunShowsWelcomeAndLaterRunsTheSplash() {
		// On a fresh preferences store, the first launch goes to the welcome page.
		Intent next = shadowOf(launch()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		welcome.findViewById(R.id.welcome_enter).performClick();
		// The enter button closes the welcome page. The next launch then goes to the splash, so
		// entering records that the first run is over.
		assertTrue(welcome.isFinishing());

		next = shadowOf(launch()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashWithoutUpgradeOrAdCloses() {
		SplashActivity splash = startSplash();
		// With the default seed there is no newer version and no ad, so no dialog appears and the
		// splash finishes at once.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void optionalUpgradeShowsDialogAndLaterGoesOnToTheAd() {
		JsonObject upgrade = StandInServer.state().seed.getAsJsonObject("upgrade");
		// Raising versionCode alone makes the upgrade optional. The dialog shows the seeded
		// content as its message, and the splash stays open while it is up.
		upgrade.addProperty("versionCode", 2);
		upgrade.addProperty("content", "新版本");
		SplashActivity splash = startSplash();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新版本", shadowOf(dialog).getMessage().toString());
		assertEquals("", shadowOf(dialog).getTitle().toString());
		assertFalse(splash.isFinishing());

		// The negative button declines the optional upgrade. The splash then goes on to the ad
		// step and, with no ad seeded, finishes.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppTest.settle();
		assertFalse(dialog.isShowing());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void forcedUpgradeRefusedClosesTheApp() {
		JsonObject upgrade = StandInServer.state().seed.getAsJsonObject("upgrade");
		upgrade.addProperty("versionCode", 3);
		// Setting minVersionCode as well as a higher versionCode makes the upgrade forced, and the
		// dialog switches to the forced title.
		upgrade.addProperty("minVersionCode", 2);
		SplashActivity splash = startSplash();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("老版本已不可用,请升级", shadowOf(dialog).getTitle().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Only the main looper needs to run here for the refusal to close the app.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedDownloadShowsTheRetryDialog() {
		StandInServer.state().seed.getAsJsonObject("upgrade").addProperty("versionCode", 2);
		startSplash();
		AlertDialog upgradeDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button starts the package download. With no package to serve, the download
		// fails and a second dialog with the failure message replaces the first.
		upgradeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载安装包失败", shadowOf(failed).getMessage().toString());
	}

	@Test
	public void adAnswerIsCachedForTheNextStart() {
		JsonObject ad = new JsonObject();
		ad.addProperty("imgUrl", "upload/adv/splash.jpg");
		ad.addProperty("target", "product");
		ad.addProperty("objId", 501);
		// The ad is added to the seed before the splash starts, because the splash reads it only
		// on start.
		StandInServer.state().seed.add("splashAd", ad);
		SplashActivity splash = startSplash();
		// The raw ad answer is stored under the splashAD preference for the next start. The cached
		// text is also the assertion message, so a failure prints it.
		String cached = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("splashAD", "");
		assertTrue(cached, cached.contains("upload/adv/splash.jpg"));
		// The code reads the ad under a blank key and finds none, so the splash closes.
		assertTrue(splash.isFinishing());
	}

	private static SplashAdActivity startAd(String target) {
		// Builds the ad bean with JsonParser2 from the same fields the server sends. Only target
		// changes between tests, and it decides where a tap leads.
		AdvListBean.AdvPlaceBean.AdvBean adv = JsonParser2.parseObject("{\"imgUrl\":\"upload/adv/splash.jpg\","
				+ "\"title\":\"春季新品\",\"target\":\"" + target + "\",\"objId\":501}",
				AdvListBean.AdvPlaceBean.AdvBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class).putExtra("item", adv);
		return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
	}

	@Test
	public void adCountsDownThreeSecondsThenCloses() {
		SplashAdActivity ad = startAd("product");
		// The countdown starts at three and drops one per second, so after one second it reads 2.
		// The activity finishes once the remaining two seconds have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", text(ad, R.id.splash_ad_countdown));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void adSkipCloses() {
		SplashAdActivity ad = startAd("product");
		// Tapping the countdown area skips the ad and closes the screen without opening anything.
		ad.findViewById(R.id.splash_ad_countdown_layout).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void adTapOpensItsGoods() {
		SplashAdActivity ad = startAd("product");
		ad.findViewById(R.id.splash_ad_img).performClick();
		Intent next = shadowOf(ad).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		// A product ad opens GoodsDetailsActivity with the ad's image URL and closes the ad.
		assertEquals("upload/adv/splash.jpg", next.getStringExtra("imgUrl"));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void adTapOnTopicAsksLoggedOutUserToLogIn() {
		// A topic ad needs a signed-in member. Since setUp signs no one in, the tap opens the
		// login screen with source set to web.
		SplashAdActivity ad = startAd("topic");
		ad.findViewById(R.id.splash_ad_img).performClick();
		Intent next = shadowOf(ad).getNextStartedActivity();
		assertEquals(MemberLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("web", next.getStringExtra("source"));
	}
}
