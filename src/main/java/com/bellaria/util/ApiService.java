/*
 * Declares the Retrofit endpoints, each returning a raw ResponseBody call that the caller parses
 * itself. One path template serves the GET, multipart POST and form POST variants, with the method
 * name filled into the path.
 */
package com.bellaria.util;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @GET("security/preparedVerify.do")
    Call<ResponseBody> getPreparedVerify();

    /**
     * The full URL given here replaces the base URL for this request.
     */
    @GET
    Call<ResponseBody> getByUrl(@Url String url);

    @GET("app/phone/{method}/execute.do")
    Call<ResponseBody> getPhoneMethod(@Path("method") String method, @QueryMap Map<String, String> params);

    /**
     * The query map goes into the URL, while the parts form the multipart body.
     */
    @POST("app/phone/{method}/execute.do")
    @Multipart
    Call<ResponseBody> // 以multipart方式上传参数
    uploadPhoneMethod(@Path("method") String method, @QueryMap Map<String, String> params, @Part List<MultipartBody.Part> partsList);

    /**
     * The leading slash makes this path, and the two after it, resolve from the host root,
     * dropping any path in the base URL.
     */
    @GET("/pay")
    Call<ResponseBody> pay(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/phone/{method}/execute.do")
    Call<ResponseBody> postPhoneMethod(@Path("method") String method, @FieldMap Map<String, String> params);

    @GET("/getLinkProvider")
    Call<ResponseBody>
    getLinkProvider(@QueryMap Map<String, String> params);

    @GET("/getBankBinds")
    Call<ResponseBody>
    getBankBinds(@QueryMap Map<String, String> params);

    @GET("stat/search")
    Call<ResponseBody> searchStat(@QueryMap Map<String, String> params);
}
