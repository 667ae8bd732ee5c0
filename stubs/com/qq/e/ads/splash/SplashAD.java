// Stand-in for the ad SDK com.qq.e, which no registry serves: only the members that the project
// calls. It serves plain solid placeholders instead of ads, on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * A splash placeholder. Once shown it ticks every second and is dismissed after COUNTDOWN_MS, or
 * at once when the skip view is clicked.
 */
public class SplashAD {
    public static final long COUNTDOWN_MS = 5000;
    private static final long TICK_MS = 1000;
    private static final long EXPIRE_MS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private long millisLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (millisLeft <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(millisLeft);
            millisLeft -= TICK_MS;
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * fetchDelay is ignored in this stub, so a fetch never times out; the public SDK uses it as
     * the longest time to wait for an ad before giving up.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(AdError.EMPTY_POSITION_ID, "empty position id"));
                } else {
                    listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MS);
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        skipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        millisLeft = COUNTDOWN_MS;
        handler.post(tick);
    }

    private void dismiss() {
        handler.removeCallbacks(tick);
        skipContainer.setOnClickListener(null);
        listener.onADDismissed();
    }
}
