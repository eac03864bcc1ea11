/*
 * Drives the micro-shop screens against the local server: the home card and the screens it opens,
 * the customer list with sorting, paging and detail, today's tasks, reordering agent goods, member
 * messages, and the shop and good web pages with sharing. Navigation is checked through the
 * started intent and its extras; the next screen is built only when the test goes on inside it.
 * Server data is seeded or read through StandInServer.state().seed and AppTest.account(), and both
 * screens and seed are checked after AppTest.settle. clickRow and the header-offset sums skip the
 * list's header views, so row numbers count data rows only.
 */
package com.bellaria.microshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.list;
import static support.AppTest.text;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.microshop.adapter.AgentGoodAdapter;
import com.bellaria.microshop.bean.CustomerListBean;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** Micro shop home (963), customers (964/965), today's tasks (955) and the agent goods order (961/962). */
@RunWith(RobolectricTestRunner.class)
public class MicroShopHomeJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static void clickRow(ListView listView, int row) {
		// Turns a data row into an adapter position by skipping header views; with one header, row
		// 1 becomes position 2.
		int position = row + listView.getHeaderViewsCount();
		// The same number is passed as both position and id.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
	}

	@Test
	public void homeShowsTheShopCardAndOpensWalletAndTasks() {
		MicroShopHomePageActivity home = Robolectric.buildActivity(MicroShopHomePageActivity.class).setup().get();
		AppTest.settle();
		assertEquals("小雅微店", text(home, R.id.activity_micro_shop_home_nickName));
		assertEquals("¥80.00", text(home, R.id.activity_micro_shop_home_canBeWithDraw));
		assertEquals("¥128.50", text(home, R.id.activity_micro_shop_home_TransactionAmount));
		// On this card the transaction amount is the withdrawable plus the withdrawn amount: 80.00
		// + 48.50 = 128.50.
		assertEquals("¥48.50", text(home, R.id.activity_micro_shop_home_haveWithDraw));

		home.findViewById(R.id.activity_micro_shop_home_canBeWithDrawLayout).performClick();
		Intent wallet = shadowOf(home).getNextStartedActivity();
		assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
		// The wallet receives the withdrawable amount as a string without the currency sign.
		assertEquals("80.00", wallet.getStringExtra("canBeWithDraw"));

		home.findViewById(R.id.activity_micro_shop_myTaskLayout).performClick();
		Intent tasks = shadowOf(home).getNextStartedActivity();
		assertEquals(TodayTaskListActivity.class.getName(), tasks.getComponent().getClassName());
		// The tasks screen receives the shop id 2001 as an int extra; -1 only shows up if it is
		// missing.
		assertEquals(2001, tasks.getIntExtra("shop", -1));
	}

	@Test
	public void homeOfAnUnknownUserShowsTheErrorAndCloses() {
		// Replaces the saved user with an id the server has no data for, so the home load fails.
		com.bellaria.user.UserPrefs.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(),
				com.util.json.JsonParser2.parseObject("{\"userId\":\"99999\",\"userName\":\"x\",\"userLevelId\":\"1\"}",
						com.bellaria.bean.UserInfoBean.class));
		MicroShopHomePageActivity home = Robolectric.buildActivity(MicroShopHomePageActivity.class).setup().get();
		AppTest.settle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The failed load both shows the login toast and closes the screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void customersSortByTimeThenSpendingAndOpenOrders() {
		CustomerListingActivity customers = Robolectric.buildActivity(CustomerListingActivity.class).setup().get();
		AppTest.settle();
		ListView listView = list(customers, R.id.activity_customer_listView);
		// First load: last purchase time, latest first.
		assertEquals("阿梅", ((CustomerListBean.ListInfo) listView.getAdapter().getItem(listView.getHeaderViewsCount())).getWxName());

		// Tapping the spending header switches the sort key and reloads from the server.
		customers.findViewById(R.id.activity_customer_spendingOrderLayout).performClick();
		AppTest.settle();
		// Spending, the direction flipped to rising: the smaller total first.
		assertEquals("小林", ((CustomerListBean.ListInfo) listView.getAdapter().getItem(listView.getHeaderViewsCount())).getWxName());

		// Row 1 in the spending order is the customer who was first by time, as the detail's
		// nickname confirms.
		clickRow(listView, 1);
		Intent next = shadowOf(customers).getNextStartedActivity();
		assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, next).setup().get();
		AppTest.settle();
		assertEquals("阿梅", text(detail, R.id.activity_customer_detail_nickName));
		assertEquals("¥168.80", text(detail, R.id.activity_customer_detail_tradeAmount));
		ListView orders = list(detail, R.id.activity_customer_detail_listView);
		// Two orders for this customer once header and footer are taken off.
		assertEquals(2, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
		// The second order's click passes its order number as orderId.
		clickRow(orders, 1);
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(SaleOrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("SO20240503003", order.getStringExtra("orderId"));
	}

	@Test
	public void todayTasksListTheActivitiesAndOpenTheirOrders() {
		TodayTaskListActivity tasks = Robolectric.buildActivity(TodayTaskListActivity.class,
				new Intent().putExtra("shop", 2001).putExtra("level", 1)).setup().get();
		AppTest.settle();
		ListView listView = list(tasks, R.id.activity_today_task_list);
		assertEquals(2, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		// The second task row sits one past the header views.
		android.view.View row = listView.getAdapter().getView(listView.getHeaderViewsCount() + 1, null, listView);
		assertEquals("母婴专场：售出1单", text(row, R.id.item_activity_task_describe));
		// The see-order control inside the row, not the row itself, starts the order screen with
		// the task's activity code.
		row.findViewById(R.id.item_activity_task_see_order).performClick();
		Intent next = shadowOf(tasks).getNextStartedActivity();
		assertEquals(SaleActivityOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("A002", next.getStringExtra("activityCode"));
	}

	@Test
	public void movedAgentGoodsAreSavedOnBack() {
		MicroShopSortActivity sort = Robolectric.buildActivity(MicroShopSortActivity.class).setup().get();
		AppTest.settle();
		android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) sort.findViewById(R.id.microshop_sort_recyclerview);
		assertEquals(3, recycler.getAdapter().getItemCount());
		// What the ItemTouchHelper callback does when the first good is dragged to the end.
		((AgentGoodAdapter) recycler.getAdapter()).onItemMove(0, 2);

		// Back with unsaved moves asks in a dialog instead of leaving straight away.
		sort.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's right button saves; the toast and the closing screen follow the server's
		// reply, hence settle.
		dialog.findViewById(R.id.common_dialog_right_btn).performClick();
		AppTest.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sort.isFinishing());
		// The server now stores the goods in the moved order: 501 went from first to last.
		assertEquals("[502,503,501]", ids());
	}

	@Test
	public void memberMessagesShowNewestFirstAndAnOrderMessageOpensTheOrders() {
		MemberMessageActivity messages = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();
		AppTest.settle();
		ListView listView = list(messages, R.id.activity_member_message_list);
		assertEquals(2, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		android.view.View first = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		assertEquals("订单已发货", text(first, R.id.item_activity_member_message_title));
		assertEquals(android.view.View.GONE, first.findViewById(R.id.item_activity_member_message_click_layout).getVisibility());
		android.view.View second = listView.getAdapter().getView(listView.getHeaderViewsCount() + 1, null, listView);
		assertEquals("查看订单", text(second, R.id.item_activity_member_message_click_text));
		second.findViewById(R.id.item_activity_member_message_click_layout).performClick();
		assertEquals(com.bellaria.activity.OrderGoodsActivity.class.getName(),
				shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds a bracketed list of the ids the server stores for this user's agent goods, in stored
	 * order; a comma goes in only once something follows the opening bracket, e.g. [502,503,501].
	 */
	private static String ids() {
		StringBuilder ids = new StringBuilder("[");
		for (com.google.gson.JsonElement good : StandInServer.state().seed.getAsJsonObject("agentGoods").getAsJsonArray(AppTest.USER_ID)) {
			ids.append(ids.length() > 1 ? "," : "").append(good.getAsJsonObject().get("id").getAsString());
		}
		return ids.append("]").toString();
	}

	@Test
	public void homeOpensMessagesCustomersAndSalesOnceLoaded() {
		MicroShopHomePageActivity home = Robolectric.buildActivity(MicroShopHomePageActivity.class).setup().get();
		AppTest.settle();
		int[] layouts = { R.id.activity_micro_shop_myMessageLayout, R.id.activity_micro_shop_myCustomerLayout,
				R.id.activity_micro_shop_homemySaleListLayout };
		Class<?>[] screens = { OfficialAndSystemMessageActivity.class, CustomerListingActivity.class, SaleOrderActivity.class };
		for (int i = 0; i < layouts.length; i++) {
			// Each entry has to be clickable once the home data has loaded.
			assertTrue(home.findViewById(layouts[i]).isClickable());
			home.findViewById(layouts[i]).performClick();
			// Each click must start the screen at the same index of screens.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shopPageSharesTheShopThenAGoodAndShowsTheWeChatNotice() throws Exception {
		MicroShopHomePageActivity home = Robolectric.buildActivity(MicroShopHomePageActivity.class).setup().get();
		AppTest.settle();
		home.findViewById(R.id.activity_micro_shop_home_reviewMyShopLayout).performClick();
		MicroShopShopDetailActivity shop = Robolectric.buildActivity(MicroShopShopDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The shop domain comes from the app's Config, so the expected URLs follow whatever it
		// holds.
		String domain = coffee.frame.Config.getInstance((coffee.frame.App) shop.getApplication()).getMICROSHOP_DOMAIN();
		android.webkit.WebView web = (android.webkit.WebView) shop.findViewById(R.id.activity_microshop_shop_webview);
		// The shop page is loaded with isApp=1 appended.
		assertEquals(domain + "index.do?shopId=2001&isApp=1", shadowOf(web).getLastLoadedUrl());
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		// The shadow WebView only records loads, so the test reports the page finish itself before
		// sharing.
		client.onPageFinished(web, domain + "index.do?shopId=2001&isApp=1");
		shop.findViewById(R.id.title_right_text).performClick();
		Intent share = shadowOf(shop).getNextStartedActivity();
		assertEquals(com.bellaria.share.activity.ShareSendActivity.class.getName(), share.getComponent().getClassName());
		// The shared link is the loaded one without isApp=1.
		assertEquals(domain + "index.do?shopId=2001", share.getStringExtra("shareUrl"));

		// A good's link carries its title, price and picture in "description" (Base64).
		String description = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(
				"滋润口红,59.00,upload/p/1.jpg".getBytes("UTF-8")), "UTF-8");
		String good = domain + "productDetail.do?productId=P1001&description=" + description + "&shopId=2001";
		// The client takes over the good's link, returning true, and loads it itself with isApp=1
		// added.
		assertTrue(client.shouldOverrideUrlLoading(web, good));
		assertEquals(good + "&isApp=1", shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, good + "&isApp=1");
		shop.findViewById(R.id.title_right_text).performClick();
		share = shadowOf(shop).getNextStartedActivity();
		assertEquals("滋润口红", share.getStringExtra("title"));
		// Title and content come from the description fields: the first field is the title, the
		// second the price shown after the fixed price label.
		assertEquals("品质惊喜价：¥ 59.00", share.getStringExtra("content"));
		assertEquals(good, share.getStringExtra("shareUrl"));

		// A link with the pzapp: scheme is handled as a command to show a notice dialog rather
		// than loaded.
		client.shouldOverrideUrlLoading(web, "pzapp:showdialog?message=good");
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("分享至微信后，请在微信中下单。", text(notice, R.id.common_dialog_content));
		notice.findViewById(R.id.common_dialog_right_btn).performClick();
		// The dialog's right button closes it.
		assertTrue(!notice.isShowing());
	}

	@Test
	public void goodPageSharesTheFollowedLinkWithoutTheAppFlag() {
		// The good is built from JSON and passed whole as the good extra, with shop id 2001 beside
		// it.
		com.bellaria.microshop.bean.AgentGood good = com.util.json.JsonParser2.parseObject("{\"id\":501,\"productCode\":\"P1001\",\"agented\":true}",
				com.bellaria.microshop.bean.AgentGood.class);
		MicroShopGoodDetailActivity page = Robolectric.buildActivity(MicroShopGoodDetailActivity.class,
				new Intent().putExtra("good", good).putExtra("shop", 2001)).setup().get();
		String domain = coffee.frame.Config.getInstance((coffee.frame.App) page.getApplication()).getMICROSHOP_DOMAIN();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.activity_microshop_goods_webview);
		// The loaded URL carries the product code, the shop, action=1 and isApp=1.
		assertEquals(domain + "productDetail.do?productId=P1001&shopId=2001&action=1&isApp=1", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.title_right_text).performClick();
		assertEquals(domain + "productDetail.do?productId=P1001&shopId=2001&action=1",
				shadowOf(page).getNextStartedActivity().getStringExtra("shareUrl"));

		// A link the page follows becomes the new share target, again shared without isApp.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, domain + "productDetail.do?productId=P1002&shopId=2001&action=0");
		page.findViewById(R.id.title_right_text).performClick();
		assertEquals(domain + "productDetail.do?productId=P1002&shopId=2001&action=0",
				shadowOf(page).getNextStartedActivity().getStringExtra("shareUrl"));
	}
	@Test
	public void memberMessageRowsOpenAfterSalePayForAnotherAndTheRewardPage() {
		// Adds three messages of types 2, 3 and 4 with falling times; the assertions read them as
		// rows 0 to 2 in this order, newest first, and each parameters value is itself a JSON
		// string.
		com.google.gson.JsonArray stored = AppTest.account().getAsJsonArray("messages");
		stored.add(com.google.gson.JsonParser.parseString("{\"time\":1714600000000,\"title\":\"售后已受理\",\"content\":\"\",\"type\":2,"
				+ "\"parameters\":\"{\\\"afterServiceId\\\":\\\"AS1001\\\"}\"}"));
		stored.add(com.google.gson.JsonParser.parseString("{\"time\":1714590000000,\"title\":\"好友已代付\",\"content\":\"\",\"type\":3,\"parameters\":\"\"}"));
		stored.add(com.google.gson.JsonParser.parseString("{\"time\":1714580000000,\"title\":\"恭喜中奖\",\"content\":\"\",\"type\":4,"
				+ "\"parameters\":\"{\\\"url\\\":\\\"topic/prize.do?u=${userId}\\\"}\"}"));
		MemberMessageActivity messages = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();
		AppTest.settle();
		ListView listView = list(messages, R.id.activity_member_message_list);
		String[] labels = { "查看售后订单", "查看代付订单", "点击领奖" };
		android.view.View[] rows = new android.view.View[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = listView.getAdapter().getView(listView.getHeaderViewsCount() + i, null, listView);
			assertEquals(labels[i], ((TextView) rows[i].findViewById(R.id.item_activity_member_message_click_text)).getText().toString());
		}
		rows[0].findViewById(R.id.item_activity_member_message_click_layout).performClick();
		Intent afterSale = shadowOf(messages).getNextStartedActivity();
		assertEquals(com.bellaria.afterservice.activity.AfterServiceOrderDetailActivity.class.getName(), afterSale.getComponent().getClassName());
		assertEquals("AS1001", afterSale.getStringExtra("afterServiceId"));
		rows[1].findViewById(R.id.item_activity_member_message_click_layout).performClick();
		assertEquals(com.bellaria.anotherpay.activity.OrderAnotherPayActivity.class.getName(),
				shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
		rows[2].findViewById(R.id.item_activity_member_message_click_layout).performClick();
		// The prize page is started through the application context, so it is read from the
		// application's shadow, not the activity's.
		Intent prize = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.bellaria.activity.HomeWebviewActivity.class.getName(), prize.getComponent().getClassName());
		// The ${userId} placeholder in the stored URL is replaced with the logged-in user's id,
		// and the type extra is topic.
		assertEquals("topic/prize.do?u=" + AppTest.USER_ID, prize.getStringExtra("clickImageUrl"));
		assertEquals("topic", prize.getStringExtra("type"));
	}
	@Test
	public void customersLoadTheNextPageFromTheFooter() {
		com.google.gson.JsonArray stored = StandInServer.state().seed.getAsJsonObject("customers").getAsJsonArray(AppTest.USER_ID);
		// Adds ten customers, ids 400 to 409, each lastPurchaseTime one millisecond later than the
		// one before; with the two seeded customers that makes twelve, so a page of ten leaves two
		// for the footer load.
		for (int i = 0; i < 10; i++) {
			stored.add(com.google.gson.JsonParser.parseString("{\"id\":" + (400 + i) + ",\"wxImgUrl\":\"\",\"wxName\":\"客户" + i
					+ "\",\"lastPurchaseTime\":\"" + (1714000000000L + i) + "\",\"lastVistTime\":\"1714000000000\",\"purchaseTime\":\"1\","
					+ "\"tradeTotalAmount\":\"1.00\",\"orders\":[]}"));
		}
		CustomerListingActivity customers = Robolectric.buildActivity(CustomerListingActivity.class).setup().get();
		AppTest.settle();
		XListView xList = (XListView) customers.findViewById(R.id.activity_customer_listView);
		ListView listView = xList.getListView();
		assertEquals(10, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		// Clicking the footer layout loads the next page.
		xList.mFooterLayout.performClick();
		AppTest.settle();
		assertEquals(12, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		// The first added customer has the earliest purchase time, so in latest-first order it is
		// the twelfth row, index 11.
		assertEquals("客户0", ((CustomerListBean.ListInfo) listView.getAdapter().getItem(listView.getHeaderViewsCount() + 11)).getWxName());
	}
}
