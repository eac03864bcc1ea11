// Part of the stand-in back end (see StandInServer): an HTTP status and a JSON body. The phone API
// answers 200 with "ret" "1000" on success, or another "ret" with the text the app shows under
// "msg"; the pay server answers a refusal with an HTTP error status and
// {"result":"fail","errorMsg":...}, which the app reads from the error body.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Answer {
	static final String RET_OK = "1000";
	/** A request the server cannot carry out: bad or missing input, nothing to give. */
	static final String RET_FAIL = "1001";

	final int status;
	final JsonObject body;
	/** A body that is a JSON array (the pay server's lists), else null. */
	private final JsonArray list;

	private Answer(int status, JsonObject body) {
		this.status = status;
		this.body = body;
		this.list = null;
	}

	private Answer(JsonArray list) {
		this.status = 200;
		this.body = new JsonObject();
		this.list = list;
	}

	/** Success of the pay server given as a bare JSON array. */
	static Answer list(JsonArray list) {
		return new Answer(list);
	}

	/** The body as sent. */
	String text() {
		return list != null ? list.toString() : body.toString();
	}

	/** Success: body (may be empty) with "ret" "1000". */
	static Answer ok(JsonObject body) {
		body.addProperty("ret", RET_OK);
		return new Answer(200, body);
	}

	static Answer error(String ret, String msg) {
		JsonObject body = new JsonObject();
		body.addProperty("ret", ret);
		body.addProperty("msg", msg);
		return new Answer(200, body);
	}

	static Answer payFail(String errorMsg) {
		JsonObject body = new JsonObject();
		body.addProperty("result", "fail");
		body.addProperty("errorMsg", errorMsg);
		return new Answer(400, body);
	}

	/** No such method, or the server broke: an HTTP error the app takes as a network fault. */
	static Answer status(int status, String msg) {
		JsonObject body = new JsonObject();
		body.addProperty("ret", String.valueOf(status));
		body.addProperty("msg", msg);
		return new Answer(status, body);
	}
}
