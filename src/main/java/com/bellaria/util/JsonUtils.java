/*
 * Thin Gson helpers. fromJsonField pulls one top-level field out as text with getJsonField, then
 * deserializes that text with fromJson2, and yields null when the field is missing, JSON null or
 * empty.
 */
package com.bellaria.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ta.utdid2.android.utils.StringUtils;

public class JsonUtils {

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static <T> T fromJsonField(String json, String fieldName, Class<T> classOfT) {
        String filedJson = getJsonField(json, fieldName);
        if (!StringUtils.isEmpty(filedJson)) {
            return fromJson2(filedJson, classOfT);
        } else {
            return null;
        }
    }

    public static String getJsonField(String json, String fieldName) {
        String field = null;
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(json);
        if (el.isJsonObject()) {
            JsonObject obj = el.getAsJsonObject();
            // Object values come back as their JSON text, so {"d":{"a":1}} gives {"a":1}.
            // Primitives come back as strings, so {"n":5} gives "5", and a root that is not an
            // object gives null.
            if (obj.get(fieldName) != null && !obj.get(fieldName).isJsonNull()) {
                field = obj.get(fieldName) instanceof JsonObject ? obj.get(fieldName).toString()
                        : obj.get(fieldName).getAsString();
            }
        }
        return field;
    }

}
