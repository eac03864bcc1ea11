/*
 * Opens the after-sale progress screen directly with the cusId, typeId and type extras it reads,
 * against a server holding one refund record with one progress step. The list is expected to show
 * that step first and the record's own state, with its creation time, last. A second test asks for
 * an id the server does not hold and expects the server's message and no adapter.
 */
package com.bellaria.afterservice.activity;

import static org.junit.Assert.assertEquals;
import static support.AppTest.text;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * 售后进度 (method 703). The detail screen's 查看进度 puts the record id under a blanked key, so the
 * screen is started here with the extras it reads (cusId, typeId, type).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterServiceProgressActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		// Record 2 has one progress step; together with the record's own state this yields two
		// rows.
		AppTest.account().add("afterServices", JsonParser.parseString(
				"[{\"cusledgerdocid\":\"2\",\"typeId\":\"2\",\"orderAliasCode\":\"D2001\",\"createTime\":\"2024-05-03 10:00:00\","
						+ "\"stateName\":\"退款审核中\",\"progress\":[{\"content\":\"审核通过\",\"operateTime\":\"2024-05-04 09:00:00\"}]}]")
				.getAsJsonArray());
	}

	private static AfterServiceProgressActivity open(int cusId) {
		// cusId and typeId go in as ints and type as a string, matching the extra types the screen
		// reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterServiceProgressActivity.class)
				.putExtra("cusId", cusId).putExtra("typeId", 2).putExtra("type", "1");
		AfterServiceProgressActivity activity = Robolectric.buildActivity(AfterServiceProgressActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	@Test
	public void progressListsTheStepsNewestFirst() {
		AfterServiceProgressActivity activity = open(2);
		ListView list = (ListView) activity.findViewById(R.id.afterservice_progress_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 carries the order-code prefix and the newest step; row 1 holds the record's own
		// state and its createTime.
		assertEquals("售后单号:D2001", text(list, 0, R.id.item_afterservice_progress_code));
		assertEquals("审核通过", text(list, 0, R.id.item_afterservice_progress_content));
		assertEquals("退款审核中", text(list, 1, R.id.item_afterservice_progress_content));
		assertEquals("2024-05-03 10:00:00", text(list, 1, R.id.item_afterservice_progress_time));
	}

	@Test
	public void unknownRecordShowsTheServersMessage() {
		AfterServiceProgressActivity activity = open(9);
		assertEquals("售后单不存在", ShadowToast.getTextOfLatestToast());
		// No adapter is set when the server answers with an error.
		assertEquals(null, ((ListView) activity.findViewById(R.id.afterservice_progress_list)).getAdapter());
	}
}
