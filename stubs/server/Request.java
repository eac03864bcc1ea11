// Part of the stand-in back end (see StandInServer): one request's method (number or path), its
// parameters, the server's own address as the app reached it, and the server state.
package server;

import java.util.Map;

final class Request {
	final String method;
	final Map<String, String> params;
	/** "http://host:port/" from the request's Host header: base of the links the server gives. */
	final String origin;
	final State state;

	Request(String method, Map<String, String> params, String origin, State state) {
		this.method = method;
		this.params = params;
		this.origin = origin;
		this.state = state;
	}

	/**
	 * origin with the app's site name as its host, for share links (the app's share screen cuts
	 * them at ".veldebex"); a name under .localhost, so it stays on this machine.
	 */
	String shareOrigin() {
		return origin.replaceFirst("//[^:/]+", "//www.veldebex.localhost");
	}

	/** The parameter, or null when it is missing or empty. */
	String param(String name) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? null : value;
	}

	/** The account named by the "username" parameter (else by "userId"), or null. */
	State.User user() {
		String name = param("username");
		return name == null ? userById() : state.users.get(name);
	}

	/** The account whose user id is the "userId" parameter, or null. */
	State.User userById() {
		String id = param("userId");
		for (State.User user : state.users.values()) {
			if (id != null && id.equals(Orders.stringOf(user.account, "userId"))) {
				return user;
			}
		}
		return null;
	}
}
