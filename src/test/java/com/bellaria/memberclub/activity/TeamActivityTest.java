/*
 * Walks the team screen the way a user reaches it: the main activity group is built, the member
 * tab is opened, the club entry is tapped and TeamActivity is built from the intent that tap
 * started. AppTest.settle runs after each step that loads from the server, so rows exist before
 * they are read. Row counts subtract header and footer views, because the XListView wraps its
 * inner ListView with them. Picking the third kind in the type grid reloads the list, which drops
 * from three rows to one.
 */
package com.bellaria.memberclub.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.MainActivityGroup;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** 我的团队 from the member tab: the members the user recommended, narrowed by kind. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void teamListsMembersAndNarrowsToTemporaryOnes() {
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("reStart", true))
				.setup().get();
		main.findViewById(R.id.activity_main_member).performClick();
		AppTest.settle();
		// Clearing first makes the next read return the intent from the club tap, not one queued
		// while the main screen and member tab were coming up.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_club).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TeamActivity.class.getName(), next.getComponent().getClassName());
		TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, next).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.activity_team_list)).getListView();
		// Three members once the footer and header rows of the wrapped list are taken off the
		// adapter count.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		assertEquals("小美", text(list, 0, R.id.item_activity_team_username));
		assertEquals("邀请码： YX10011", text(list, 0, R.id.item_activity_team_invitation_code));
		// No nickname: the login id; no shop: 未开店.
		assertEquals("13800000012", text(list, 1, R.id.item_activity_team_username));
		assertEquals("未开店", text(list, 1, R.id.item_activity_team_userlevel));

		GridView types = (GridView) activity.findViewById(R.id.activity_team_type_grid);
		// performItemClick needs a view, so the adapter builds a fresh one for position 2, and 2
		// also serves as the id.
		types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
		AppTest.settle();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		assertEquals("阿杰", text(list, 0, R.id.item_activity_team_username));
	}
}
