// Stand-in for Tencent's ad SDK (GDT), which no registry here serves; ad services are not
// rebuilt. A splash ad loads when the SDK was initialised with an app id and the position id is
// not empty, shows as a plain view with a "跳过" button, ticks each second and is dismissed after
// five seconds or on "跳过"; otherwise onNoAD reports the error as the SDK does.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
