package com.bellaria.util;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogInterceptorProvider {
    private static HttpLoggingInterceptor interceptor;

    /**
     * Created once, lazily. BODY logs headers and full bodies of every request and response.
     */
    public static HttpLoggingInterceptor getInterceptor() {
        if (interceptor == null) {
            interceptor = new HttpLoggingInterceptor(new RetrofitLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return interceptor;
    }
}
