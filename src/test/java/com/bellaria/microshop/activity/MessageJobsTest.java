/*
 * Checks the article path in the message centre for a user who owns a micro shop. setUp replaces
 * the saved user info after login with a profile whose isDDMShop is 2, so the article entry is
 * visible. The test follows that entry to the article list, opens the second article and checks
 * the page URL, the shop id passed to it and the read flag now held in the server's seed data.
 * AppTest.settle runs after each screen or click that calls the server.
 */
package com.bellaria.microshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import support.AppTest;

/** 消息中心 -> 精品文章分享 (977) -> an article (978 marks it read, then the article page). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		// A micro-shop owner: the article entry shows only for isDDMShop 2.
		UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), JsonParser2.parseObject("{\"userId\":\"" + AppTest.USER_ID
				+ "\",\"userName\":\"" + AppTest.USER + "\",\"userLevelId\":\"1\",\"isDDMShop\":2,\"shopId\":7}", UserInfoBean.class));
	}

	@Test
	public void articleListOpensTheArticleAndMarksItRead() {
		MessageManageActivity manage = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
		View article = manage.findViewById(R.id.activity_message_manage_article_layout);
		assertEquals(View.VISIBLE, article.getVisibility());
		article.performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		assertEquals(OfficialAndSystemMessageActivity.class.getName(), next.getComponent().getClassName());

		OfficialAndSystemMessageActivity list = Robolectric.buildActivity(OfficialAndSystemMessageActivity.class, next).setup().get();
		AppTest.settle();
		ListView listView = ((coffee.frame.pull2refresh.XListView) list.findViewById(R.id.offical_message_activity_ListView)).getListView();
		// Only the footer is taken off, leaving the two articles.
		assertEquals(2, listView.getAdapter().getCount() - listView.getFooterViewsCount());
		View row = listView.getAdapter().getView(1, null, listView);
		assertEquals("母婴好物清单", text(row, R.id.item_official_message_title));

		// The row view itself is clicked, not performItemClick, so the row's own listener is the
		// one that marks the article read and starts the page.
		row.performClick();
		AppTest.settle();
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(OfficialMessageMaterialWebActivity.class.getName(), page.getComponent().getClassName());
		// The page URL ends with the article's detail path and the id of the second article.
		assertTrue(page.getStringExtra("url").endsWith("Page/articleDetail.do?id=M002"));
		assertEquals(7, page.getIntExtra("shop", 0));
		// The server's officialMessages record at index 1 now reads true, set by the call made
		// when the row was clicked.
		assertTrue(StandInServer.state().seed.getAsJsonArray("officialMessages").get(1).getAsJsonObject().get("read").getAsBoolean());
	}
}
