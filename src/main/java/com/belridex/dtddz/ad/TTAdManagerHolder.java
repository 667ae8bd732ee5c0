package com.belridex.dtddz.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once and hands out its manager. init must run first, from AppActivity.
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns, so later init calls, such as from a recreated
     * AppActivity, return without initialising again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .build());
        sInit = true;
    }
}
