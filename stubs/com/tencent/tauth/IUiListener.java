// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry here
// serves; QQ sign-in is not rebuilt. Login asks the QQ app (com.tencent.mobileqq) for a result
// and reads its answer; without the QQ app, or without QQ's servers, it reports an error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
