/*
 * Mutable bundle of settings for one request, read and written through public fields.
 */
package com.bellaria.user;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class RequestParams {

    public Context context;

    public String url;

    public String savePath;

    public boolean cancelled = false;

    public Handler handler;

    public boolean showProgress = true;

    public boolean retryOnFail = true;

    public String tag;

    public int threadCount;

    public String name;

    public Map<String, String> headers;

    public Map<String, File> files;

    public String version = "1";

    public String status = "0";

    public InputStream inputStream;

    /**
     * Only context, thread count, headers and handler are set here; url, savePath, files, tag and
     * the rest must be assigned afterwards, while showProgress and retryOnFail start true, version
     * "1" and status "0".
     */
    public RequestParams(Context context, int threadCount, Map<String, String> headers, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.headers = headers;
        this.threadCount = threadCount;
    }
}
