package com.github.jalvovia;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * Settings shared by the requests made with it. The Retrofit instance is built from the first of
 * them and kept here.
 */
public class RequestConfig {
    /**
     * Connect and read timeout, and the limit for the whole call, in seconds; 0 or less means the
     * default of 5 s for connect and read and no limit for the call.
     */
    public int timeoutSeconds;
    /** Headers sent with every request; null means none. */
    public Map<String, String> headers;
    /** Interceptors added to the client; null means none. */
    public List<Interceptor> clientSettings;
    Retrofit retrofit;
    ApiService service;
}
