/*
 * Forwards each OkHttp logging-interceptor line to Android's info log under the RetrofitLog tag.
 */
package com.bellaria.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

final class RetrofitLogger implements HttpLoggingInterceptor.Logger {
    //将日志打印到控制台
    @Override
    public void log(String s) {
        Log.i("RetrofitLog", "retrofitBack = " + s);

    }
}
