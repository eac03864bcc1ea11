package com.bellaria.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamEncoder {

    /**
     * Turns a param map into the String map a query or form takes. Each value is sent as its
     * String.valueOf text; a null value is left out, since a query cannot carry one. The given
     * map is not changed.
     */
    public static Map<String, String> encode(Map<String, ?> params) {
        Map<String, String> encoded = new LinkedHashMap<String, String>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) {
                encoded.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return encoded;
    }
}
