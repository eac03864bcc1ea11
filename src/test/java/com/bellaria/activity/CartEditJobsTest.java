package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bellaria.adapter.ShoppingListAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.OrderBean;
import com.bellaria.dao.ShopCartDao;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.util.cache.CacheUtil;
import com.util.db.DatabaseHelper;
import com.veldebex.activity.R;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;
import support.AppTest;

/** The cart's add-price offers (NewGoodsPresentActivity, 810) and the local shopping list (t_order). */
@RunWith(RobolectricTestRunner.class)
public class CartEditJobsTest {
	private State.User user;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		user = AppTest.user();
	}

	/** The wipes (502) come with an add-price offer of cotton pads once 30 yuan of them are chosen. */
	private ActivityController<CanGoBackShopCartActivity> openCartWithOffer() {
		// This adds one offer: buying 30 yuan of goods 502 lets present 601 be taken for 1 yuan.
		// It is added before the cart is built so the cart's first load includes it.
		user.account.add("cartActivities", JsonParser.parseString("[{\"activityId\":41,\"activity\":\"满30加1元换购\","
				+ "\"description\":\"满30元加1元换购化妆棉\",\"activityType\":0,\"buyAmount\":\"30.00\",\"articleIds\":[502],"
				+ "\"presents\":[{\"id\":601,\"title\":\"化妆棉\",\"image\":\"upload/goods/601.jpg\",\"price\":\"1.00\",\"count\":1}]}]"));
		// The controller is returned rather than only the activity, so a test can pause and resume
		// the cart to make it load again.
		ActivityController<CanGoBackShopCartActivity> controller = Robolectric.buildActivity(CanGoBackShopCartActivity.class).setup();
		AppTest.settle();
		return controller;
	}

	private NewGoodsPresentActivity openOffer(CanGoBackShopCartActivity cart) {
		// The offer link in the cart starts the offer screen as a plain activity. Its intent is
		// used to build that screen.
		cart.findViewById(R.id.shopcart_item_add_text).performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(NewGoodsPresentActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(NewGoodsPresentActivity.class, next).setup().get();
	}

	@Test
	public void addPriceGoodsChosenShowInTheCart() {
		ActivityController<CanGoBackShopCartActivity> controller = openCartWithOffer();
		CanGoBackShopCartActivity cart = controller.get();
		// Before any goods are selected, the link shows the view-offer label.
		assertEquals("查看换购", text(cart.getWindow().getDecorView(), R.id.shopcart_item_add_text));
		cart.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		// Selecting all meets the 30 yuan condition, so the label turns to the choose-offer label.
		assertEquals("选择换购", text(cart.getWindow().getDecorView(), R.id.shopcart_item_add_text));

		NewGoodsPresentActivity offer = openOffer(cart);
		ListView list = (ListView) offer.findViewById(R.id.activity_new_goods_present_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("化妆棉", text(row, R.id.gift_content));
		// Checking the present's row and then confirming sends the choice. The offer screen
		// finishes once the choice is accepted.
		row.findViewById(R.id.gift_check).performClick();
		offer.findViewById(R.id.activity_new_goods_present_confirm).performClick();
		AppTest.settle();
		assertTrue(offer.isFinishing());

		// Pausing and resuming the cart makes it load again, so the chosen present and the new
		// total appear under the redo label.
		controller.pause().resume();
		AppTest.settle();
		assertEquals("重新换购", text(cart.getWindow().getDecorView(), R.id.shopcart_item_add_text));
		assertEquals("化妆棉", text(cart.getWindow().getDecorView(), R.id.order_item_present_title));
		assertEquals("合计:¥129.80", text(cart.getWindow().getDecorView(), R.id.order_total_price));
	}

	@Test
	public void offerIsOnlyShownUntilItsConditionIsMet() {
		CanGoBackShopCartActivity cart = openCartWithOffer().get();
		NewGoodsPresentActivity offer = openOffer(cart);
		// With nothing selected the condition is unmet, so confirm stays hidden and no presentId
		// is stored on the server's offer.
		assertEquals(View.GONE, offer.findViewById(R.id.activity_new_goods_present_confirm).getVisibility());
		assertEquals(null, user.account.getAsJsonArray("cartActivities").get(0).getAsJsonObject().get("presentId"));
	}

	@Test
	public void confirmWithoutAChoiceIsRefused() {
		ActivityController<CanGoBackShopCartActivity> controller = openCartWithOffer();
		controller.get().findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		NewGoodsPresentActivity offer = openOffer(controller.get());
		// The condition is met here but no present is checked, so confirm only shows a toast
		// asking for a choice.
		offer.findViewById(R.id.activity_new_goods_present_confirm).performClick();
		assertEquals("请选择换购商品", ShadowToast.getTextOfLatestToast());
	}

	/** A goods row of the local cart whose details (cached as goods details open them) offer add-price cotton pads. */
	private static void saveLocalLine(int num) {
		// DatabaseHelper(true) is closed in the finally block, so it is released even when the
		// delete or insert throws.
		DatabaseHelper dh = new DatabaseHelper(true);
		try {
			// Earlier order rows are cleared so the list holds only this one line.
			dh.deleteByIds(OrderBean.class);
			OrderBean bean = new OrderBean();
			bean.setId(501);
			bean.setName("保湿面霜");
			bean.setPrice("89.00");
			bean.setNum(num);
			// present2 names the chosen add-price goods 61, which must match an article id in the
			// cached details below.
			bean.setPresent2("61");
			dh.insert(bean);
		} finally {
			dh.close();
		}
		// The offer needs 100 yuan of this goods and prices the gift at 9.90. Two creams at 89.00
		// make 178.00 and qualify; one cream makes 89.00 and does not.
		GoodsDetailsBean details = new Gson().fromJson("{\"present\":{\"presentId\":9,\"presentType\":2,\"buyAmount\":100,"
				+ "\"presentAmount\":\"9.90\",\"articles\":[{\"presentId\":61,\"presentName\":\"化妆棉\"}]}}", GoodsDetailsBean.class);
		// The cache key is the class name plus "_501", the goods id; the list looks the row's
		// details up under this key.
		CacheUtil.save(details, GoodsDetailsBean.class.getName() + "_501");
	}

	@Test
	public void shoppingListShowsTheLocalCartWithItsAddPriceGoods() {
		saveLocalLine(2);
		ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.listView);
		ListAdapter adapter = listView.getAdapter();
		// There are two rows: the goods line, then its gift line after it.
		assertEquals(2, adapter.getCount());

		View goods = adapter.getView(0, null, listView);
		assertEquals("保湿面霜", text(goods, R.id.shoppinglist_title));
		assertEquals("￥89.00", text(goods, R.id.shoppinglist_price));
		assertEquals("2", text(goods, R.id.shoppinglist_count));
		// The hint takes 9.90 from presentAmount in the cached details.
		assertEquals("再加9.90元可换购商品", text(goods, R.id.shoppinglist_gift_addprice));

		View gift = adapter.getView(1, null, listView);
		assertEquals("化妆棉", text(gift, R.id.shoppinglist_title));
		assertEquals("￥9.90", text(gift, R.id.shoppinglist_price));
		assertEquals(View.VISIBLE, gift.findViewById(R.id.shoppinglist_present_icon).getVisibility());
	}

	/** Three creams (267 yuan) under 20 off per full 100 yuan take the discount twice. */
	@Test
	public void shoppingListCountsAnOrderDiscountPerFullThreshold() {
		saveLocalLine(3);
		// This overwrites the cached details for 501 with an order discount of 20 per full 100
		// yuan and no present.
		CacheUtil.save(new Gson().fromJson("{\"orderDiscount\":{\"id\":5,\"orderMoneyTo\":100,\"discountValue\":20}}",
				GoodsDetailsBean.class), GoodsDetailsBean.class.getName() + "_501");
		ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
		ShoppingListAdapter adapter = (ShoppingListAdapter) ((ListView) list.findViewById(R.id.listView)).getAdapter();
		// 3 x 89.00 = 267.00 holds two full 100s, so discount id 5 maps to 2 x 20 = 40.
		assertEquals(Collections.singletonMap(5, 40), adapter.getDiscountMap());
	}

	/** A line with an add-price choice whose goods details are no longer cached is listed without its gifts. */
	@Test
	public void shoppingListShowsALineWhoseDetailsAreNotCached() {
		saveLocalLine(2);
		// With the cache entry gone, the present2 choice has no details to match, so only the
		// goods row is listed.
		CacheUtil.delete(GoodsDetailsBean.class, GoodsDetailsBean.class.getName() + "_501");
		ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.listView);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("保湿面霜", text(listView.getAdapter().getView(0, null, listView), R.id.shoppinglist_title));
	}

	@Test
	public void addPriceChoiceBelowTheThresholdIsDropped() {
		saveLocalLine(1);
		ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
		// One cream is 89.00, under the 100 yuan threshold. The list therefore shows one row and
		// sets present2 in the local table to an empty string.
		assertEquals("", ShopCartDao.getInstance().getAll().get(0).getPresent2());
	}
}
