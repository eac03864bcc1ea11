package com.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Static JSON helpers. Beans are filled by Gson. Every method gives null for text that is not
 * the JSON it expects, or when the key is missing, instead of throwing.
 */
public class JsonParser2 {
	private static final Gson gson = new Gson();

	/**
	 * The value at key of a JSON object, as org.json reads it: String, Integer/Long/Double,
	 * Boolean, JSONObject or JSONArray (their toString is JSON text), JSONObject.NULL for a JSON
	 * null.
	 */
	public static Object getValue(String json, String key) {
		try {
			return new JSONObject(json).opt(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T parseObject(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The bean held at key of a JSON object.
	 */
	public static <T> T parseObject(String json, String key, Class<T> clazz) {
		JsonElement value = field(json, key);
		if (value == null) {
			return null;
		}
		try {
			return gson.fromJson(value, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The beans of a JSON array.
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		try {
			return toList(JsonParser.parseString(json), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The beans of the array held at key of a JSON object.
	 */
	public static <T> List<T> parseList(String json, String key, Class<T> clazz) {
		try {
			return toList(field(json, key), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static JsonElement field(String json, String key) {
		try {
			JsonElement root = JsonParser.parseString(json);
			return root.isJsonObject() ? root.getAsJsonObject().get(key) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * An ArrayList, so callers may cast the result to one.
	 */
	private static <T> List<T> toList(JsonElement element, Class<T> clazz) {
		if (element == null || !element.isJsonArray()) {
			return null;
		}
		JsonArray array = element.getAsJsonArray();
		List<T> list = new ArrayList<T>(array.size());
		for (JsonElement item : array) {
			list.add(gson.fromJson(item, clazz));
		}
		return list;
	}
}
