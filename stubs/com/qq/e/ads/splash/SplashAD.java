// Stand-in for Tencent's ad SDK (GDT), which no registry here serves; ad services are not
// rebuilt. A splash ad loads when the SDK was initialised with an app id and the position id is
// not empty, shows as a plain view with a "跳过" button, ticks each second and is dismissed after
// five seconds or on "跳过"; otherwise onNoAD reports the error as the SDK does.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class SplashAD {
    public static final int ERROR_NOT_INITIALIZED = 2003;
    public static final int ERROR_POS_ID = 4001;
    private static final long SHOW_MS = 5000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId = UUID.randomUUID().toString();
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (!GDTAdSdk.isInitialized()) {
                listener.onNoAD(new AdError(ERROR_NOT_INITIALIZED, "SDK未初始化"));
            } else if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(ERROR_POS_ID, "广告位ID为空"));
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x99, 0x33, 0x66));
        view.setTag("gdt_splash");
        view.setOnClickListener(v -> listener.onADClicked());
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setTag("gdt_skip");
        skip.setOnClickListener(v -> dismiss());
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MS; left > 0; left -= 1000) {
            final long msLeft = left;
            handler.postDelayed(() -> {
                if (!dismissed) {
                    listener.onADTick(msLeft);
                }
            }, SHOW_MS - left);
        }
        handler.postDelayed(this::dismiss, SHOW_MS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }

    public String getECPMLevel() {
        return "A";
    }

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExtraInfo() {
        return Collections.singletonMap("request_id", requestId);
    }
}
