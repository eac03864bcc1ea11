package com.bellaria.util;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the app, shared by every Retrofit instance, the legacy request queue
 * and Glide. Built on first use, with the logging interceptor of LogInterceptorProvider.
 */
public class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(LogInterceptorProvider.getInterceptor())
                    .build();
        }
        return client;
    }

    public static OkHttpClient getOkHttpClient() {
        return getClient();
    }
}
