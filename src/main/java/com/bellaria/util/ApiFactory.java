/*
 * Builds a new Retrofit ApiService for the given base URL on each call, sharing the client from
 * HttpClientProvider.
 */
package com.bellaria.util;

import retrofit2.Retrofit;

public class ApiFactory {//按域名创建接口
    public static ApiService createApi(String domain) {
        return new Retrofit.Builder()
                .client(HttpClientProvider.getClient())
                .baseUrl(domain)
                .build()
                .create(ApiService.class);
    }
}
