/*
 * Covers the after-sale application for a signed order and the after-sale record detail screen,
 * against the test server. Setup adds one signed order whose list row offers 申请售后; openApply
 * reaches the form through that button. openWaybill seeds a return record that is waiting for its
 * waybill, then opens its detail screen. The tests check the order of field validations, the
 * freight-payment hand-off, and picture upload and deletion. pickPicture runs the select-picture
 * screen with a registered album image and feeds its result back, so the upload tests reach the
 * server without a camera or gallery.
 */
package com.bellaria.afterservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.OrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Applying for after-sale service from a signed order (706/716), and a record's detail (710/711). */
@RunWith(RobolectricTestRunner.class)
public class ApplyAfterServiceJobsTest {

	/**
	 * Server-side account JSON; filed applications and seeded records live under its afterServices
	 * array.
	 */
	private JsonObject account;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		account = AppTest.account();
		// A signed order (isSign 1) with customerServiceState 1; its list row is expected to offer
		// 申请售后.
		JsonObject order = JsonParser.parseString("{\"orderId\":\"D3001\",\"aliasCode\":\"D3001\",\"createTime\":\"2024-05-01 10:00:00\","
				+ "\"acceptName\":\"张三\",\"mobilePhone\":\"13800000001\",\"address\":\"北京市朝阳区1号\",\"productAmt\":\"89.00\","
				+ "\"couponPay\":\"0.00\",\"emoneyPay\":\"0.00\",\"fare\":\"0.00\",\"totalPay\":\"89.00\",\"givePoints\":\"0\","
				+ "\"orderStateId\":\"100\",\"order_states\":\"已签收,已支付\",\"orderType\":0,\"customerServiceState\":1,"
				+ "\"moneyBackState\":0,\"gold\":0,\"isSign\":\"1\",\"shipmentDate\":\"\",\"deliveryList\":[],"
				+ "\"orderProducts\":[{\"articleId\":\"501\",\"articleTitle\":\"保湿面霜\",\"articlePrice\":\"89.00\","
				+ "\"articlePicPath\":\"upload/goods/501.jpg\",\"orderAmount\":\"1\"}]}").getAsJsonObject();
		AppTest.user().orders.add(order);
	}

	/** Opens the form the way the order list's 申请售后 button does. */
	private static ApplyAfterServiceActivity openApply() {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		AppTest.settle();
		ListView list = ((XListView) orders.findViewById(R.id.list)).getListView();
		TextView button = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.btnDetail);
		assertEquals("申请售后", button.getText().toString());
		button.performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(ApplyAfterServiceActivity.class.getName(), next.getComponent().getClassName());
		ApplyAfterServiceActivity apply = Robolectric.buildActivity(ApplyAfterServiceActivity.class, next).setup().get();
		// Lets the form's request on open finish; the contact name is then pre-filled from the
		// order.
		AppTest.settle();
		return apply;
	}

	private static void pick(ApplyAfterServiceActivity apply, int viewId) {
		apply.findViewById(viewId).performClick();
		// Picks the first item of the dialog the field opened; doing this for province, city and
		// area in turn gives 东城区 with area id 10101.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	@Test
	public void applicationIsFiledForTheOrder() {
		ApplyAfterServiceActivity apply = openApply();
		assertEquals("张三", ((EditText) apply.findViewById(R.id.apply_afterservice_name)).getText().toString());
		((RadioGroup) apply.findViewById(R.id.apply_afterservice_type)).check(R.id.apply_afterservice_type_return);
		type(apply, R.id.apply_afterservice_reason, "破损");
		// Picked in the order province, city, area, because opening the city list with no province
		// set is refused.
		pick(apply, R.id.apply_afterservice_province);
		pick(apply, R.id.apply_afterservice_city);
		pick(apply, R.id.apply_afterservice_area);
		assertEquals("东城区", text(apply, R.id.apply_afterservice_area));
		type(apply, R.id.apply_afterservice_address, "长安街1号");
		apply.findViewById(R.id.apply_afterservice_commit).performClick();
		AppTest.settle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(apply.isFinishing());
		JsonObject filed = account.getAsJsonArray("afterServices").get(0).getAsJsonObject();
		assertEquals("D3001", filed.get("orderAliasCode").getAsString());
		// The id of the chosen area is filed as areaId.
		assertEquals(10101, filed.get("areaId").getAsInt());
	}

	@Test
	public void formChecksTypeReasonThenArea() {
		ApplyAfterServiceActivity apply = openApply();
		// With nothing chosen, the service type is checked first.
		apply.findViewById(R.id.apply_afterservice_commit).performClick();
		assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
		((RadioGroup) apply.findViewById(R.id.apply_afterservice_type)).check(R.id.apply_afterservice_type_exchange);
		apply.findViewById(R.id.apply_afterservice_commit).performClick();
		assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.apply_afterservice_reason, "破损");
		apply.findViewById(R.id.apply_afterservice_commit).performClick();
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		// Opening the city list before choosing a province asks for the province first.
		apply.findViewById(R.id.apply_afterservice_city).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		AppTest.settle();
		// None of these attempts filed anything on the server.
		assertEquals(false, account.has("afterServices"));
	}

	@Test
	public void recordDetailAsksForTheRecordButItsIdIsReadUnderABlankKey() {
		JsonArray records = JsonParser.parseString("[{\"cusledgerdocid\":\"1\",\"typeId\":\"1\",\"orderAliasCode\":\"D3001\","
				+ "\"createTime\":\"2024-05-02 10:00:00\",\"stateName\":\"售后处理中\"}]").getAsJsonArray();
		account.add("afterServices", records);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterServiceOrderDetailActivity.class)
				.putExtra("typeId", "1").putExtra("id", "1");
		Robolectric.buildActivity(AfterServiceOrderDetailActivity.class, intent).setup();
		AppTest.settle();
		// The caller puts the id under "id"; the screen reads "", so the server finds no record.
		assertEquals("售后单不存在", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A return record waiting for its waybill (type 1, state 4). The screen reads the record id
	 * under the blanked key "", so it is started here with the id under that key.
	 */
	private AfterServiceOrderDetailActivity openWaybill(String bearType, String fee) {
		// bearType becomes deliveryFeeBearType and fee becomes deliveryFee; the tests below vary
		// these two values to reach the freight-entry and payment cases.
		account.add("afterServices", JsonParser.parseString("[{\"cusledgerdocid\":\"1\",\"typeId\":\"1\","
				+ "\"docId\":\"1\",\"aliasCode\":\"D3001\",\"customerAliascode\":\"SH0001\",\"createDate\":\"2024-05-02\","
				+ "\"type\":\"退货\",\"state\":\"4\",\"content\":\"破损\",\"emoney\":\"5.00\",\"applyDocumentImages\":[],"
				+ "\"orderItems\":[{\"name\":\"保湿面霜\",\"price\":\"89.00\",\"amount\":\"1\",\"imgPath\":\"upload/goods/501.jpg\"}],"
				+ "\"payRec\":[],\"applyCustomerDocument\":{\"stateValue\":\"4\"},\"applyDocumentInfo\":{\"deliveryFee\":\"" + fee
				+ "\",\"deliveryFeeBearType\":\"" + bearType + "\",\"isUserPayDeliveryFee\":\"0\",\"deliveryNo\":\"\","
				+ "\"deliveryAddress\":\"上海市仓库1号\",\"deliveryUser\":\"售后部\",\"deliveryPhone\":\"02100000000\","
				+ "\"applyName\":\"张三\",\"telePhone\":\"13800000001\",\"reason\":\"破损\",\"price\":\"89.00\"}}]")
				.getAsJsonArray());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterServiceOrderDetailActivity.class)
				.putExtra("typeId", "1").putExtra("", "1");
		AfterServiceOrderDetailActivity detail = Robolectric.buildActivity(AfterServiceOrderDetailActivity.class, intent).setup().get();
		AppTest.settle();
		return detail;
	}

	@Test
	public void waybillFormShowsTheReturnAddressAndChecksCompanyNumberThenPicture() {
		AfterServiceOrderDetailActivity detail = openWaybill("1", "0");
		assertEquals("D3001", text(detail, R.id.order_id));
		assertEquals("上海市仓库1号", text(detail, R.id.address));
		// With bear type 1 and fee 0, the freight amount field is shown.
		assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.expressfee_ll).getVisibility());
		// Freight is entered but no company: the company check fires next.
		type(detail, R.id.expressfee, "12");
		detail.findViewById(R.id.saveExp).performClick();
		assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.express_company, "顺丰速运");
		type(detail, R.id.express_id, "SF1234567");
		detail.findViewById(R.id.saveExp).performClick();
		// With company and number given but no picture, the picture check comes last.
		assertEquals("请上传运单图片", ShadowToast.getTextOfLatestToast());
		// The upload control starts the picture-selection screen for a result.
		detail.findViewById(R.id.upload_img).performClick();
		assertEquals(AfterServiceSelectPicActivity.class.getName(),
				shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void unpaidFreightIsPaidOnline() {
		AfterServiceOrderDetailActivity detail = openWaybill("2", "10.00");
		// Bear type 2 with fee 10.00: the fee is shown and online payment is preselected.
		assertEquals("10.00", text(detail, R.id.carriage));
		assertEquals(R.id.carriage_online, ((RadioGroup) detail.findViewById(R.id.carriage_radiogroup)).getCheckedRadioButtonId());
		detail.findViewById(R.id.commitEpay).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(com.bellaria.activity.ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10.00", pay.getStringExtra("orderPrice"));
		// The payment screen receives the fee as orderPrice and SALEAFTERFEE as the business code.
		assertEquals("SALEAFTERFEE", pay.getStringExtra("business"));
	}

	/** Unpaid freight the customer bears, but no fee set yet: nothing to pay. */
	@Test
	public void unpaidFreightWithoutAFeeAsksForNoPayment() {
		AfterServiceOrderDetailActivity detail = openWaybill("2", "");
		// With an empty fee, the payment section is hidden.
		assertEquals(android.view.View.GONE, detail.findViewById(R.id.carriage_pay).getVisibility());
	}

	@Test
	public void waybillPictureIsUploadedDeletedAndTheWaybillSaved() throws Exception {
		// Each picture test runs with external storage reported as mounted.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		AfterServiceOrderDetailActivity detail = openWaybill("0", "0");
		// Two uploads: the first is deleted to check that the delete control hides, and the second
		// stays for the save.
		for (int i = 0; i < 2; i++) {
			pickPicture(detail, detail.findViewById(R.id.upload_img));
			assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.delete_upload_ll).getVisibility());
			if (i == 0) {
				detail.findViewById(R.id.delete_upload_ll).performClick();
				AppTest.settle();
				assertEquals(android.view.View.GONE, detail.findViewById(R.id.delete_upload_ll).getVisibility());
			}
		}
		type(detail, R.id.express_company, "顺丰速运");
		type(detail, R.id.express_id, "SF1234567");
		detail.findViewById(R.id.saveExp).performClick();
		AppTest.settle();
		// After saving, the button's label switches to the modify wording.
		assertEquals("修改发货信息", text(detail, R.id.saveExp));
		JsonObject info = account.getAsJsonArray("afterServices").get(0).getAsJsonObject().getAsJsonObject("applyDocumentInfo");
		assertEquals("SF1234567", info.get("deliveryNo").getAsString());
		// Uploaded paths are kept under slot "0" and start with upload/aftersale/, the user id and
		// an underscore.
		assertTrue(detail.uploadImgPaths.get("0").startsWith("upload/aftersale/" + AppTest.USER_ID + "_"));
		// The saved waybill stores that same path as deliveryImag.
		assertEquals(detail.uploadImgPaths.get("0"), info.get("deliveryImag").getAsString());
	}

	/** Taps upload on the screen and picks a picture from the album; the upload answer has come back. */
	private static void pickPicture(android.app.Activity screen, android.view.View upload) {
		upload.performClick();
		// The screen's request to the select screen, reused as the request when its result is
		// passed back.
		org.robolectric.shadows.ShadowActivity.IntentForResult toSelect = shadowOf(screen).getNextStartedActivityForResult();
		AfterServiceSelectPicActivity select = Robolectric.buildActivity(AfterServiceSelectPicActivity.class, toSelect.intent).setup().get();
		select.findViewById(R.id.select_pic_album).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
		// A media URI ending in 9; three bytes are registered as its content so that the upload
		// has something to read.
		android.net.Uri picture = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9");
		shadowOf(select.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// The album result goes to the select screen first; the select screen's own result is then
		// passed back to the calling screen.
		shadowOf(select).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(picture));
		shadowOf(screen).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The upload request and its answer finish before the caller checks anything.
		AppTest.settle();
	}

	/** A saved waybill whose picture is replaced: the old one is deleted and the new one stays for the next save. */
	@Test
	public void replacedWaybillPictureStaysForTheNextSave() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Opened once only to obtain the Intent with the blank-key id; the record is then edited
		// and a second screen is built from that same Intent.
		Intent intent = openWaybill("0", "0").getIntent();
		JsonObject info = account.getAsJsonArray("afterServices").get(0).getAsJsonObject().getAsJsonObject("applyDocumentInfo");
		info.addProperty("deliveryName", "顺丰速运");
		info.addProperty("deliveryNo", "SF1234567");
		// Gives the waybill an already saved picture path, which the new screen loads.
		info.addProperty("deliveryImag", "upload/aftersale/old.jpg");
		AfterServiceOrderDetailActivity detail = Robolectric.buildActivity(AfterServiceOrderDetailActivity.class, intent).setup().get();
		AppTest.settle();
		// The old picture is deleted before a new one is picked.
		detail.findViewById(R.id.delete_upload_ll).performClick();
		pickPicture(detail, detail.findViewById(R.id.upload_img));
		detail.findViewById(R.id.saveExp).performClick();
		AppTest.settle();
		String saved = info.get("deliveryImag").getAsString();
		assertTrue(saved.startsWith("upload/aftersale/" + AppTest.USER_ID + "_"));
		// The new path is both stored on the server and kept in uploadImgPaths slot "0".
		assertEquals(saved, detail.uploadImgPaths.get("0"));
	}

	@Test
	public void applicationPictureIsUploadedThenDeleted() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ApplyAfterServiceActivity apply = openApply();
		android.widget.LinearLayout pictures = (android.widget.LinearLayout) apply.findViewById(R.id.apply_afterservice_imgs);
		// The last child of the picture row holds the upload control; one upload raises the child
		// count from 1 to 2.
		pickPicture(apply, pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.upload_img));
		assertEquals(2, pictures.getChildCount());

		// Clicking an uploaded picture asks whether to delete it; confirming removes it, leaving
		// one child.
		pictures.getChildAt(0).findViewById(R.id.upload_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals("删除完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pictures.getChildCount());
	}
}
