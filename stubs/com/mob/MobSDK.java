// Stand-in for MobTech's SMS service (cn.smssdk, com.mob), which no registry here serves; the SMS
// service is not rebuilt. Asking for a code checks that the SDK was started and that the number
// is a mainland mobile number, then reports the code as sent: the text message itself is what the
// backend stand-in's smsCodeFor gives a test.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static String appKey;

    private MobSDK() {
    }

    public static void init(Context context, String key, String secret) {
        appKey = key != null && secret != null && !secret.isEmpty() ? key : null;
    }

    public static boolean isInitialized() {
        return appKey != null && !appKey.isEmpty();
    }
}
