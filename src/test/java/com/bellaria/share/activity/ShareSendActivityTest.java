/*
 * Exercises the share screen after a login, using the extras two callers pass. Sina first sends
 * the user to the share settings. Once the first row's switch there is on, the same button shares,
 * shows a toast, finishes and leaves a record in the account's goodsShares. QQ shares and is
 * recorded at once. WeChat finishes straight away; its reply comes back later as a started
 * WXEntryActivity, which shows the success toast.
 */
package com.bellaria.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bellaria.activity.ShareSettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Sharing: Sina after authorising it in the share settings, QQ, and WeChat; a share goes on record (115). */
@RunWith(RobolectricTestRunner.class)
public class ShareSendActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/** The extras the fame page (MemberFameActivity) shares the member's level with. */
	private static ShareSendActivity openFameShare() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSendActivity.class)
				.putExtra("title", "我已经成为注册会员").putExtra("content", "我已经成为注册会员")
				.putExtra("shareUrl", "Page/fame.do").putExtra("imageUrl", R.drawable.pic_error_loading_150)
				.putExtra("type", "1").putExtra("id", "");
		ShareSendActivity sender = Robolectric.buildActivity(ShareSendActivity.class, intent).setup().get();
		AppTest.settle();
		return sender;
	}

	private static JsonObject lastShare() {
		// The last element is taken as the newest share. An empty array gives index -1, and get
		// throws, failing the test.
		JsonArray shares = AppTest.account().getAsJsonArray("goodsShares");
		return shares.get(shares.size() - 1).getAsJsonObject();
	}

	@Test
	public void sinaNeedsAuthorisingInTheSettingsThenSharesAndIsRecorded() {
		ShareSendActivity sender = openFameShare();
		sender.findViewById(R.id.share_sina_blog).performClick();
		// While Sina is not authorised, the first tap shares nothing and starts the settings
		// screen instead.
		Intent next = shadowOf(sender).getNextStartedActivity();
		assertEquals(ShareSettingActivity.class.getName(), next.getComponent().getClassName());

		ShareSettingActivity settings = Robolectric.buildActivity(ShareSettingActivity.class, next).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.list);
		// The row view is built through the adapter rather than found on screen. Clicking its
		// switch must still authorise Sina for the second tap on the same sender.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.imgSwitch).performClick();
		AppTest.settle();

		sender.findViewById(R.id.share_sina_blog).performClick();
		AppTest.settle();
		assertEquals("新浪微博分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(sender.isFinishing());
		// cps names the channel ("sinawb" here, "qq" in the next test). objType carries the type
		// extra "1" from openFameShare.
		assertEquals("sinawb", lastShare().get("cps").getAsString());
		assertEquals("1", lastShare().get("objType").getAsString());
	}

	@Test
	public void qqShareIsRecordedAndCloses() {
		ShareSendActivity sender = openFameShare();
		sender.findViewById(R.id.share_qq_blog).performClick();
		AppTest.settle();
		assertTrue(sender.isFinishing());
		assertEquals("qq", lastShare().get("cps").getAsString());
	}

	@Test
	public void weixinShareOfTheHomePageComesBackThroughWXEntry() {
		// The extras the home tab's share button gives.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSendActivity.class)
				.putExtra("title", "好物商城 购物有福利").putExtra("content", "全名品、大折扣、购物就有PLUS福利、越买越省钱")
				.putExtra("shareUrl", "https://wx.shop.example/wx_shangcheng/index.jsp?columnId=2190").putExtra("type", "5");
		ShareSendActivity sender = Robolectric.buildActivity(ShareSendActivity.class, intent).setup().get();
		sender.findViewById(R.id.share_qq_weixin).performClick();
		// There is no settle before this check: the screen finishes on the click itself, before
		// any reply arrives.
		assertTrue(sender.isFinishing());
		Intent answer = null;
		// Polls up to 40 settle rounds for the reply, because it is started after the click rather
		// than by it. If none arrives, answer stays null and the next line fails with a
		// NullPointerException.
		for (int i = 0; i < 40 && answer == null; i++) {
			AppTest.settle();
			answer = shadowOf(sender).getNextStartedActivity();
		}
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXEntryActivity from the captured intent plays the callback. The success toast
		// comes from that screen, not from the sender.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
	}
}
