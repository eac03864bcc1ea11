package com.bellaria.interest.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.MainActivityGroup;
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

import support.AppTest;

/**
 * My dividends: member tab -> supplier list -> the supplier's goods, point entries and dividend
 * entries, from the signed-in shop owner's dividends on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		// A real login also keeps the member level, which the launcher's push tagging reads.
		UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), JsonParser2.parseObject("{\"userId\":\""
				+ AppTest.USER_ID + "\",\"userName\":\"" + AppTest.USER + "\",\"userLevelId\":\"1\"}", UserInfoBean.class));
	}

	@Test
	public void memberTabOpensSuppliersAndTheirGoodsPointsAndDividends() {
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// The member tab is clicked and settled before the queue is cleared, so the queue then
		// holds only what the authorize entry starts.
		main.findViewById(R.id.activity_main_member).performClick();
		AppTest.settle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_authorize).performClick();

		InterestListActivity list = Robolectric.buildActivity(InterestListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		AppTest.settle();
		// The pull-to-refresh list wraps a plain ListView, and rows are read from that inner list
		// by position.
		ListView suppliers = ((XListView) list.findViewById(R.id.activity_interestlist_list)).getListView();
		assertEquals("雅润旗舰店", text(suppliers, 0, R.id.item_interest_supplier));
		assertEquals("12.00元", text(suppliers, 0, R.id.item_interest_distributebonus));
		// The first supplier is opened, and the detail screen receives whatever the list put in
		// the intent it started.
		suppliers.performItemClick(null, 0, 0);

		InterestDetailActivity detail = Robolectric.buildActivity(InterestDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		AppTest.settle();
		// The goods list is read through the generic AdapterView type, so it is not tied to any
		// one list widget; two goods are expected, the second being checked.
		AdapterView<?> goods = (AdapterView<?>) detail.findViewById(R.id.fragment_interest_goods_list);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals("滋润口红", text(goods, 1, R.id.item_interest_goods_title));

		// Each switch loads its own records, so the point list and the dividend list are each read
		// only after their button and a settle call.
		detail.findViewById(R.id.activity_interest_detail_interestpoint).performClick();
		AppTest.settle();
		ListView points = ((XListView) detail.findViewById(R.id.fragment_interest_point_list)).getListView();
		assertEquals("+10", text(points, 0, R.id.item_interest_point_count));

		detail.findViewById(R.id.activity_interest_detail_interest).performClick();
		AppTest.settle();
		ListView records = ((XListView) detail.findViewById(R.id.fragment_interest_record_list)).getListView();
		// The second dividend entry is a deduction, shown with a minus sign and two decimals.
		assertEquals("-2.00", text(records, 1, R.id.item_interest_rocord_count));
	}
}
