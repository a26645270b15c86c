// Stand-in for Tencent's ad SDK (GDT), which no registry here serves; ad services are not
// rebuilt. A splash ad loads when the SDK was initialised with an app id and the position id is
// not empty, shows as a plain view with a "跳过" button, ticks each second and is dismissed after
// five seconds or on "跳过"; otherwise onNoAD reports the error as the SDK does.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
