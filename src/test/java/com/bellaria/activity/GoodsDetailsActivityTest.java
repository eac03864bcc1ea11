package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.openGoods;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Goods details: loading a product, following it, adding it to the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	@Test
	public void loadsTheProductWithTitleAndCartButton() {
		AppTest.login();
		GoodsDetailsActivity activity = openGoods(501);
		TextView title = (TextView) activity.findViewById(R.id.fragment_goods_detail_title);
		assertTrue(title.getText().toString().contains("保湿面霜"));
		// mAddShopcart and mShopcartCount are read as fields of the activity rather than looked up
		// by id.
		assertEquals("加入购物车", activity.mAddShopcart.getText().toString());
		// The seed user's cart holds three goods.
		assertEquals("3", activity.mShopcartCount.getText().toString());
	}

	/** Nothing starts the goods description screen; it is run from its own intent. */
	@Test
	public void goodsDescriptionAddsToTheCartFromItsBuyBar() {
		AppTest.login();
		// The browser screen takes an opened details screen's goodsDetails as its "detail" extra,
		// so goods 501 is loaded first.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsBrowserActivity.class)
				.putExtra("detail", AppTest.openGoods(501).goodsDetails);
		GoodsBrowserActivity browser = Robolectric.buildActivity(GoodsBrowserActivity.class, intent).setup().get();
		AppTest.settle();
		TextView buy = (TextView) browser.findViewById(R.id.activity_goods_detail_goods_add_shoppingcar);
		assertEquals("加入购物车", buy.getText().toString());
		buy.performClick();
		AppTest.settle();
		// Adding from the browser's buy bar raises the badge from the seed's 3 to 4, as the
		// details screen does.
		assertEquals("4", ((TextView) browser.findViewById(R.id.activity_goods_detail_goods_shopcart_count)).getText().toString());
	}

	@Test
	public void addToCartRaisesTheBadge() {
		AppTest.login();
		GoodsDetailsActivity activity = openGoods(501);
		activity.mAddShopcart.performClick();
		AppTest.settle();
		assertEquals("4", activity.mShopcartCount.getText().toString());
	}

	@Test
	public void followThenUnfollow() {
		AppTest.login();
		GoodsDetailsActivity activity = openGoods(501);
		View follow = activity.findViewById(R.id.activity_goods_detail_follow_layout);
		follow.performClick();
		AppTest.settle();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// A second tap on the same control undoes the follow, so the toast changes to the unfollow
		// message.
		follow.performClick();
		AppTest.settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soldOutGoodsCannotBeAdded() {
		AppTest.login();
		GoodsDetailsActivity activity = openGoods(503);
		// 503 is sold out, so the button shows the sold-out label and a tap gives the out-of-stock
		// toast.
		assertEquals("售罄", activity.mAddShopcart.getText().toString());
		activity.mAddShopcart.performClick();
		assertEquals("抱歉, 商品缺货或已下架~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAsksALoggedOutUserToLogIn() {
		// There is no login in this test, so sharing shows a toast and starts the login screen.
		GoodsDetailsActivity activity = openGoods(501);
		activity.findViewById(R.id.activity_goods_detail_share_layout).performClick();
		assertEquals("登录后才能分享", ShadowToast.getTextOfLatestToast());
		assertEquals(MemberLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownProductShowsTheServerMessage() {
		// 999 is not in the seed, and the server's message is shown as the toast.
		openGoods(999);
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
	}
}
