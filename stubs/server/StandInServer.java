// Stand-in for the app's back end (the phone API `app/phone/{method}/execute.do` and the pay
// server's /pay, /getLinkProvider, /getBankBinds): a JDK com.sun.net.httpserver server on
// 127.0.0.1 (port PORT, the one the app's settings point at) answering from the seed data file and
// in-memory state per user (see State). Started in-process by tests and the start harness
// (StandInServer.start()), or on its own: java server.StandInServer [port].
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public final class StandInServer {
	public static final int PORT = 18080;

	/**
	 * System property slot holding the running HttpServer. Robolectric loads this class once per
	 * sandbox class loader, so the static field alone would not see a server another sandbox
	 * started on the same port; the JVM-wide slot lets start() stop it first.
	 */
	private static final String RUNNING = "server.StandInServer.running";

	private static HttpServer server;
	private static Dispatcher dispatcher;

	private StandInServer() {
	}

	public static void start() {
		start(PORT);
	}

	/**
	 * Starts serving on port. When this class already serves, the state goes back to the seed
	 * data instead, so each test starts from the same data.
	 */
	public static synchronized void start(int port) {
		if (server != null) {
			dispatcher.setState(State.load());
			return;
		}
		Object other = System.getProperties().get(RUNNING);
		if (other instanceof HttpServer) {
			((HttpServer) other).stop(0);
		}
		try {
			dispatcher = new Dispatcher(State.load());
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", dispatcher);
			server.start();
			System.getProperties().put(RUNNING, server);
		} catch (IOException e) {
			server = null;
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			System.getProperties().remove(RUNNING);
			server = null;
			dispatcher = null;
		}
	}

	/** The state the running server answers from (tests may change it), or null when stopped. */
	public static synchronized State state() {
		return dispatcher == null ? null : dispatcher.getState();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
	}
}
