// Stand-in for the IP-location library com.freeapi.ipgeo (not served by any registry here). The
// services that the library asks can't be reached, so each call asks the geo service at the
// system property "ipgeo.url" (or the environment variable IPGEO_URL), on this machine, and
// calls back, on a background thread, with what that service answers (nulls on failure):
//   GET {url}/ip              -> {"ip": ...}
//   GET {url}/address[?ip=IP] -> {"ip": ..., "province": ..., "city": ..., "address": ...}
// The short member names are the library's own, as the first commit calls them.
package com.freeapi.ipgeo;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPGeo {
    public interface IpCallback {
        void onResult(String ip);
    }

    public interface AddressCallback {
        void onResult(String ip, String address);
    }

    public interface LocationCallback {
        void onResult(String ip, String province, String city, String address);
    }

    private static final List<String> REGIONS = Arrays.asList("北京", "天津", "上海", "重庆", "河北", "山西",
            "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东",
            "海南", "四川", "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆",
            "香港", "澳门");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ipgeo");
        thread.setDaemon(true);
        return thread;
    });

    private boolean logEnabled;

    /** Logging on or off. */
    public void E(boolean enable) {
        logEnabled = enable;
    }

    /** The province-level region names that addresses start with. */
    public List<String> h() {
        return REGIONS;
    }

    /** The caller's public IP. */
    public void i(IpCallback callback) {
        EXECUTOR.execute(() -> {
            JsonObject json = fetch("/ip");
            callback.onResult(text(json, "ip"));
        });
    }

    /** The caller's IP and address. */
    public void o(AddressCallback callback) {
        address(null, callback);
    }

    /** The place of the IP; an empty IP means the caller's own. */
    public void t(String ip, LocationCallback callback) {
        location(ip, callback);
    }

    /** The caller's IP and place. */
    public void x(LocationCallback callback) {
        location(null, callback);
    }

    /** The address of the IP, one provider per method. */
    public void n(String ip, AddressCallback callback) {
        address(ip, callback);
    }

    public void q(String ip, AddressCallback callback) {
        address(ip, callback);
    }

    public void r(String ip, AddressCallback callback) {
        address(ip, callback);
    }

    public void g(String ip, AddressCallback callback) {
        address(ip, callback);
    }

    public void m(String ip, AddressCallback callback) {
        address(ip, callback);
    }

    private void address(String ip, AddressCallback callback) {
        EXECUTOR.execute(() -> {
            JsonObject json = fetch(addressPath(ip));
            callback.onResult(text(json, "ip"), text(json, "address"));
        });
    }

    private void location(String ip, LocationCallback callback) {
        EXECUTOR.execute(() -> {
            JsonObject json = fetch(addressPath(ip));
            callback.onResult(text(json, "ip"), text(json, "province"), text(json, "city"), text(json, "address"));
        });
    }

    private static String addressPath(String ip) {
        try {
            return ip == null || ip.isEmpty() ? "/address" : "/address?ip=" + URLEncoder.encode(ip, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject fetch(String path) {
        String base = System.getProperty("ipgeo.url", System.getenv("IPGEO_URL"));
        if (base == null || base.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return JsonParser.parseString(body).getAsJsonObject();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            if (logEnabled) {
                Log.w("IPGeo", "lookup failed: " + path, e);
            }
            return null;
        }
    }

    private static String text(JsonObject json, String name) {
        return json == null || !json.has(name) || json.get(name).isJsonNull() ? null : json.get(name).getAsString();
    }
}
