package com.bellaria.util;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the text of a Retrofit response. The names below are all the same read of body(); only
 * readErrorBody reads errorBody(). A body that cannot be read gives null.
 */
public class ResponseParser {

    public static String parse(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String readBody(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String parseBody(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String getBodyString(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String getResponseString(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String bodyString(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String getBodyText(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String readString(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String getString(Response<ResponseBody> response) {
        return read(response.body());
    }

    public static String readErrorBody(Response<ResponseBody> response) {
        return read(response.errorBody());
    }

    /**
     * A body can be read once; string() also closes it.
     */
    private static String read(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
