// Stand-in for the ad SDK com.qq.e, which no registry serves: only the members that the project
// calls. It serves plain solid placeholders instead of ads, on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** A banner view that fills itself with a placeholder when loaded. */
public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** There is one placeholder, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(AdError.EMPTY_POSITION_ID, "empty position id"));
                    return;
                }
                View ad = new View(getContext());
                ad.setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50));
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Only onADReceive comes here; the real view also reports onADExposure and clicks,
                // which this stub never calls.
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
