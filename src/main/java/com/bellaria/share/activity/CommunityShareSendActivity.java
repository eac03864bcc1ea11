package com.bellaria.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ScreenUtils;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Shares a community post's pictures (from CommunityAdapter). Extras: "id" (post id, names the
 * saved files), "imagesTreeMap" (picture urls in order), "width"/"height" (size they are fetched
 * at), "merge" (join them into one picture, MergeImagesTask) and "isSeclectMyQRCode" (add the
 * user's QR code picture, see CommunityContentFragment.saveQRcode). The pictures are fetched and
 * saved on a worker thread; once they are ready (MSG_IMAGES_READY) the share buttons hand the
 * saved files to the system share sheet.
 */
public class CommunityShareSendActivity extends BaseActivity {

	static final int MSG_IMAGES_READY = 1;
	/** Layout mode of BitmapUtils.merge: each picture below the previous one. */
	static final int MERGE_VERTICAL = 0;

	String id;
	/** Paths of the saved pictures (after a merge: of the one merged picture). */
	final ArrayList<String> saveImages = new ArrayList<String>();
	/** The saved pictures that exist, as shared. */
	final ArrayList<File> files = new ArrayList<File>();
	private SerializableTreeMap imagesTreeMap;
	private int width;
	private int height;
	private boolean merge;
	private boolean isSeclectMyQRCode;
	private boolean imagesReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		imagesTreeMap = (SerializableTreeMap) intent.getSerializableExtra("imagesTreeMap");
		width = intent.getIntExtra("width", 750);
		height = intent.getIntExtra("height", 300);
		merge = intent.getBooleanExtra("merge", false);
		isSeclectMyQRCode = intent.getBooleanExtra("isSeclectMyQRCode", false);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_IMAGES_READY) {
					imagesReady = true;
					cancelLoadingDialog();
				}
			}
		};
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void processBiz() {
		setContentView(R.layout.share_sender);
		findViewById(R.id.share_sina_blog).setVisibility(View.GONE);
		findViewById(R.id.share_qq_blog).setVisibility(View.GONE);
		findViewById(R.id.share_qq_zone).setOnClickListener(this);
		findViewById(R.id.share_qq_weixin).setOnClickListener(this);
		findViewById(R.id.share_blank).setOnClickListener(this);
		showLoadingDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveImages();
			}
		}).start();
	}

	/**
	 * Worker thread: fetches and saves each picture, adds the QR code picture when asked, then
	 * merges them or lists the saved files, and reports MSG_IMAGES_READY.
	 */
	private void saveImages() {
		if (imagesTreeMap != null && imagesTreeMap.getTreeMap() != null) {
			for (Map.Entry<Integer, String> entry : imagesTreeMap.getTreeMap().entrySet()) {
				Bitmap bm = ImageLoader.loadBitmap(this, entry.getValue(), width, height);
				if (bm != null) {
					ImageLoader.saveBitmap(bm, id + "_" + entry.getKey(), saveImages);
				}
			}
		}
		if (isSeclectMyQRCode) {
			UserInfoBean user = UserPrefs.getUserInfo(this);
			File qrFile = new File(ScreenUtils.getPicturesDirectory() + File.separator
					+ user.getUserName() + "myQcode.jpg");
			if (qrFile.exists()) {
				saveImages.add(qrFile.getAbsolutePath());
			}
		}
		if (merge) {
			new MergeImagesTask(this, MERGE_VERTICAL, MSG_IMAGES_READY).run();
		} else {
			for (String path : saveImages) {
				File file = new File(path);
				if (file.exists()) {
					files.add(file);
				}
			}
			mHandler.sendEmptyMessage(MSG_IMAGES_READY);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_qq_zone:
		case R.id.share_qq_weixin:
			if (imagesReady && !files.isEmpty()) {
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (File file : files) {
					uris.add(Uri.fromFile(file));
				}
				Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
				share.setType("image/*");
				share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				startActivity(Intent.createChooser(share, null));
				finish();
			}
			break;
		case R.id.share_blank:
			finish();
			break;
		}
	}
}
