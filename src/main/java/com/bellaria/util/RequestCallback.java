package com.bellaria.util;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands on the answer as text. The tag is the URL that was requested.
 * An answer without a body (a non-2xx status) counts as a failure.
 */
public abstract class RequestCallback implements Callback<ResponseBody> {

    public abstract void onSuccess(Object response, String tag);

    public abstract void onFailure(String tag, Throwable err);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String tag = call.request().url().toString();
        if (response.body() != null) {
            onSuccess(ResponseParser.readBody(response), tag);
        } else {
            onFailure(tag, new IOException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailure(call.request().url().toString(), t);
    }
}
