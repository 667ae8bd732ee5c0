/*
 * Shows and removes one banner ad over the Cocos2d-x game screen. showBanner goes through setPos
 * to loadBottomAd. On the AppActivity UI thread, loadBottomAd destroys any earlier banner, wraps a
 * new UnifiedBannerView in a RelativeLayout, attaches it to AppActivity's content view and starts
 * loading. The listener reports success or failure to script by evaluating SdkUtil.bannerStateCall
 * with 1 or 0 on the GL thread. State is shared through the static fields contentView,
 * mAdContainer and id and through the bv field of the static instance, which both the static
 * methods and the load methods go through.
 */
package com.belridex.dtddz.ttad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.efs.sdk.launch.LaunchManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.pagesdk.PageManger;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UnifiedBannerActivity extends Activity {
    private static final String TAG = "UnifiedBannerActivity";
    /**
     * The object whose bv field and load methods the static entry points use.
     */
    public static UnifiedBannerActivity instance;
    /**
     * Current banner view; null after hideBanner clears it, and may be null if no banner was ever
     * loaded.
     */
    public UnifiedBannerView bv;
    /**
     * Content root of AppActivity, reassigned on every load; hideBanner uses the value from the
     * latest load to detach the container.
     */
    public static FrameLayout contentView;
    /**
     * Wrapper around bv; non-null only between a load and the next hide.
     */
    public static RelativeLayout mAdContainer;
    public static  String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The PageManger begin and end calls bracket super.onCreate, so the traced span covers
        // exactly the superclass work.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bv is already null here if hideBanner ran, so the check prevents a null dereference.
        if (bv != null) {
            bv.destroy();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The id parameter shadows the static field of the same name and is only passed on; position
     * chooses the layout path in setPos.
     */
    public static void showBanner(String id,String fleshTime, String position) {
        Log.d(TAG, "调用shouBanner: "+position);
        setPos(position, id);
    }

    public static void hideBanner() {
        Log.d(TAG, "调用hideBanner: ");
        // The view removal runs on AppActivity's UI thread because these views belong to that
        // activity's hierarchy.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks make a second hide harmless: it finds mAdContainer and bv already
                // null and does nothing.
                if(mAdContainer!=null){
                    mAdContainer.removeAllViews(); // 删除所有view
                    contentView.removeView(mAdContainer);
                    mAdContainer = null;
                }
                // Nulling bv after destroy keeps onDestroy and the next load from destroying the
                // same view again.
                if (instance.bv != null) {
                    instance.bv.destroy();
                    instance.bv = null;
                }
            }
        });
    }

    // 所有位置都显示在底部
    private static void setPos(String pos, String id) {
        Log.d(TAG, pos);
        // Switching on a null string throws NullPointerException, so position must be non-null
        // even though every branch ends up the same.
        switch (pos) {
            case "result":
                instance.loadBottomAd(id);
                break;
            default:
                instance.loadBottomAd(id);
                break;
        }
    }

    /**
     * Same steps as loadBottomAd, differing only in anchoring the banner to the bottom-left corner
     * instead of centring it.
     */
    public void loadLeftBottomAd(String id) {
        // 1、添加布局容器
        contentView = AppActivity.instance.findViewById(android.R.id.content);
        // id is static, so this write also changes the id seen by any other caller; the Runnable
        // reads it back from the class.
        UnifiedBannerActivity.id = id;
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one banner is kept: the old view is destroyed and its container removed
                // before the fields are replaced.
                if (bv != null) {
                    bv.destroy();
                }
                if (mAdContainer != null) {
                    contentView.removeView(mAdContainer);
                }
                UnifiedBannerADListener listener = getListener();
                bv = new UnifiedBannerView(AppActivity.instance, UnifiedBannerActivity.id, listener);
                bv.setRefresh(30);
                if (bv != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    // LayoutParams sizes are raw pixels, so the banner is 1024 by 160 px whatever
                    // the screen density.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1024, 160);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mAdContainer.addView(bv, params);
                    // 3、将mAdContainer添加到Activity中
                    contentView.addView(mAdContainer);
                }
                // Loading starts only after the view is in the hierarchy, so listener callbacks
                // arrive for a banner that is already attached.
                bv.loadAD();
            }
        });
    }

    private void loadBottomAd(String id) {
        // 1、添加布局容器
        contentView = AppActivity.instance.findViewById(android.R.id.content);
        UnifiedBannerActivity.id = id;
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An earlier banner and its container are dropped, so show twice keeps one.
                if (bv != null) {
                    bv.destroy();
                }
                if (mAdContainer != null) {
                    contentView.removeView(mAdContainer);
                }
                UnifiedBannerADListener listener = getListener();
                bv = new UnifiedBannerView(AppActivity.instance, UnifiedBannerActivity.id, listener);
                bv.setRefresh(30);
                if (bv != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1024, 160);
                    // With ALIGN_PARENT_BOTTOM also set, the bottom rule fixes the vertical
                    // position, so in effect the centre rule only centres the banner horizontally
                    // along the foot of the screen.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mAdContainer.addView(bv, params);
                    // 3、将mAdContainer添加到Activity中
                    contentView.addView(mAdContainer);
                }
                bv.loadAD();
            }
        });
    }

    /**
     * Each load gets a fresh listener. Only onNoAD and onADReceive reach the script; the other
     * callbacks just log.
     */
    private UnifiedBannerADListener getListener() {
        return new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: ");
                // evalString is posted to the GL thread, where the Cocos2d-x script engine runs,
                // rather than being called on the SDK's callback thread.
                AppActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Script receives 0 when no ad could be filled.
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(0)");
                    }
                });
            }

            @Override
            public void onADReceive() {
                Log.d(TAG, "onADReceive: ");
                AppActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Script receives 1 once an ad has been received.
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(1)");
                    }
                });

            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "onADExposure: ");
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "onADClosed: ");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: ");
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "onADLeftApplication: ");

            }

            @Override
            public void onADOpenOverlay() {
                Log.d(TAG, "onADOpenOverlay: ");

            }

            @Override
            public void onADCloseOverlay() {
                Log.d(TAG, "onADCloseOverlay: ");

            }
        };
    }

    @Override
    protected void onPause() {
        // As in onCreate, the begin and end trace calls wrap the super call so the measured span
        // is the superclass work only.
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    protected void onRestart() {
        // The launch trace is recorded before super.onRestart, while onStart then adds its own
        // page trace.
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        // The launch trace for resume is recorded after the page trace finishes, with false as its
        // flag, unlike the other lifecycle methods.
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onStart() {
        // The launch trace comes first, then the page begin and end calls wrap super.onStart.
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    protected void onStop() {
        // Only a launch trace is recorded for stop, before the super call.
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

}
