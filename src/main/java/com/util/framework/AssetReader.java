package com.util.framework;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import coffee.frame.App;

/**
 * Reads a text file from the app's assets.
 */
public class AssetReader {

	/**
	 * The whole file as UTF-8 text, or null when it cannot be read.
	 */
	public String readAsset(String fileName) {
		try {
			return readText(App.getInstance().getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The whole stream as UTF-8 text; the stream is closed.
	 */
	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
