// Stand-in for the Pangle (ByteDance) ad SDK, which no registry here serves; ad services are not
// rebuilt. An ad loads when the SDK was initialised with an app id and the slot has a code id, and
// is a plain view with the platform's buttons; otherwise the load fails as the SDK reports it.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
