// Stand-in for the Pangle (ByteDance) ad SDK, which no registry here serves; ad services are not
// rebuilt. An ad loads when the SDK was initialised with an app id and the slot has a code id, and
// is a plain view with the platform's buttons; otherwise the load fails as the SDK reports it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of the stand-in. Each is a coloured view: tapping its text is a click, "关闭" closes
 * it; a reward video counts as watched {@link #VIDEO_MS} after it shows.
 */
final class StubAdManager implements TTAdNative {
    static final long VIDEO_MS = 15_000;
    static final int ERROR_NOT_INITIALIZED = 4000;
    static final int ERROR_CODE_ID = 40006;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    StubAdManager(Context context) {
        this.context = context;
    }

    /** The failure of a load: 0 when the SDK and the slot can serve. */
    private static int check(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return ERROR_NOT_INITIALIZED;
        }
        return slot.codeId == null || slot.codeId.isEmpty() ? ERROR_CODE_ID : 0;
    }

    private static String message(int code) {
        return code == ERROR_NOT_INITIALIZED ? "SDK未初始化" : "代码位ID不合法";
    }

    static FrameLayout adView(Context context, String text, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setTag("tt_ad_content");
        content.setOnClickListener(onClick);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setTag("tt_ad_close");
        close.setOnClickListener(onClose);
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    static void overlay(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        int error = check(slot);
        // Loads are answered by a post to the main looper without any network request, unlike the
        // SDK, which fetches ads from its servers.
        MAIN.post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            FullScreenAd ad = new FullScreenAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        int error = check(slot);
        MAIN.post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            RewardAd ad = new RewardAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        int error = check(slot);
        MAIN.post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new ExpressAd(context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String tag) {
            // Only a static coloured overlay is shown and no video plays, unlike the SDK. The
            // overlay stays until its close text is tapped.
            View[] shown = new View[1];
            shown[0] = adView(activity, "广告", v -> listener.onAdVideoBarClick(), v -> {
                remove(shown[0]);
                listener.onAdClose();
            });
            overlay(activity, shown[0]);
            listener.onAdShow();
        }

        @Override
        public com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager getMediationManager() {
            return () -> listener = null;
        }
    }

    private static final class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            Runnable complete = () -> {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward");
            };
            View[] shown = new View[1];
            shown[0] = adView(activity, "激励视频", v -> listener.onAdVideoBarClick(), v -> {
                MAIN.removeCallbacks(complete);
                remove(shown[0]);
                listener.onAdClose();
            });
            overlay(activity, shown[0]);
            listener.onAdShow();
            // The reward comes from a fixed timer rather than the end of a real video. Closing
            // before the timer fires cancels it, so no reward is reported.
            MAIN.postDelayed(complete, VIDEO_MS);
        }
    }

    private static final class ExpressAd implements TTNativeExpressAd {
        private final FrameLayout view;
        private AdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ExpressAd(Context context) {
            view = adView(context, "信息流广告", v -> {
                if (listener != null) {
                    listener.onAdClicked((View) v.getParent(), 1);
                }
            }, v -> {
                // Closing reports a dislike at once with one fixed reason, instead of the SDK's
                // dialog, where the user picks the reason.
                if (dislike != null) {
                    dislike.onShow();
                    // the position of the reason chosen: the one reason offered here
                    dislike.onSelected(0, "不感兴趣", false);
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                if (listener != null) {
                    // The size given is the view's current layout size, which is 0 by 0 if it has
                    // not been laid out yet. The SDK reports the rendered ad's size.
                    listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                    listener.onAdShow(view, 1);
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
            dislike = null;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
