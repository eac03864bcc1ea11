/*
 * Drives four web-backed screens through Robolectric against the test server started before each
 * test: a full-screen ad page, a topic page whose app-scheme link opens the flash-sale page,
 * sharing that topic page, and a category's sub-category list. Each test builds its activity from
 * an Intent carrying the extras the screen reads. It then checks what the shadows record: the last
 * URL a WebView loaded, the latest toast, and the next activity started. A screen reached by a
 * click is built from the captured Intent, so each hop runs with exactly the extras the previous
 * screen put in.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bellaria.bean.CategoryListBean;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import coffee.frame.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Web pages: the jumbo ad page, the seckill page, sharing a topic page, and the sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

	@Before
	public void setUp() {
		// Runs before each test, so every screen below has a server to load its pages and answers
		// from.
		AppTest.startServer();
	}

	@Test
	public void theJumboAdPageShowsItsPageAndAsksForASecondBack() {
		// Built from the configured domain, so the WebView's last loaded URL can be compared with
		// it exactly.
		String page = Config.getInstance().getDOMAIN() + "page/jumbo.html";
		JumboAdvActivity activity = Robolectric.buildActivity(JumboAdvActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JumboAdvActivity.class).putExtra("jumboUrlAdv", page)).setup().get();
		assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.activity_jumbo_adv_webview)).getLastLoadedUrl());

		// Only one back press is sent: it is expected to show the press-again toast and leave the
		// activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退回桌面", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theFlashSaleLinkOfAWebPageOpensTheSeckillPageOfTheUser() {
		// Login comes first because the seckill URL checked below carries the user name as a query
		// parameter.
		AppTest.login();
		HomeWebviewActivity web = Robolectric.buildActivity(HomeWebviewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeWebviewActivity.class).putExtra("clickImageUrl", Config.getInstance().getDOMAIN() + "page/topic.html")).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.webview);
		// Feeds the app-scheme link straight to the WebViewClient, as a tap inside the page would,
		// without loading a page that contains it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:temple=time_limited_sales");
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(SeckillWebViewActivity.class.getName(), next.getComponent().getClassName());

		// Built from the captured Intent, so the seckill screen runs with whatever extras the web
		// screen put in.
		SeckillWebViewActivity seckill = Robolectric.buildActivity(SeckillWebViewActivity.class, next).setup().get();
		WebView seckillView = (WebView) seckill.findViewById(R.id.activity_seckill_webview);
		// Expected URL: the seckill base from Config, then "?username=", then AppTest.USER.
		assertEquals(Config.getInstance().getSECKILLURL() + "?username=" + AppTest.USER, shadowOf(seckillView).getLastLoadedUrl());
		assertEquals("秒杀", text(seckill, R.id.homewebview_title_middle));
		seckill.findViewById(R.id.homewebview_title_left_finish).performClick();
		assertTrue(seckill.isFinishing());
	}

	@Test
	public void aTopicPageIsSharedOnlyAfterLogin() {
		// As the member page's ad opens it.
		String page = Config.getInstance().getDOMAIN() + "page/topic.html";
		// These extras are the ones the web screen reads; the type extra is "topic" here, and the
		// share screen is expected to receive it as "5".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebviewActivity.class).putExtra("title", "专题")
				.putExtra("content", "好物").putExtra("clickImageUrl", page).putExtra("image", "upload/adv/m1.jpg")
				.putExtra("type", "topic").putExtra("shareUrl", page);
		HomeWebviewActivity web = Robolectric.buildActivity(HomeWebviewActivity.class, intent).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.webview);
		// Delivers a page title through the WebChromeClient, as a loaded page would, before the
		// share button's visibility is checked.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "专题页");
		View share = web.findViewById(R.id.homewebview_title_share);
		assertEquals(View.VISIBLE, share.getVisibility());

		// The first click, made while logged out, expects the login-first toast and a start of the
		// login screen instead of the share screen.
		share.performClick();
		assertEquals("登录后才能分享", ShadowToast.getTextOfLatestToast());
		assertEquals(MemberLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		// After login the same button, on the same activity instance, starts the share screen.
		AppTest.login();
		share.performClick();
		Intent send = shadowOf(web).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(page, send.getStringExtra("shareUrl"));
		assertEquals("专题", send.getStringExtra("title"));
		assertEquals("好物", send.getStringExtra("content"));
		// The "topic" type extra is passed on to the share screen as the code "5".
		assertEquals("5", send.getStringExtra("type"));

		ShareSendActivity sender = Robolectric.buildActivity(ShareSendActivity.class, send).setup().get();
		assertEquals(View.VISIBLE, sender.findViewById(R.id.share_qq_weixin).getVisibility());
		// Clicking the share_blank view finishes the share screen.
		sender.findViewById(R.id.share_blank).performClick();
		assertTrue(sender.isFinishing());
	}

	@Test
	public void theSubCategoriesComeFromTheServerAndOpenTheirGoods() {
		AppTest.login();
		// A category bean with catId 1, parsed from JSON and passed to the screen as the
		// "category" extra.
		CategoryListBean.CategoryBean category = JsonParser2.parseObject("{\"catId\":\"1\",\"catName\":\"美妆\"}", CategoryListBean.CategoryBean.class);
		// a pay screen left open behind gets every answer too; the category answer is not its plugin result
		Robolectric.buildActivity(EMoneyRechargeActivity.class, new Intent()).setup();
		CategorySubActivity activity = Robolectric.buildActivity(CategorySubActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategorySubActivity.class).putExtra("category", category)).setup().get();
		assertEquals("美妆", text(activity, R.id.title_middle));
		// The title is set from the extra before this point; the sub-category list fills only
		// after the server's answer is let through here.
		AppTest.settle();
		ListView list = (ListView) activity.findViewById(R.id.categoty_list);
		// The server's answer for category 1 holds two sub-categories; the first has catId 11 and
		// name 护肤.
		assertEquals(2, list.getAdapter().getCount());
		// Clicking position 0 starts the goods list with that row's id and name as extras.
		list.performItemClick(null, 0, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("11", goods.getStringExtra("catId"));
		assertEquals("护肤", goods.getStringExtra("catName"));
	}
}
