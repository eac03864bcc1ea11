package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.imagecrop.ImageCropActivity;

import com.bellaria.bean.ShopSelfBean;
import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;
import support.AppTest;

/** Agent shop jobs left over: shelving own goods (151), the shop logo through the crop screen, the bill scan. */
@RunWith(RobolectricTestRunner.class)
public class AgentShopJobsTest {

	@Before
	public void setUp() {
		// The server must be up before login, and login must come before any screen is built,
		// because the tests read and change data kept under AppTest.USER.
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void ownGoodsAreTakenOffTheShelfOnceTheShopIsOpen() {
		// The shop centre loads the shop whose state (2, open) allows shelving.
		Robolectric.buildActivity(ShopCenterActivity.class).setup();
		// Order matters: the goods manager is opened only after the shop centre has loaded and
		// settled the open shop.
		AppTest.settle();
		ShopGoodsManagerActivity manager = Robolectric.buildActivity(ShopGoodsManagerActivity.class).setup().get();
		AppTest.settle();
		// list_2 is the list of the shop's own goods. Rows are built straight from the adapter
		// with no recycled view, so they reflect the adapter's current data.
		ListView self = (ListView) manager.findViewById(R.id.list_2);
		View row = self.getAdapter().getView(0, null, self);
		assertEquals("下架", text(row, R.id.goods_added_icon));
		assertEquals("销量: 12", text(row, R.id.goods_sales));
		assertEquals("库存: 88", text(row, R.id.goods_store));
		row.findViewById(R.id.goods_added).performClick();
		// The click opens a confirm dialog. The change is sent when the test presses that dialog's
		// positive button.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		// This checks the server's stored copy rather than the screen: after the change, pubshType
		// of the first own goods is "0".
		assertEquals("0", StandInServer.state().seed.getAsJsonObject("agentShops").getAsJsonObject(AppTest.USER)
				.getAsJsonArray("ownGoods").get(0).getAsJsonObject().get("pubshType").getAsString());
		// The row is built again because the earlier view is not refreshed. Its label switches
		// back to the shelve label.
		row = self.getAdapter().getView(0, null, self);
		assertEquals("上架", text(row, R.id.goods_added_icon));
	}

	@Test
	public void pickedLogoIsCroppedSquareAndShown() throws Exception {
		// Mounted external storage is set before the edit screen is built, so the crop flow runs
		// with storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopEditActivity edit = Robolectric.buildActivity(ShopEditActivity.class).setup().get();
		AppTest.settle();
		edit.findViewById(R.id.shop_logo_desc).performClick();
		// The logo click starts the crop screen for a result. Its captured intent and request code
		// are reused below to build that screen and to route its result back.
		org.robolectric.shadows.ShadowActivity.IntentForResult toCrop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(ImageCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());

		// The crop screen is built from the same intent, and on setup it starts an ACTION_PICK for
		// the album picture.
		ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The album gives a 40 x 20 picture.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 40 x 20 PNG is encoded and registered with the shadow content resolver under a
		// media URI, so opening that URI yields these bytes.
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadowOf(crop.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		// The picked URI is fed back to the crop screen as if the album had returned it.
		shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		// image_action and then image_send crop and send the picture. The crop screen is finishing
		// afterwards.
		crop.findViewById(R.id.image_action).performClick();
		crop.findViewById(R.id.image_send).performClick();
		assertTrue(crop.isFinishing());

		// The request code is the original one, so the edit screen matches this result to its logo
		// request.
		edit.onActivityResult(toCrop.requestCode, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		Bitmap logo = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.shop_logo_1)).getDrawable()).getBitmap();
		// A square crop of a 40 x 20 picture keeps the shorter side, so the logo is 20 x 20.
		assertEquals(20, logo.getWidth());
		assertEquals(20, logo.getHeight());
	}

	/** The scanner stand-in answers under "code"; the screen reads the blanked key "", so the bill stays empty. */
	@Test
	public void billScanOpensTheScannerButItsAnswerIsReadUnderTheBlankKey() {
		ShopSelfOrderActivity orders = Robolectric.buildActivity(ShopSelfOrderActivity.class).setup().get();
		AppTest.settle();
		// The seed must hold at least one unsent order, or get(0) throws. That order is passed
		// whole to the send-goods screen.
		ShopSelfBean.ShopOrderBean order = orders.unSends.get(0);
		ShopSelfSendGoodsActivity send = Robolectric.buildActivity(ShopSelfSendGoodsActivity.class,
				new Intent(orders, ShopSelfSendGoodsActivity.class).putExtra("", order)).setup().get();
		AppTest.settle();
		send.findViewById(R.id.shop_qrcode).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult toScan = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), toScan.intent.getComponent().getClassName());

		// The scanner is built with its answer under "code". The test then reads the scanner's
		// result code and intent as they stand after setup.
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(toScan.intent).putExtra("code", "ZT123456789")).setup().get();
		send.onActivityResult(toScan.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("", text(send, R.id.shop_bill_no));
	}

	@Test
	public void managerAddButtonOpensTheAgentGoodsToAdd() {
		ShopGoodsManagerActivity manager = Robolectric.buildActivity(ShopGoodsManagerActivity.class).setup().get();
		AppTest.settle();
		// The title bar's right image is the add button. It starts the add screen as a plain
		// activity, not for a result.
		manager.findViewById(R.id.title_right_image).performClick();
		assertEquals(ShopGoodsAgentAddActivity.class.getName(),
				shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
	}

	/** Nothing starts this (deprecated) list; it is run from its own intent. */
	@Test
	public void agentProductListKeepsTheAgentGoodsAndOpensTheAddScreen() {
		// proList holds the agent goods loaded from the server. The seed has one, whose name the
		// first row shows.
		MemberAgentProductListActivity list = Robolectric.buildActivity(MemberAgentProductListActivity.class).setup().get();
		AppTest.settle();
		assertEquals(1, list.proList.size());
		ListView rows = (ListView) list.findViewById(R.id.listProduct);
		assertEquals("保湿面霜", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.textProductName)).getText().toString());
		// The title's right text opens the same add screen as the goods manager's add button.
		list.findViewById(R.id.title_right_text).performClick();
		assertEquals(ShopGoodsAgentAddActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
