// Stand-in for the Pangle (ByteDance) ad SDK, which no registry here serves; ad services are not
// rebuilt. An ad loads when the SDK was initialised with an app id and the slot has a code id, and
// is a plain view with the platform's buttons; otherwise the load fails as the SDK reports it.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
