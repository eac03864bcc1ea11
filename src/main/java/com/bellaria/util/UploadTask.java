package com.bellaria.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.activity.base.BaseActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as multipart to a full URL on a background thread, showing the activity's
 * loading dialog meanwhile. The answer goes to the handler as a Message with the given what and
 * obj = the JSON text (null when the upload failed).
 */
public class UploadTask {
    private final String url;
    private final String filePath;
    private final String fileName;
    private final Handler handler;
    private final int what;

    private UploadTask(String url, String filePath, String fileName, Handler handler, int what) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.handler = handler;
        this.what = what;
    }

    /**
     * filePath is the file sent; the part takes the last segment of fileName as its file name.
     * The app is not needed: the URL is already complete.
     */
    public static UploadTask create(String url, String filePath, String fileName, Handler handler,
            int what, App app) {
        return new UploadTask(url, filePath, fileName, handler, what);
    }

    public void start(final BaseActivity activity) {
        activity.showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = upload();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.cancelLoadingDialog();
                        handler.sendMessage(Message.obtain(handler, what, json));
                    }
                });
            }
        }).start();
    }

    private String upload() {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", new File(fileName).getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try {
            Response response = HttpClientProvider.getClient()
                    .newCall(new Request.Builder().url(url).post(body).build()).execute();
            try {
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
