/*
 * Takes an after-service application from the form to its submission. onCreate reads the order,
 * findViewById builds the form, lists the order's goods and fills in name and phone, and
 * processBiz asks for the area tree, which AreaListCallback puts into listBean. Each picture comes
 * back from AfterServiceSelectPicActivity through onActivityResult and starts an upload; its 705
 * answer reaches UploadHandler, which adds a cell and its path under a running key. The picked
 * place's indexes and ids feed checkForm, and commit then runs 706 through BillCheckCallback, then
 * popPointDialog, then afterServiceSubmit.
 */
package com.bellaria.afterservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AreaListBean;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.UploadTask;
import com.bellaria.view.CountDownDialog;
import com.util.common.Patterns;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后 for the signed order passed as "bean": service type (退货/换货), the problem, pictures
 * (up to MAX_IMGS, uploaded one by one, 705), contact name and phone, and the pick-up address
 * (province/city/area from the area tree 119, and the street). The form is first checked with
 * the server (706: does the order's invoice have to be split); an order that gave points, or a
 * split invoice, shows the notice in a countdown dialog before the form goes in (716).
 */
public class ApplyAfterServiceActivity extends BaseActivity {

	/**
	 * Request code for AfterServiceSelectPicActivity; onActivityResult acts on this code only when
	 * it comes with RESULT_OK and data.
	 */
	static final int TO_SELECT_PHOTO = 100;
	/**
	 * Picture limit: once uploadImgs holds 3 cells, addUploadedImg takes the add cell off the row.
	 */
	static final int MAX_IMGS = 3;

	/**
	 * The order applied for, from the extra "bean". findViewById reads its products, accept name
	 * and mobile; commit reads its given points, and checkForm its alias code.
	 */
	MemberOrderListBean.OrderBean order;

	AreaListBean listBean;
	TextView province, city, area;
	/**
	 * -1 means nothing is picked yet. proIndex indexes listBean.provinces and cityIndex that
	 * province's cities; the city button refuses while proIndex is -1 and the area button while
	 * cityIndex is -1.
	 */
	int proIndex = -1, cityIndex = -1, areaIndex = -1;
	/**
	 * Ids of the picked province, city and area; checkForm rejects the form while any of them is
	 * still -1.
	 */
	int strProId = -1, strCityId = -1, strAreaId = -1;
	/**
	 * The dialog onClick opened last; each picker replaces it.
	 */
	AlertDialog alertDialog;

	RadioGroup serviceType;
	EditText reason, applyName, phone, address;
	Button commit;

	/** The pictures' row; the uploaded pictures come first, the "add" cell last. */
	LinearLayout layoutUplaodImgLl;
	/** The cells of the uploaded pictures, each tagged (under the cell's layout id) with its key. */
	ArrayList<LinearLayout> uploadImgs = new ArrayList<LinearLayout>();
	/** Uploaded pictures' server paths by key. */
	Map<String, String> uploadImgPaths = new LinkedHashMap<String, String>();
	/** Set while the "add" cell is off the row because MAX_IMGS pictures are there. */
	boolean flag;
	/**
	 * Created once and reused: every addUplaodImg call puts this same view back into the row.
	 */
	private LinearLayout addImgCell;
	/**
	 * Running counter for picture keys. It only grows, so a deleted picture's key is never given
	 * out again.
	 */
	private int imgKey;
	/**
	 * Set when an upload starts and cleared when UploadHandler gets the answer. While it is set,
	 * the add cell refuses to open another pick.
	 */
	private boolean uploading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate: findViewById reads order's products, accept name and mobile,
		// and mHandler must exist before any upload posts to it.
		order = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("bean");
		mHandler = new UploadHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The content view comes first, so the views looked up below exist.
		setContentView(R.layout.apply_after_service);
		super.findViewById();
		setCommonTitle("申请售后");
		serviceType = (RadioGroup) findViewById(R.id.apply_afterservice_type);
		reason = (EditText) findViewById(R.id.apply_afterservice_reason);
		applyName = (EditText) findViewById(R.id.apply_afterservice_name);
		phone = (EditText) findViewById(R.id.apply_afterservice_phone);
		province = (TextView) findViewById(R.id.apply_afterservice_province);
		city = (TextView) findViewById(R.id.apply_afterservice_city);
		area = (TextView) findViewById(R.id.apply_afterservice_area);
		address = (EditText) findViewById(R.id.apply_afterservice_address);
		layoutUplaodImgLl = (LinearLayout) findViewById(R.id.apply_afterservice_imgs);
		commit = (Button) findViewById(R.id.apply_afterservice_commit);
		province.setOnClickListener(this);
		city.setOnClickListener(this);
		area.setOnClickListener(this);
		commit.setOnClickListener(this);

		LinearLayout products = (LinearLayout) findViewById(R.id.apply_afterservice_products);
		// One row per product of the order: title, quantity as "x n", price after a ¥ sign, and
		// picture.
		for (MemberOrderListBean.OrderProduct product : order.orderProducts) {
			View item = LayoutInflater.from(getContext()).inflate(
					R.layout.item_order_product_afterservice_information, products, false);
			((TextView) item.findViewById(R.id.textProductName)).setText(product.articleTitle);
			((TextView) item.findViewById(R.id.textCount)).setText("x " + product.orderAmount);
			((TextView) item.findViewById(R.id.money)).setText("¥" + product.articlePrice);
			ImageLoader.display(getContext(), product.articlePicPath,
					(ImageView) item.findViewById(R.id.imgProduct), R.drawable.pic_error_loading_150);
			products.addView(item);
		}
		// Name and phone start as the order's accept name and mobile, and the user can change
		// them.
		applyName.setText(order.getAcceptName());
		phone.setText(order.getMobilePhone());
		// At the start the row holds only the add cell.
		addUplaodImg();
	}

	@Override
	protected void processBiz() {
		// Asks for the area tree (119) with the base parameters. Until AreaListCallback fills
		// listBean, the province button does nothing.
		App app = (App) getApplication();
		Map<String, String> map = ApiClient.getInstance().getBaseConfig(app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("119", ParamEncoder.encode(map))
				.enqueue(new AreaListCallback(this));
	}

	/** Puts the "add picture" cell at the end of the pictures' row. */
	void addUplaodImg() {
		// Built only on the first call. Its click refuses a new pick, showing 等待图片上传, while an
		// upload is running.
		if (addImgCell == null) {
			addImgCell = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.afterservice_item_uplaod_img, layoutUplaodImgLl, false);
			ImageView add = (ImageView) addImgCell.findViewById(R.id.upload_img);
			add.setImageResource(R.drawable.btn_pic_add);
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (uploading) {
						Toast.makeText(getContext(), "等待图片上传", Toast.LENGTH_SHORT).show();
						return;
					}
					startActivityForResult(new Intent(getContext(), AfterServiceSelectPicActivity.class),
							TO_SELECT_PHOTO);
				}
			});
		}
		// Appended after any picture cells. This may run only while addImgCell has no parent,
		// because addView throws for a view that already belongs to a parent.
		layoutUplaodImgLl.addView(addImgCell);
	}

	/** A picture is on the server: its cell goes before the "add" cell; a tap offers to delete it. */
	void addUploadedImg(String relativePath) {
		// Key from the counter (the third upload gets "2"). It links the cell's tag, the path map
		// and the delete request.
		final String key = String.valueOf(imgKey++);
		LinearLayout cell = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.afterservice_item_uplaod_img, layoutUplaodImgLl, false);
		// The key is stored as a tag under the layout id, so the cell can later be matched to its
		// key.
		cell.setTag(R.layout.afterservice_item_uplaod_img, key);
		ImageView image = (ImageView) cell.findViewById(R.id.upload_img);
		// The answer gives a relative path; the image server prefix turns it into a loadable
		// address.
		ImageLoader.display(getContext(), Config.getInstance((App) getApplication()).getImgSrever() + relativePath,
				image, R.drawable.pic_error_loading_150);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getContext()).setMessage("确定要删除此图片？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteImg(key);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		// The cell goes in at index size-1, just before the add cell. With two pictures already
		// there, the third goes to index 2 and the add cell moves to 3.
		uploadImgs.add(cell);
		uploadImgPaths.put(key, relativePath);
		layoutUplaodImgLl.addView(cell, uploadImgs.size() - 1);
		// At the limit the add cell leaves the row and flag records that; with MAX_IMGS 3, the
		// third upload does this.
		if (uploadImgs.size() >= MAX_IMGS) {
			layoutUplaodImgLl.removeView(addImgCell);
			flag = true;
		}
	}

	private void deleteImg(String key) {
		App app = (App) getApplication();
		// Builds the 708 delete parameters from the picture's server path and its key. When
		// getTagData gives null, no request is sent and the cell stays.
		Map<String, String> params = ApiClient.getInstance().getTagData(uploadImgPaths.get(key), key, app);
		if (params != null) {
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.getPhoneMethod("708", ParamEncoder.encode(params))
					.enqueue(new UploadImgDeleteCallback(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return with data starts an upload; a cancel changes nothing.
		if (requestCode == TO_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
			String picPath = data.getStringExtra("photo_path");
			try {
				App app = (App) getApplication();
				// The upload address is the configured upload URL followed by the URL-encoded
				// login token.
				String url = Config.getInstance(app).getUploadImgUrl()
						+ URLEncoder.encode(LoginManager.getInstance().getToken(), "UTF-8");
				// Set only after the address is built, so if encoding throws, uploading stays
				// false and nothing is sent.
				uploading = true;
				// The answer comes back to mHandler under 705, the only code UploadHandler acts
				// on.
				UploadTask.create(url, picPath, picPath, mHandler, 705, app).start(this);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_afterservice_province:
			// Does nothing until the area tree has arrived.
			if (listBean == null || listBean.provinces == null) {
				return;
			}
			// Names keep the tree's order, so a picked position indexes listBean.provinces
			// directly; proIndex preselects the last pick.
			String[] provinces = new String[listBean.provinces.size()];
			for (int i = 0; i < provinces.length; i++) {
				provinces[i] = listBean.provinces.get(i).getProvinceName();
			}
			alertDialog = new AlertDialog.Builder(this).setTitle("请选择省份")
					.setSingleChoiceItems(provinces, proIndex, new ProvincePickListener(this)).show();
			break;
		case R.id.apply_afterservice_city:
			// A city needs a province, because the city list comes from the province at proIndex.
			if (proIndex < 0) {
				Toast.makeText(getContext(), "请先选择省份", Toast.LENGTH_SHORT).show();
				return;
			}
			ArrayList<AreaListBean.CityBean> cities = listBean.provinces.get(proIndex).getCities();
			String[] cityNames = new String[cities.size()];
			for (int i = 0; i < cityNames.length; i++) {
				cityNames[i] = cities.get(i).getCityName();
			}
			alertDialog = new AlertDialog.Builder(this).setTitle("请选择城市")
					.setSingleChoiceItems(cityNames, cityIndex, new CityPickListener(this, cities)).show();
			break;
		case R.id.apply_afterservice_area:
			// cityIndex must index the cities of the province at proIndex, because both indexes
			// are used here to reach the areas.
			if (cityIndex < 0) {
				Toast.makeText(getContext(), "请先选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			ArrayList<AreaListBean.AreaBean> areas = listBean.provinces.get(proIndex).getCities()
					.get(cityIndex).getAreas();
			String[] areaNames = new String[areas.size()];
			for (int i = 0; i < areaNames.length; i++) {
				areaNames[i] = areas.get(i).getAreaName();
			}
			alertDialog = new AlertDialog.Builder(this).setTitle("请选择区县")
					.setSingleChoiceItems(areaNames, areaIndex, new AreaPickListener(this, areas)).show();
			break;
		case R.id.apply_afterservice_commit:
			// checkForm shows the first problem in a toast and returns null, and then nothing is
			// sent.
			JSONObject params = checkForm();
			if (params != null) {
				// An order that gave points has its points taken back: the notice says so.
				boolean withPoint = order.getGivePoints() != null
						&& new BigDecimal(order.getGivePoints()).intValue() > 0;
				// withPoint uses the integer part of givePoints, so "0.5" counts as no points, and
				// a value BigDecimal cannot parse throws before the loading bar is shown.
				showLoadingBar();
				App app = (App) getApplication();
				// BillCheckCallback gets withPoint and the same params, which later go in with
				// 716.
				Map<String, String> map = ApiClient.getInstance().uploadJsonData(params, app);
				if (map != null) {
					ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
							.getPhoneMethod("706", ParamEncoder.encode(map))
							.enqueue(new BillCheckCallback(this, withPoint, params));
				}
			}
			break;
		}
	}

	/** The form as the server takes it, or null (with a toast) at the first thing missing. */
	private JSONObject checkForm() {
		// "1" is return and "2" is exchange; with neither button checked, type stays null and the
		// form stops here.
		String type = null;
		if (serviceType.getCheckedRadioButtonId() == R.id.apply_afterservice_type_return) {
			type = "1";
		} else if (serviceType.getCheckedRadioButtonId() == R.id.apply_afterservice_type_exchange) {
			type = "2";
		}
		String name = applyName.getText().toString().trim();
		String tel = phone.getText().toString().trim();
		String street = address.getText().toString().trim();
		String msg = null;
		// The checks run in the order of the form, and only the first failure is shown.
		if (type == null) {
			msg = "请选择服务类型";
		} else if (isEmpty(reason.getText())) {
			msg = "请填写问题描述";
		} else if (name.length() == 0 || name.length() >= 50) {
			msg = "请填写正确姓名";
		} else if (!tel.matches(Patterns.PHONE)) {
			msg = "请填写正确手机号码";
		} else if (strProId < 0 || strCityId < 0 || strAreaId < 0) {
			msg = "请选择所在地区";
		} else if (street.length() == 0) {
			msg = "请填写详细地址";
		}
		if (msg != null) {
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			return null;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("orderAliasCode", order.getAliasCode());
			params.put("type", type);
			// The reason goes in untrimmed, while name, phone and address are trimmed.
			params.put("reason", reason.getText().toString());
			params.put("applyName", name);
			params.put("telePhone", tel);
			params.put("provinceId", strProId);
			params.put("cityId", strCityId);
			params.put("areaId", strAreaId);
			params.put("address", street);
			// Paths in upload order, since LinkedHashMap keeps the order of insertion; an empty
			// array when none were uploaded.
			params.put("images", new JSONArray(uploadImgPaths.values()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/** The notice before the form goes in: confirming (after the countdown) sends it. */
	void popPointDialog(String msg, JSONObject params) {
		// Title from title_apply_afterservice_point, body from the caller's message.
		CountDownDialog dialog = new CountDownDialog(this,
				getResources().getString(R.string.title_apply_afterservice_point), msg);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		// CommitConfirmCallback keeps the params and the dialog for the confirm step.
		dialog.setOnMyDissmissClickListener(new CommitConfirmCallback(this, params, dialog));
		// No dialog is shown once the screen is finishing, because the answer can arrive after the
		// user has left.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/** Sends the application (716); SubmitResultCallback closes the screen when it is taken. */
	void afterServiceSubmit(JSONObject params, App app) {
		// When submitUserJson gives null, nothing is posted.
		Map<String, String> map = ApiClient.getInstance().submitUserJson(params, app);
		if (map != null) {
			// Uses postPhoneMethod, where the other calls here use getPhoneMethod.
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.postPhoneMethod("716", ParamEncoder.encode(map))
					.enqueue(new SubmitResultCallback(this));
		}
	}

	/**
	 * Static with a weak reference, so a pending message cannot keep a closed screen alive. A
	 * message that arrives after the screen is gone is dropped.
	 */
	static class UploadHandler extends Handler {
		private final WeakReference<ApplyAfterServiceActivity> activityRef;

		UploadHandler(ApplyAfterServiceActivity activity) {
			activityRef = new WeakReference<ApplyAfterServiceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ApplyAfterServiceActivity activity = activityRef.get();
			// Every code other than 705 is ignored.
			if (activity == null || msg.what != 705) {
				return;
			}
			// Cleared on success and on failure alike, so another pick is allowed in both cases.
			activity.uploading = false;
			if (activity.isRetOK(msg.obj)) {
				// On success the answer's relativePath becomes a new cell; if getValue gives null,
				// the concatenation turns it into the text "null".
				activity.addUploadedImg("" + JsonParser2.getValue(msg.obj.toString(), "relativePath"));
			} else {
				// On failure the answer's msg is shown in a toast.
				activity.showErrorMsg(msg.obj, "msg");
			}
		}
	}
}
