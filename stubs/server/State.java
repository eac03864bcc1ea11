// Part of the stand-in back end (see StandInServer): the seed data and the in-memory state per
// user. The seed file is JSON: server/seed.json on the class path, else stubs/server/seed.json
// under the working directory (the project root). Its "users" array gives the accounts, each
// with "username", "account", "cart", "addresses", "orders", "coupons" and "balances"; the other
// top-level entries are shop-wide data the handlers read (e.g. "upgrade", "splashAd").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class State {
	static final String SEED_RESOURCE = "server/seed.json";
	static final String SEED_FILE = "stubs/server/seed.json";

	/** Shop-wide data from the seed; handlers may change it. */
	public final JsonObject seed;
	/** Accounts by user name. */
	public final Map<String, User> users = new LinkedHashMap<String, User>();

	private State(JsonObject seed) {
		this.seed = seed;
		JsonArray list = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
		for (JsonElement element : list) {
			User user = new User(element.getAsJsonObject());
			users.put(user.username, user);
		}
	}

	/** A fresh state from the seed file. */
	static State load() {
		try {
			InputStream in = State.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
			if (in == null) {
				in = new FileInputStream(SEED_FILE);
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			try {
				return new State(JsonParser.parseReader(reader).getAsJsonObject());
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** One account and what belongs to it. */
	public static final class User {
		public final String username;
		/** Profile and login data (password, user id, level, ...). */
		public final JsonObject account;
		public final JsonArray cart;
		public final JsonArray addresses;
		public final JsonArray orders;
		public final JsonArray coupons;
		/** Money and points: e.g. emoney, points, gold. */
		public final JsonObject balances;

		User(JsonObject seed) {
			username = seed.get("username").getAsString();
			account = object(seed, "account");
			cart = array(seed, "cart");
			addresses = array(seed, "addresses");
			orders = array(seed, "orders");
			coupons = array(seed, "coupons");
			balances = object(seed, "balances");
		}

		private static JsonObject object(JsonObject seed, String key) {
			return seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
		}

		private static JsonArray array(JsonObject seed, String key) {
			return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
		}
	}
}
