package com.github.jalvovia.util;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * URL and client helpers.
 */
public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * scheme://host:port/ of an http or https URL.
     */
    public static String trimUrl(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        return new HttpUrl.Builder().scheme(parsed.scheme()).host(parsed.host()).port(parsed.port()).build().toString();
    }

    /**
     * Adds the interceptors to the builder.
     */
    public static OkHttpClient.Builder configureClient(List<Interceptor> interceptors, OkHttpClient.Builder builder) {
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder;
    }
}
