package com.bellaria.util;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogInterceptorProvider {
    private static HttpLoggingInterceptor interceptor;

    /**
     * Created once, lazily. NONE logs nothing: the request line itself carries the
     * query with tokens, passwords and user names.
     */
    public static HttpLoggingInterceptor getInterceptor() {
        if (interceptor == null) {
            interceptor = new HttpLoggingInterceptor(new RetrofitLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return interceptor;
    }
}
