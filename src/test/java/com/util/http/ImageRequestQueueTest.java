/*
 * Checks that a request added to ImageRequestQueue comes back through MessageDispatcher to a
 * Handler registered under this test's name, with msg.what equal to the request code, and that the
 * queue caches that answer. setUp starts StandInServer and registers the Handler; send builds the
 * request and runs the main looper until the message arrives; tearDown unregisters the Handler.
 */
package com.util.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.activity.MessageDispatcher;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Legacy path: ImageRequestQueue sends the request to the stand-in server and MessageDispatcher
 * hands the answer to the registered Handlers under the request's code.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestQueueTest {
	/**
	 * Filled by the Handler; send expects exactly one entry.
	 */
	private final List<Message> received = new ArrayList<Message>();

	@Before
	public void setUp() {
		StandInServer.start();
		MessageDispatcher.registerHandler("ImageRequestQueueTest", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper may recycle the original once
				// handleMessage returns.
				received.add(Message.obtain(msg));
			}
		});
	}

	@After
	public void tearDown() {
		// Unregistering keeps this Handler from receiving later tests' answers.
		MessageDispatcher.unregisterHandler("ImageRequestQueueTest");
	}

	private Message send(String method, int what) throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		params.put("currentVer", "1");
		ImageRequestQueue.getInstance().add(new ApiRequest(params, what, (App) RuntimeEnvironment.getApplication()));
		// Waits at most 10 s, idling the main looper every 20 ms so that posted answers reach the
		// Handler.
		long end = System.currentTimeMillis() + 10000;
		while (received.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, received.size());
		return received.get(0);
	}

	@Test
	public void answerReachesRegisteredHandlerUnderRequestCode() throws Exception {
		Message msg = send("133", 4133);
		assertEquals(4133, msg.what);
		assertEquals(0, msg.arg1);
		assertEquals("1000", "" + JsonParser2.getValue((String) msg.obj, "ret"));
		// The queue caches the same answer string under the request code 4133.
		assertEquals(msg.obj, ImageRequestQueue.getInstance().getCache(4133));
	}
}
