package com.bellaria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellaria.activity.MainActivityGroup;
import com.veldebex.activity.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;
import support.AppTest;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher as a
 * new user would, follows start-up to the home tab, prints the screen's visible texts and writes a
 * picture of it to target/start-home.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, launcher).setup().get();

		// First run: the welcome page opens over the home tab; entering closes it.
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("started on top: " + (next == null ? "nothing" : next.getComponent().getClassName()));
		if (next != null && next.getComponent().getClassName().endsWith("WelcomeActivity")) {
			android.app.Activity welcome = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
					.setup().get();
			welcome.findViewById(R.id.welcome_enter).performClick();
		}
		AppTest.settle();

		View root = main.getWindow().getDecorView();
		System.out.println("== home screen texts ==");
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start-home.png");
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} finally {
			stream.close();
		}
		System.out.println("picture: " + out.getAbsolutePath());
		StandInServer.stop();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
