package coffee.frame.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import coffee.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪: takes a picture from the album (extra "type" 0, the one kind of source), lets the
 * user turn it left or right, cut it to the square in its middle, or start over, and returns
 * the result as a JPEG file: RESULT_OK with its path under "imgPath". Leaving without sending
 * returns RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
	private static final int REQUEST_ALBUM = 1;

	private ImageView mImage;
	/** The picture as taken, for reset. */
	private Bitmap mOriginal;
	/** The picture as edited so far. */
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_image_crop);
		mImage = (ImageView) findViewById(R.id.image);
		findViewById(R.id.image_action).setOnClickListener(this);
		findViewById(R.id.image_reset).setOnClickListener(this);
		findViewById(R.id.image_rotation_left).setOnClickListener(this);
		findViewById(R.id.image_rotation_right).setOnClickListener(this);
		findViewById(R.id.image_send).setOnClickListener(this);
		if (savedInstanceState != null) {
			return;
		}
		Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		album.setType("image/*");
		startActivityForResult(album, REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		Bitmap picture = null;
		if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				picture = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (picture == null) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mOriginal = picture;
		show(picture);
	}

	private void show(Bitmap bitmap) {
		mBitmap = bitmap;
		mImage.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		if (mBitmap == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.image_rotation_left) {
			show(rotate(mBitmap, -90));
		} else if (id == R.id.image_rotation_right) {
			show(rotate(mBitmap, 90));
		} else if (id == R.id.image_action) {
			int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
			show(Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side));
		} else if (id == R.id.image_reset) {
			show(mOriginal);
		} else if (id == R.id.image_send) {
			send();
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Writes the picture to a file of the app's cache and returns its path. */
	private void send() {
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("imgPath", file.getPath());
		setResult(RESULT_OK, data);
		finish();
	}
}
