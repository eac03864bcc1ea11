package com.bellaria.api;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.util.ApiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Runs on its own thread (ApiClient.uploadCrashLogs): sends each crash file as multipart to the
 * DOMAIN of Config and deletes the files the server accepted, so each is sent once. The code names
 * no method number for crash logs, so the method path stays blank. The ApiClient is not needed.
 */
class CrashUploadTask implements Runnable {
	final File[] crashFiles;
	final App app;

	CrashUploadTask(ApiClient apiClient, File[] crashFiles, App app) {
		this.crashFiles = crashFiles;
		this.app = app;
	}

	@Override
	public void run() {
		for (File file : crashFiles) {
			Map<String, String> params = new HashMap<String, String>();
			PasswordEncryptor.getInstance().sign(params, app);
			List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
			parts.add(MultipartBody.Part.createFormData("file", file.getName(),
					RequestBody.create(MediaType.parse("text/plain"), file)));
			try {
				Response<ResponseBody> response = ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
						.uploadPhoneMethod("", params, parts).execute();
				if (response.isSuccessful()) {
					file.delete();
				}
				if (response.body() != null) {
					response.body().close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
