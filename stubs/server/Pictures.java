// Part of the stand-in back end (see StandInServer): the picture files the seed data names
// (paths ending .jpg, .jpeg, .png or .gif, e.g. upload/hotel/h001_1.jpg). Every one of them is
// served as the same small placeholder PNG: server/picture.png on the class path, else
// stubs/server/picture.png.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Pictures {
	static final String PICTURE_RESOURCE = "server/picture.png";
	static final String PICTURE_FILE = "stubs/server/picture.png";

	private Pictures() {
	}

	/** Whether the path names a picture file. */
	static boolean isPicture(String path) {
		return path.matches("(?i).*\\.(jpg|jpeg|png|gif)");
	}

	/** Sends the placeholder picture. */
	static void send(HttpExchange exchange) throws IOException {
		InputStream in = Pictures.class.getClassLoader().getResourceAsStream(PICTURE_RESOURCE);
		if (in == null) {
			in = new FileInputStream(PICTURE_FILE);
		}
		byte[] bytes;
		try {
			bytes = in.readAllBytes();
		} finally {
			in.close();
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
