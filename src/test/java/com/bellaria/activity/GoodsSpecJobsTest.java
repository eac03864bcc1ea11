/*
 * Robolectric tests that drive the goods details screen and the screens it starts: specs, gifts,
 * consultation, sharing, the cart, recharge, image zoom and promotions. Each test starts the
 * server and logs in first, opens goods through AppTest.openGoods, clicks a view and takes the
 * intent the activity shadow recorded as started. That intent is then checked for target and
 * extras, and is often used to build the next screen, whose result is handed back to the details
 * through receiveResult. Some tests first change the server's seed goods or the logged-in account
 * so the next request answers differently, then check both the screen and what the server kept.
 * The find helper lets spec values and buttons be clicked by their label, since their views carry
 * no ids of their own.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;
import static support.AppTest.openGoods;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.hotel.activity.ImageZoomViewPagerActivity;
import com.bellaria.user.UserPrefs;
import com.bellaria.view.SlideDetailsLayout;
import com.bellaria.view.ViewPagerExt;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Goods details: specs, gifts, the pull-up detail panel, commission, gold, image zoom, cart icon. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSpecJobsTest {

	@Before
	public void setUp() {
		// The server is started before the login, and every test in this class runs as this
		// logged-in user; the commission, cart, share and consult checks depend on that account.
		AppTest.startServer();
		AppTest.login();
	}

	/** The first visible TextView under root showing exactly this text. */
	private static TextView find(View root, String text) {
		// A node counts only if it is a visible TextView whose whole text equals the target, so a
		// partial match or a hidden one is passed over and the search goes on. Only the node's own
		// visibility is tested, so a visible label inside a GONE parent still matches. Buttons are
		// TextViews and match too.
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			// Children are searched depth-first in index order and the first hit is returned at
			// once, so with two equal labels the earlier one in the tree wins.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null means no match anywhere below root; a caller that clicks the result then throws a
		// NullPointerException, which fails the test at that point.
		return null;
	}

	/**
	 * Clicks the spec row, checks that it started GoodsTypeActivity for result with request code
	 * 101, and builds that screen from the very same intent, so it gets the extras the details put
	 * there. setup() runs the screen through create, start and resume before it is returned.
	 */
	private static GoodsTypeActivity openSpecs(GoodsDetailsActivity details) {
		details.findViewById(R.id.fragment_goods_detail_select_type_layout).performClick();
		// Reading the next started-for-result entry takes it off the shadow's list, so each call
		// sees a newer start.
		ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(GoodsTypeActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(101, started.requestCode);
		return Robolectric.buildActivity(GoodsTypeActivity.class, started.intent).setup().get();
	}

	@Test
	public void chosenSpecGoesBackWithItsGoods() {
		GoodsDetailsActivity details = openGoods(501);
		// Goods 501 opens with white/50ml already chosen, and the spec row shows that value joined
		// with a slash.
		assertEquals("已选择: 白/50ml", text(details, R.id.fragment_goods_detail_select_type_value));
		GoodsTypeActivity specs = openSpecs(details);
		assertEquals("白/50ml", text(specs, R.id.activity_goods_type_select_value));
		// Only the capacity changes: white stays chosen, so the shown value goes from white/50ml
		// to white/100ml.
		find(specs.findViewById(R.id.activity_goods_type_select_layout), "100ml").performClick();
		assertEquals("白/100ml", text(specs, R.id.activity_goods_type_select_value));
		specs.findViewById(R.id.activity_goods_type_select_submit).performClick();
		assertTrue(specs.isFinishing());
		// Submitting a spec that names goods finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(specs).getResultCode());
		// White/100ml is goods 503. The result carries it under the code's blank key, which the
		// details (reading "proId") do not find, so they keep showing the goods they had.
		assertEquals(503, shadowOf(specs).getResultIntent().getIntExtra("", -1));
		// The intent that started the specs screen tells Robolectric which request this result
		// answers, so the details receive it as request 101 with the result's extras.
		shadowOf(details).receiveResult(specs.getIntent(), shadowOf(specs).getResultCode(), shadowOf(specs).getResultIntent());
		// proId is read straight from the activity field, which is how the test sees which goods
		// the details now hold.
		assertEquals(501, details.proId);
	}

	@Test
	public void specWithoutGoodsCannotBeChosen() {
		GoodsTypeActivity specs = openSpecs(openGoods(501));
		View layout = specs.findViewById(R.id.activity_goods_type_select_layout);
		// Choosing a colour drops the capacity chosen before: the value goes from white/50ml to
		// pink alone.
		find(layout, "粉").performClick();
		assertEquals("粉", text(specs, R.id.activity_goods_type_select_value));
		// Pink comes only in 50ml.
		assertTrue(find(layout, "50ml").isClickable());
		assertFalse(find(layout, "100ml").isClickable());
		// Colour alone names no goods: the dialog shows and the screen stays.
		specs.findViewById(R.id.activity_goods_type_select_submit).performClick();
		// A non-null latest dialog shows the submit opened one instead of returning a result.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertFalse(specs.isFinishing());
	}

	/** Value ids are told apart whole: 1 is neither part of the chosen 12 nor of a later 11 on its path. */
	@Test
	public void specIdsThatShareDigitsAreToldApart() {
		// Three spec groups, one value each picked in group order, make the articleMap key: style
		// 5, colour 2 and capacity 12 join as "5,2,12", which maps to goods 702. The path "5,1,11"
		// holds both 1 and 11, the ids that share digits with the chosen 12.
		GoodsDetailsBean goods = JsonParser2.parseObject("{\"articleTitle\":\"套装\",\"specs\":["
				+ "{\"specName\":\"款式\",\"specValue\":[{\"specValueId\":5,\"specValueName\":\"标准\"}]},"
				+ "{\"specName\":\"颜色\",\"specValue\":[{\"specValueId\":1,\"specValueName\":\"白\"},"
				+ "{\"specValueId\":2,\"specValueName\":\"粉\"}]},"
				+ "{\"specName\":\"容量\",\"specValue\":[{\"specValueId\":11,\"specValueName\":\"50ml\"},"
				+ "{\"specValueId\":12,\"specValueName\":\"100ml\"}]}],"
				+ "\"articleMap\":{\"5,1,11\":701,\"5,2,12\":702}}", GoodsDetailsBean.class);
		// The extras are built by hand in the form the specs screen reads: the goods bean, the
		// chosen value ids in group order joined by commas, and the chosen names joined by
		// slashes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTypeActivity.class).putExtra("goodsDetails", goods)
				.putExtra("selectIds", "5,2,12").putExtra("selectValue", "标准/粉/100ml");
		GoodsTypeActivity specs = Robolectric.buildActivity(GoodsTypeActivity.class, intent).setup().get();
		// Clicking the capacity that is already chosen keeps it chosen rather than clearing it:
		// the value still reads style/pink/100ml.
		find(specs.findViewById(R.id.activity_goods_type_select_layout), "100ml").performClick();
		assertEquals("标准/粉/100ml", text(specs, R.id.activity_goods_type_select_value));
		specs.findViewById(R.id.activity_goods_type_select_submit).performClick();
		// The result is 702, the goods under "5,2,12", and not 701.
		assertEquals(702, shadowOf(specs).getResultIntent().getIntExtra("", -1));
	}

	@Test
	public void chosenGiftShowsOnTheDetails() {
		GoodsDetailsActivity details = openGoods(501);
		// The details show the first gift as chosen before any pick is made.
		assertEquals("化妆棉", text(details, R.id.fragment_goods_detail_present_value));
		details.findViewById(R.id.fragment_goods_detail_present_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(GoodsPresentActivity.class.getName(), started.intent.getComponent().getClassName());
		// Gifts use request code 100 and specs 101, so the details can tell the two results apart.
		assertEquals(100, started.requestCode);
		GoodsPresentActivity gifts = Robolectric.buildActivity(GoodsPresentActivity.class, started.intent).setup().get();
		View confirm = gifts.findViewById(R.id.activity_goods_single_gift_confirm);
		// Nothing chosen yet: confirming does not close.
		confirm.performClick();
		assertFalse(gifts.isFinishing());
		ListView list = (ListView) gifts.findViewById(R.id.activity_goods_single_gift_list);
		// getView with a null convertView builds a new row that is not in the list, yet clicking
		// its select control still counts at confirm, so the choice is held in the adapter's data,
		// not in the row view. Position 1 is the second gift, goods 602.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_goods_single_gift_select).performClick();
		confirm.performClick();
		assertTrue(gifts.isFinishing());
		Intent result = shadowOf(gifts).getResultIntent();
		// Gift ids come back each followed by a comma, so one chosen gift gives "602,".
		assertEquals("602,", result.getStringExtra("articleSelectedId"));
		// The request intent is the one the details started with, which ties this result to
		// request 100.
		shadowOf(details).receiveResult(started.intent, shadowOf(gifts).getResultCode(), result);
		assertEquals("小样套装", text(details, R.id.fragment_goods_detail_present_value));
		// The bean keeps the same comma-ended id string the gift screen returned.
		assertEquals("602,", details.goodsDetails.getSelPresentIds(1));
	}

	@Test
	public void fixedGiftOpensTheReadOnlyList() {
		GoodsDetailsActivity details = openGoods(504);
		details.findViewById(R.id.fragment_goods_detail_present_layout).performClick();
		// Goods 504 has a fixed gift, so the details start the read-only list with a plain start
		// rather than for result, and it is read with getNextStartedActivity.
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(GoodsPresentNotSelectActivity.class.getName(), intent.getComponent().getClassName());
		GoodsPresentNotSelectActivity gifts = Robolectric.buildActivity(GoodsPresentNotSelectActivity.class, intent).setup().get();
		ListView list = (ListView) gifts.findViewById(R.id.activity_goods_present_notselect_list);
		// The read-only list holds exactly one row, the fixed gift.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("奶瓶刷", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.item_goods_gift_title)).getText().toString());
	}

	@Test
	public void pullUpPanelShowsTheDetailsAndBackClosesIt() {
		GoodsDetailsActivity details = openGoods(501);
		SlideDetailsLayout panel = (SlideDetailsLayout) details.findViewById(R.id.fragment_goods_detail_slidedetail_layout);
		panel.smoothOpen(false);
		// settle lets the panel's open animation finish before its status is read.
		AppTest.settle();
		assertEquals(SlideDetailsLayout.Status.OPEN, panel.getStatus());
		// Once the panel is open, the tip changes to say that pulling down closes it.
		assertEquals("下拉收起图文详情", text(details, R.id.fragment_good_detail_browser_tip));
		assertEquals(View.VISIBLE, details.findViewById(R.id.fragment_goods_detail_title_layout).getVisibility());
		// The spec button shows the spec table inside the panel; the check then finds one of its
		// values by text.
		details.findViewById(R.id.fragment_good_detail_browser_spec_button).performClick();
		View table = details.findViewById(R.id.fragment_good_detail_browser_spec);
		assertEquals(View.VISIBLE, table.getVisibility());
		assertNotNull(find(table, "保湿"));
		// Back closes the panel instead of leaving.
		details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTest.settle();
		assertEquals(SlideDetailsLayout.Status.CLOSE, panel.getStatus());
		assertFalse(details.isFinishing());
		// With the panel closed, the tip goes back to saying that pulling up shows the details.
		assertEquals("上拉查看图文详情", text(details, R.id.fragment_good_detail_browser_tip));
	}

	@Test
	public void commissionShowsOnlyForShopMembers() {
		View commission = openGoods(501).findViewById(R.id.item_fragment_goods_detail_price_commission);
		// The default logged-in user is not a shop member, so the commission is hidden.
		assertEquals(View.GONE, commission.getVisibility());
		// Saving user info with isDDMShop 2 makes the user a shop member; only details opened
		// after this see it, which is why a second activity is opened rather than the first one
		// checked again.
		UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), JsonParser2.parseObject("{\"userId\":\"" + AppTest.USER_ID
				+ "\",\"userName\":\"" + AppTest.USER + "\",\"userLevelId\":\"1\",\"isDDMShop\":2}", UserInfoBean.class));
		TextView shown = (TextView) openGoods(501).findViewById(R.id.item_fragment_goods_detail_price_commission);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// The commission is shown with a currency sign and two decimals.
		assertEquals("佣金：¥5.00", shown.getText().toString());
	}

	@Test
	public void goldIconOpensTheRecharge() {
		GoodsDetailsActivity details = openGoods(501);
		// The gold cost of the goods is written into the text, here 10.
		assertEquals("该商品需要支付10金币", text(details, R.id.item_fragment_goods_detail_price_gold));
		details.findViewById(R.id.item_fragment_goods_detail_price_gold_recharge_icon).performClick();
		// The recharge icon uses a plain start, so it is read with getNextStartedActivity.
		assertEquals(GoldCoinRechargeActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerImageOpensTheZoom() {
		GoodsDetailsActivity details = openGoods(501);
		ViewPagerExt banner = (ViewPagerExt) details.findViewById(R.id.fragment_goods_detail_image_viewpagerext);
		// Page 0 of the banner is the goods' only image.
		banner.getChildAt(0).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(ImageZoomViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		// fileUrl is a list of image addresses, each followed by a comma; goods 501 has one, so
		// the list ends in its path and a comma.
		assertTrue(intent.getStringExtra("fileUrl").endsWith("upload/goods/501.jpg,"));
		ImageZoomViewPagerActivity zoom = Robolectric.buildActivity(ImageZoomViewPagerActivity.class, intent).setup().get();
		// The trailing comma does not count as a second image: the zoom screen shows position 1 of
		// 1.
		assertEquals("1/1", text(zoom, R.id.position));
	}

	@Test
	public void cartIconOpensTheCartAndItsReturnReloads() {
		GoodsDetailsActivity details = openGoods(501);
		// The cart count of 3 comes from the server's cart for this user.
		assertEquals("3", details.mShopcartCount.getText().toString());
		details.findViewById(R.id.activity_goods_detail_goods_shopcart_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(CanGoBackShopCartActivity.class.getName(), started.intent.getComponent().getClassName());
		// The cart is started for result with code 104, which is the request this test answers
		// below.
		assertEquals(104, started.requestCode);
		// Meanwhile the cart gains one more goods.
		GoodsDetailsActivity other = openGoods(501);
		other.mAddShopcart.performClick();
		AppTest.settle();
		// Even a cancelled result with no data makes the details ask for the cart again, and the
		// badge goes from 3 to 4.
		shadowOf(details).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		AppTest.settle();
		assertEquals("4", details.mShopcartCount.getText().toString());
	}

	@Test
	public void consultChecksTheQuestionAndShowsTheServerAnswer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsConsultActivity.class).putExtra("articleId", "501");
		GoodsConsultActivity consult = Robolectric.buildActivity(GoodsConsultActivity.class, intent).setup().get();
		// The submit control has no id used here, so it is found by its label anywhere in the
		// window.
		TextView submit = find(consult.getWindow().getDecorView(), "提交");
		submit.performClick();
		// An empty question is stopped on the screen with a toast, and nothing reaches the server.
		assertEquals("请输入要咨询的问题", ShadowToast.getTextOfLatestToast());
		type(consult, R.id.goods_consult_text, "有货吗");
		// The counter shows the characters left: three typed characters leave 137, a limit of 140.
		assertEquals("您还可以输入137字", text(consult, R.id.goods_consult_count));
		submit.performClick();
		AppTest.settle();
		assertEquals("咨询提交成功：请等待客服回复", ShadowToast.getTextOfLatestToast());
		assertTrue(consult.isFinishing());
		// The server keeps each consultation in the user's account under consults; the first entry
		// is this one.
		com.google.gson.JsonObject kept = server.StandInServer.state().users.get(AppTest.USER).account
				.getAsJsonArray("consults").get(0).getAsJsonObject();
		assertEquals("501", kept.get("articleId").getAsString());
		assertEquals("有货吗", kept.get("content").getAsString());
	}

	@Test
	public void shareOfALoggedInUserOpensTheSharePageWithTheGoods() {
		GoodsDetailsActivity details = openGoods(501);
		details.findViewById(R.id.activity_goods_detail_share_layout).performClick();
		Intent share = shadowOf(details).getNextStartedActivity();
		assertEquals(com.bellaria.share.activity.ShareSendActivity.class.getName(), share.getComponent().getClassName());
		// The share title holds the goods name and the content begins with the price label.
		assertTrue(share.getStringExtra("title").contains("保湿面霜"));
		assertTrue(share.getStringExtra("content").startsWith("售价：¥"));
		// Type "4" marks a goods share in the intent's extras.
		assertEquals("4", share.getStringExtra("type"));
		Activity sender = Robolectric.buildActivity(com.bellaria.share.activity.ShareSendActivity.class, share).setup().get();
		// Choosing a share target closes the share screen.
		sender.findViewById(R.id.share_qq_weixin).performClick();
		assertTrue(sender.isFinishing());
	}

	@Test
	public void shareEditSendsTheTextToTheWeiboThenTellsTheServer() {
		// Nothing in the program starts this screen: it runs from its own intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsShareEditActivity.class).putExtra("title", "保湿面霜")
				.putExtra("shareUrl", "http://127.0.0.1/s/501").putExtra("imageUrl", "upload/goods/501.jpg").putExtra("type", "4")
				.putExtra("platform", 1);
		GoodsShareEditActivity edit = Robolectric.buildActivity(GoodsShareEditActivity.class, intent).setup().get();
		// The screen fills its edit box with the title extra and shows the share link as passed.
		assertEquals("保湿面霜", text(edit, R.id.goods_share_edit_content));
		assertEquals("http://127.0.0.1/s/501", text(edit, R.id.goods_share_url));
		// The right-hand title text is the send action.
		edit.findViewById(R.id.title_right_text).performClick();
		AppTest.settle();
		// Platform 1 is shared to Sina Weibo, which the toast names.
		assertEquals("新浪微博分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The goods id is read under a key the code left blank, so the server gets the platform and the kind only.
		com.google.gson.JsonObject sent = AppTest.account()
				.getAsJsonArray("goodsShares").get(0).getAsJsonObject();
		// The server records the platform as "sinawb" and the share type as "4".
		assertEquals("sinawb", sent.get("cps").getAsString());
		assertEquals("4", sent.get("objType").getAsString());
		assertFalse(sent.has("objId"));
	}

	@Test
	public void openShopGoodsAskForTheRecommenderThenForTheBoundPhone() {
		for (com.google.gson.JsonElement goods : server.StandInServer.state().seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("articleId").getAsInt() == 501) {
				// Marking goods 501 as an open-shop item in the server's seed makes adding it to
				// the cart go through the recommender and phone checks.
				goods.getAsJsonObject().addProperty("openShop", true);
			}
		}
		GoodsDetailsActivity details = openGoods(501);
		details.mAddShopcart.performClick();
		AppTest.settle();
		// 4001: no recommender; the phone is bound, so the personal file opens.
		Intent file = shadowOf(details).getNextStartedActivity();
		assertEquals(MemberPeopleInformationSaveActivity.class.getName(), file.getComponent().getClassName());
		// personalFile 2 is the extra the personal file screen gets when opened from this check.
		assertEquals(2, file.getIntExtra("personalFile", 0));
		com.google.gson.JsonObject account = AppTest.account();
		// A recommender is now set and the binding flag is the string "false", so the next add
		// passes the first check and stops at the second.
		account.addProperty("referrer", "13800000002");
		account.addProperty("isBindingMobile", "false");
		details.mAddShopcart.performClick();
		AppTest.settle();
		// 4002: no bound phone; the phone binding opens.
		Intent bind = shadowOf(details).getNextStartedActivity();
		assertEquals(MemberAccountSecurityBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
		// BindOrAlter 1 is the extra the phone screen gets when opened to bind a phone.
		assertEquals(1, bind.getIntExtra("BindOrAlter", 0));
		// Neither attempt added the goods: the cart count stays at 3.
		assertEquals("3", details.mShopcartCount.getText().toString());
	}

	@Test
	public void promotionOpensItsWebPageOrItsGoodsList() {
		// A promotion with an app page address; type "2" and id 88 are what its goods list
		// receives later.
		com.google.gson.JsonObject promotion = new com.google.gson.JsonObject();
		promotion.addProperty("id", 88);
		promotion.addProperty("type", "2");
		promotion.addProperty("title", "美妆节");
		promotion.addProperty("description", "满199减20");
		promotion.addProperty("activityAppUrl", "http://127.0.0.1/act/88.html");
		for (com.google.gson.JsonElement goods : server.StandInServer.state().seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("articleId").getAsInt() == 501) {
				goods.getAsJsonObject().add("promotion", promotion);
			}
		}
		// The details are opened after the seed change, so the answer for 501 carries the
		// promotion.
		GoodsDetailsActivity details = openGoods(501);
		assertEquals("满199减20", text(details, R.id.fragment_goods_detail_promotion_info));
		details.findViewById(R.id.fragment_goods_detail_promotion_layout).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(HomeWebviewActivity.class.getName(), web.getComponent().getClassName());
		// With an app page address, the promotion opens the web view at that address.
		assertEquals("http://127.0.0.1/act/88.html", web.getStringExtra("clickImageUrl"));
		// Without an app page the promotion's goods list opens.
		promotion.addProperty("activityAppUrl", "");
		// The promotion object is still the one inside the seed goods, so emptying its address
		// above changes what this new open receives.
		details = openGoods(501);
		details.findViewById(R.id.fragment_goods_detail_promotion_layout).performClick();
		Intent more = shadowOf(details).getNextStartedActivity();
		assertEquals(MoreDetailActivity.class.getName(), more.getComponent().getClassName());
		// The goods list gets the promotion's id, type and title as extras.
		assertEquals(88, more.getIntExtra("objId", 0));
		assertEquals("2", more.getStringExtra("type"));
		assertEquals("美妆节", more.getStringExtra("title"));
	}

	@Test
	public void openingAGoodsAgainMovesItToTheFrontOfTheHistory() {
		// Opening 501, then 503, then 501 again: the second open of 501 moves it from index 1 to
		// index 0 instead of adding a third entry.
		openGoods(501);
		openGoods(503);
		openGoods(501);
		// The history is read back from CacheUtil as a list of goods beans.
		java.util.ArrayList<com.bellaria.bean.GoodsDetailsBean> history = com.util.cache.CacheUtil.get(java.util.ArrayList.class,
				com.bellaria.bean.GoodsDetailsBean.class);
		assertEquals(2, history.size());
		// Goods ids are held as strings in the cached beans.
		assertEquals("501", history.get(0).getArticleId());
		assertEquals("503", history.get(1).getArticleId());
	}
}
