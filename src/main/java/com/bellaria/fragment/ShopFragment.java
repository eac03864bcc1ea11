package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.microshop.activity.MicroShopHomePageActivity;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.QrCodeUtil;
import com.bellaria.util.ScreenUtils;

import java.io.File;

/**
 * The shop tab ("开店") of MainActivityGroup: opens the micro shop (MicroShopHomePageActivity) and
 * shows the user's QR code (the invite link NewHomeFragment.qCodeResult reads) over the tab. While
 * the QR code shows, back closes it first (MainActivityGroup.handleBack), as does a tap on it.
 */
public class ShopFragment extends BaseFragment {

	private View mView;
	private View mQrCodeLayout;
	private ImageView mQrCodeImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_shop, container, false);
			mView.findViewById(R.id.fragment_shop_home).setOnClickListener(this);
			mView.findViewById(R.id.fragment_shop_qrcode).setOnClickListener(this);
			mQrCodeLayout = mView.findViewById(R.id.fragment_shop_qrcode_layout);
			mQrCodeLayout.setOnClickListener(this);
			mQrCodeImage = (ImageView) mView.findViewById(R.id.fragment_shop_qrcode_image);
		}
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_shop_home:
			startActivity(new Intent(getThisContext(), MicroShopHomePageActivity.class));
			break;
		case R.id.fragment_shop_qrcode:
			showQrCodeLayout();
			break;
		case R.id.fragment_shop_qrcode_layout:
			closeQrCodeLayout();
			break;
		}
	}

	/**
	 * Draws the QR code into the same file CommunityContentFragment.saveQRcode uses (unless it is
	 * already there) and shows it.
	 */
	private void showQrCodeLayout() {
		UserInfoBean user = UserPrefs.getUserInfo(getThisContext());
		if (user == null) {
			return;
		}
		String filePath = ScreenUtils.getPicturesDirectory() + File.separator + user.getUserName() + "myQcode.jpg";
		if (!new File(filePath).exists()) {
			QrCodeUtil.createQrCode(Config.getInstance().getMICROSHOP_DOMAIN() + "invite.do?code=" + user.getUserId() + "&",
					800, 800, null, filePath);
		}
		mQrCodeImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
		mQrCodeLayout.setVisibility(View.VISIBLE);
	}

	public boolean qrCodeLayoutIsShow() {
		return mQrCodeLayout != null && mQrCodeLayout.getVisibility() == View.VISIBLE;
	}

	public void closeQrCodeLayout() {
		mQrCodeLayout.setVisibility(View.GONE);
	}
}
