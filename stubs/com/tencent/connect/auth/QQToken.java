// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry here
// serves; QQ sign-in is not rebuilt. Login asks the QQ app (com.tencent.mobileqq) for a result
// and reads its answer; without the QQ app, or without QQ's servers, it reports an error.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
