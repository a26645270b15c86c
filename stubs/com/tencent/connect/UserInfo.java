// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry here
// serves; QQ sign-in is not rebuilt. Login asks the QQ app (com.tencent.mobileqq) for a result
// and reads its answer; without the QQ app, or without QQ's servers, it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** QQ's profile server can't be reached here: the request fails. */
    public void getUserInfo(IUiListener listener) {
        if (token.getAccessToken() == null) {
            listener.onError(new UiError(-1, "未登录", "access token is empty"));
            return;
        }
        listener.onError(new UiError(-2, "网络错误", "graph.qq.com is not reachable"));
    }
}
