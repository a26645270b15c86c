package com.github.jalvovia;

/**
 * Entry point for a GET request.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static HttpRequest<Object> newRequest() {
        return HttpRequest.get();
    }
}
