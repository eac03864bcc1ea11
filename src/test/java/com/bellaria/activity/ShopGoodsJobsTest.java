/*
 * Checks the agent shop's goods screens for the logged-in user: the manager's two lists, the
 * searchable list for adding agent goods, and the member shop grid with its store share. Rows come
 * from AppTest.row and are clicked directly. Adds and deletes are confirmed by reading the user's
 * agentIds array in the server seed, which those actions change.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.row;
import static support.AppTest.text;
import static support.AppTest.type;

import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellaria.share.activity.ShareSendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import support.AppTest;

/** The agent shop's goods: ShopGoodsManagerActivity, ShopGoodsAgentAddActivity, MemberAgentShopActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void managerListsBothKindsOpensDetailsAndDeletesAgentGoods() {
		ShopGoodsManagerActivity manager = Robolectric.buildActivity(ShopGoodsManagerActivity.class).setup().get();
		AppTest.settle();
		ListView agent = (ListView) manager.findViewById(R.id.list_1);
		ListView self = (ListView) manager.findViewById(R.id.list_2);
		// list_1 holds the agent goods and list_2 the self-run goods.
		assertEquals("保湿面霜", text(agent, 0, R.id.textProductName));
		assertEquals(1, self.getAdapter().getCount());

		agent.performItemClick(null, 0, 0);
		Intent details = shadowOf(manager).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The detail intent carries the good's id as the int extra "proId".
		assertEquals(501, details.getIntExtra("proId", 0));

		row(agent, 0).findViewById(R.id.goods_share).performClick();
		Intent share = shadowOf(manager).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		// Sharing one good uses type "4", while sharing the whole store below uses "2".
		assertEquals("4", share.getStringExtra("type"));

		row(agent, 0).findViewById(R.id.goods_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Deletion waits for the dialog's positive button. Only then does the id leave the server
		// list and the empty view show.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals(0, agentIds().size());
		assertEquals(View.VISIBLE, agent.getEmptyView().getVisibility());
	}

	@Test
	public void agentAddSearchesTitlesAndAddsGoods() {
		ShopGoodsAgentAddActivity add = Robolectric.buildActivity(ShopGoodsAgentAddActivity.class).setup().get();
		AppTest.settle();
		ListView list = (ListView) add.findViewById(R.id.list);
		// Three goods can be added at first. The title search is checked without settling.
		assertEquals(3, list.getAdapter().getCount());

		type(add, R.id.search_input, "湿巾");
		add.findViewById(R.id.btn_search).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("婴儿湿巾", text(list, 0, R.id.text));

		row(list, 0).findViewById(R.id.expandable_toggle_button).performClick();
		AppTest.settle();
		// The ids are stored as strings, so the check compares against the string "502".
		assertTrue(agentIds().contains(new JsonPrimitive("502")));
		assertFalse(row(list, 1).findViewById(R.id.expandable_toggle_button).isEnabled());
	}

	@Test
	public void myShopShowsTheShopGoodsAndSharesTheStore() {
		MemberAgentShopActivity shop = Robolectric.buildActivity(MemberAgentShopActivity.class).setup().get();
		AppTest.settle();
		assertEquals(2, ((AdapterView<?>) shop.findViewById(R.id.gridview)).getAdapter().getCount());

		shop.findViewById(R.id.title_right_text).performClick();
		Intent share = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("2", share.getStringExtra("type"));
		// The store link ends with the user name as its query parameter.
		assertTrue(share.getStringExtra("shareUrl").endsWith("product/store.html?username=" + AppTest.USER));
		ShareSendActivity sender = Robolectric.buildActivity(ShareSendActivity.class, share).setup().get();
		sender.findViewById(R.id.share_qq_zone).performClick();
		// Choosing a share target closes the share screen.
		assertTrue(sender.isFinishing());
	}

	/**
	 * A live view into the seed, so it shows the deletions and additions made through the screens.
	 */
	private static JsonArray agentIds() {
		return StandInServer.state().seed.getAsJsonObject("agentShops").getAsJsonObject(AppTest.USER)
				.getAsJsonArray("agentIds");
	}
}
