/*
 * Drives the agent shop screens for a logged-in user. signIn swaps the stored user where a test
 * needs another level or shop state. Menu entries are clicked by position on the proxy_display
 * list, and the started intent is checked; where the test goes on, the next screen is built from
 * that intent by hand. The shop form is driven through the title bar's right-hand switcher, whose
 * text names the next action. The shop record is read back from the server seed to see the state
 * each action leaves.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.google.gson.JsonObject;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** The agent shop: ShopCenterActivity (nothing starts it) and the shop info and account screens of its menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopCenterJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void shopCenterShowsTheShopStateAndOpensTheGoodsManager() {
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		AppTest.settle();
		// The welcome text joins the user name with a fixed suffix.
		assertEquals(AppTest.USER + ",欢迎您", text(center, R.id.text_welcome));
		assertEquals("店铺已开通", text(center, R.id.shop_state));

		ListView menu = (ListView) center.findViewById(R.id.proxy_display);
		// Menu position 5 opens the goods manager.
		menu.performItemClick(null, 5, 0);
		assertEquals(ShopGoodsManagerActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void selfRunEntriesNeedALevelAboveTwo() {
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		AppTest.settle();
		((ListView) center.findViewById(R.id.proxy_display)).performItemClick(null, 4, 0);
		assertNull(shadowOf(center).getNextStartedActivity());
		assertEquals("您当前是银卡会员,您还没有自营商品权益，当您到达金卡以上会员并激活后，即可拥有自营商品权益，请努力升级吧。",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountShowsTheShopStateAndTotal() {
		// Stores a level 3 user, above two, so the same position 4 now opens the shop account
		// screen.
		signIn("{\"userId\":\"10001\",\"userName\":\"13800000001\",\"userLevelId\":\"3\"}");
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		AppTest.settle();
		((ListView) center.findViewById(R.id.proxy_display)).performItemClick(null, 4, 0);
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(ShopAccountActivity.class.getName(), next.getComponent().getClassName());

		ShopAccountActivity account = Robolectric.buildActivity(ShopAccountActivity.class, next).setup().get();
		assertEquals("店铺已开通", text(account, R.id.shop_status));
		// The account total comes from the seed, shown with the full-width yuan sign.
		assertEquals("￥356.80", text(account, R.id.shop_money));
	}

	@Test
	public void attorneyWithoutAShopIsOfferedToOpenOne() {
		// An attorney whose shopId is 0 has no shop, so building the center raises the offer
		// dialog straight away.
		signIn("{\"userId\":\"10001\",\"userName\":\"13800000001\",\"isAttorney\":\"1\",\"shopId\":0}");
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜你,你已经拥有开店权益,是否立即开通", shadowOf(dialog).getMessage().toString());
		// Here the negative button is the one that accepts the offer and leads to
		// ShopToAddActivity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTest.settle();
		Intent toAdd = shadowOf(center).getNextStartedActivity();
		assertEquals(ShopToAddActivity.class.getName(), toAdd.getComponent().getClassName());

		ShopToAddActivity add = Robolectric.buildActivity(ShopToAddActivity.class, toAdd).setup().get();
		// The right-hand title action moves on to the shop form.
		titleRight(add).performClick();
		assertEquals(ShopEditActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editingTheOpenShopSendsItForReviewAndWithdrawingRefusesIt() {
		ShopEditActivity edit = Robolectric.buildActivity(ShopEditActivity.class).setup().get();
		AppTest.settle();
		assertEquals("小雅的小店", text(edit, R.id.shop_name_text));
		assertEquals("修改", titleRight(edit).getText().toString());

		// The first click switches the form into editing, and the second click saves the new name.
		titleRight(edit).performClick();
		AppTest.settle();
		type(edit, R.id.shop_name, "小雅美妆");
		titleRight(edit).performClick();
		AppTest.settle();
		JsonObject shop = shop();
		assertEquals("小雅美妆", shop.get("shopName").getAsString());
		// Saving sends the shop to review: state 1 on the server and the review status on screen,
		// with the action now 撤销.
		assertEquals(1, shop.get("state").getAsInt());
		assertEquals("店铺审核中", text(edit, R.id.shop_status));
		assertEquals("撤销", titleRight(edit).getText().toString());

		// Withdrawing sets state -1, which the screen shows as refused, and the action returns to
		// 修改.
		titleRight(edit).performClick();
		AppTest.settle();
		assertEquals(-1, shop().get("state").getAsInt());
		assertEquals("店铺审核不通过", text(edit, R.id.shop_status));
		assertEquals("修改", titleRight(edit).getText().toString());
	}

	@Test
	public void shopFormChecksItsFieldsInOrder() {
		ShopEditActivity edit = Robolectric.buildActivity(ShopEditActivity.class).setup().get();
		AppTest.settle();
		titleRight(edit).performClick();
		AppTest.settle();
		// All three fields are wrong together, so each click reports only the first failing check:
		// name, then the six-digit postal code, then the eleven-digit phone.
		type(edit, R.id.shop_area_code, "2001");
		type(edit, R.id.shop_link_phone, "138");
		type(edit, R.id.shop_name, "");
		titleRight(edit).performClick();
		assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.shop_name, "小雅美妆");
		titleRight(edit).performClick();
		assertEquals("邮政编码长度为6", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.shop_area_code, "200120");
		titleRight(edit).performClick();
		assertEquals("联系电话长度为11", ShadowToast.getTextOfLatestToast());
		// No save reached the server, so the shop keeps its seeded state 2.
		assertEquals(2, shop().get("state").getAsInt());
	}

	/**
	 * Replaces the stored user with one parsed from the given JSON, so screens built afterwards
	 * read that user.
	 */
	private static void signIn(String user) {
		UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), JsonParser2.parseObject(user, UserInfoBean.class));
	}

	/**
	 * Reads the user's shop from the server's live seed, so it reflects what the screens saved.
	 */
	private static JsonObject shop() {
		return StandInServer.state().seed.getAsJsonObject("agentShops").getAsJsonObject(AppTest.USER)
				.getAsJsonObject("shop");
	}

	/**
	 * The right title action sits in a ViewSwitcher. Only the current child is the visible button,
	 * and its text changes with the shop's state.
	 */
	static TextView titleRight(Activity activity) {
		return (TextView) ((ViewSwitcher) activity.findViewById(R.id.title_right_switcher)).getCurrentView();
	}
}
