/*
 * Exercises the community tab of the launcher screen under Robolectric: its tabs and article rows,
 * likes, sharing, comments and saving pictures. setUp launches the main screen, switches to the
 * community tab and keeps its pull-to-refresh list. Each test builds rows from that list's adapter
 * and taps views inside them, then checks toasts, started intents and saved files.
 */
package com.bellaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bellaria.activity.CommunityCommentActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.share.activity.CommunityShareSendActivity;
import com.veldebex.activity.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ScreenUtils;
import com.util.json.JsonParser2;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import coffee.frame.pull2refresh.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The community tab from the launcher's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

	/**
	 * The launcher screen and the community list it holds are shared by every test and rebuilt in
	 * setUp.
	 */
	private MainActivityGroup main;
	private XListView list;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		main = Robolectric.buildActivity(MainActivityGroup.class, launcher).setup().get();
		AppTest.settle();
		main.findViewById(R.id.activity_main_community).performClick();
		AppTest.settle();
		// Starts recorded while launching and switching tabs are cleared, so each test's
		// getNextStartedActivity sees only what its own tap started.
		shadowOf(main).clearNextStartedActivities();
		list = (XListView) main.findViewById(R.id.fragment_community_content_list);
	}

	private View row(int position) {
		// Each call builds a fresh row from the list's adapter with no view to reuse, so a row
		// shows the adapter's current data and not an earlier view's state.
		return list.getListView().getAdapter().getView(position, null, list.getListView());
	}

	@Test
	public void showsTheTabsAndTheFirstTabsArticlesWithTheirData() {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.fragment_community_tablayout);
		assertEquals(2, tabs.getTabCount());
		assertEquals("每日推荐", tabs.getTabAt(0).getText().toString());
		assertEquals("素材", tabs.getTabAt(1).getText().toString());
		// The list adapter is a HeaderViewListAdapter, so it is unwrapped to count only the two
		// articles.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter();
		assertEquals(2, adapter.getCount());
		View first = row(0);
		assertEquals("今日好物", text(first, R.id.item_fragment_community_title));
		assertEquals("¥89.00", text(first, R.id.item_fragment_community_good_price));
	}

	@Test
	public void likeTogglesTheCount() {
		TextView support = (TextView) row(0).findViewById(R.id.item_fragment_community_supportcount);
		assertEquals("1", support.getText().toString());
		support.performClick();
		assertEquals("2", support.getText().toString());
		// Worked example: the count goes 1, then 2 after the first tap; a fresh row is built
		// before the second tap, so it starts from the adapter's 2 and drops back to 1.
		support = (TextView) row(0).findViewById(R.id.item_fragment_community_supportcount);
		support.performClick();
		assertEquals("1", support.getText().toString());
	}

	@Test
	public void shareCopiesTheTextAndOpensSharingWithThePictures() {
		row(0).findViewById(R.id.item_fragment_community_share_layout).performClick();
		assertEquals("文本内容已复制,可以长按粘贴", ShadowToast.getTextOfLatestToast());
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(CommunityShareSendActivity.class.getName(), share.getComponent().getClassName());
		// Row 0 is article 301, and its id goes to the share screen as a string extra.
		assertEquals("301", share.getStringExtra("id"));
	}

	@Test
	public void commentCountOpensTheComments() {
		row(1).findViewById(R.id.item_fragment_community_comment_count).performClick();
		Intent comments = shadowOf(main).getNextStartedActivity();
		assertEquals(CommunityCommentActivity.class.getName(), comments.getComponent().getClassName());
		// Row 1 is article 302, passed to the comments as an int zoneId.
		assertEquals(302, comments.getIntExtra("zoneId", 0));
	}

	@Test
	public void saveKeepsThePicturesAndTheShopOwnersQrCode() {
		// External storage is reported mounted before the save tap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// User info with isDDMShop 2 is stored before saving, and the test expects a QR code image
		// named after the user name alongside the article picture.
		UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), JsonParser2.parseObject("{\"userId\":\""
				+ AppTest.USER_ID + "\",\"userName\":\"" + AppTest.USER + "\",\"isDDMShop\":2}", UserInfoBean.class));
		View save = row(0).findViewById(R.id.item_fragment_community_save_layout);
		save.performClick();
		AppTest.settle();
		// The save takes two settles before its toast and both files are in place.
		AppTest.settle();
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
		// The save view is clickable again once saving ends.
		assertTrue(save.isClickable());
		assertTrue(new File(ScreenUtils.getPicturesDirectory(), "301_1.jpg").exists());
		assertTrue(new File(ScreenUtils.getPicturesDirectory(), AppTest.USER + "myQcode.jpg").exists());
	}
}
