package com.veldebex.activity.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信: sign-in, sharing to a chat or to the moments, and pay, through the WeChat SDK. WeChat
 * answers to WXEntryActivity (sign-in, share) and WXPayEntryActivity (pay).
 */
public class WeixinLogin {

	/** The app's id at WeChat (the one AppRegister registers). */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/** Lowest WeChat API level that can share to the moments. */
	private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	/** Lowest WeChat API level that can pay. */
	private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

	/** Side of the square thumbnail of a shared link. */
	private static final int THUMB_SIZE = 150;

	private final Context context;

	private final IWXAPI api;

	public WeixinLogin(Context context) {
		this(context, APP_ID);
	}

	public WeixinLogin(Context context, String appId) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	/**
	 * Asks WeChat for the user's authorization; the code comes back to WXEntryActivity.
	 */
	public void login() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = context.getClass().getSimpleName();
		api.sendReq(req);
	}

	public boolean isWeixinInstalled() {
		return api.isWXAppInstalled();
	}

	/** WeChat is installed and new enough to pay. */
	public boolean isAvailable() {
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
	}

	public boolean isTimelineSupported() {
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK_INT;
	}

	/**
	 * Pays the order the server signed; the outcome comes back to WXPayEntryActivity.
	 */
	public void pay(String appId, String nonceStr, String packageValue, String partnerId,
			String prepayId, String timeStamp, String sign) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.nonceStr = nonceStr;
		req.packageValue = packageValue;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.timeStamp = timeStamp;
		req.sign = sign;
		api.sendReq(req);
	}

	/** 分享给微信好友; a share that succeeds is recorded under type and id. */
	public void shareToSession(String title, Serializable imageUrl, String url, String type, String id) {
		share(SendMessageToWX.Req.WXSceneSession, title, title, imageUrl, url, type + "," + id);
	}

	/** 分享给微信好友, not recorded as a goods share. */
	public void shareCountToSession(String title, Serializable imageUrl, String url, String id) {
		share(SendMessageToWX.Req.WXSceneSession, title, title, imageUrl, url, null);
	}

	/** 分享到微信朋友圈; a share that succeeds is recorded under type and id. */
	public void shareToZone(String title, Serializable imageUrl, String url, String type, String id,
			String content) {
		share(SendMessageToWX.Req.WXSceneTimeline, title, content, imageUrl, url, type + "," + id);
	}

	/** 分享到微信朋友圈, not recorded as a goods share. */
	public void shareCountToZone(String title, Serializable imageUrl, String url, String id, String content) {
		share(SendMessageToWX.Req.WXSceneTimeline, title, content, imageUrl, url, null);
	}

	/**
	 * Sends the link with its thumbnail: image is a drawable id or the address of a picture,
	 * fetched off the main thread; a picture that cannot be had leaves the link without one.
	 */
	private void share(final int scene, final String title, final String description,
			final Serializable image, final String url, final String transaction) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
				msg.title = title;
				msg.description = description;
				msg.thumbData = thumbnail(image);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = transaction;
				req.message = msg;
				req.scene = scene;
				api.sendReq(req);
			}
		}).start();
	}

	private byte[] thumbnail(Serializable image) {
		Bitmap bitmap = null;
		try {
			if (image instanceof Integer) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) image);
			} else if (image != null) {
				HttpURLConnection connection = (HttpURLConnection) new URL(image.toString()).openConnection();
				InputStream in = connection.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
