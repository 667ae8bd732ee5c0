/*
 * Shows a rewarded video ad and reports how it ended to the script layer. showRewardVideo calls
 * initAd on the static instance. If isHavePromise is false, initAd reports state "2" with code -2
 * and asks AppActivity for permissions instead of loading. Otherwise a new RewardVideoAD is loaded
 * and shown as soon as its video is cached, and onReward marks the view as earned. On close,
 * callJs sends "0" if the reward was earned and "1" with -1 if not. SDK errors send "2" with the
 * SDK's code.
 */
package com.belridex.dtddz.ttad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.efs.sdk.launch.LaunchManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.pagesdk.PageManger;

import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ExpressRewardVideoActivity extends Activity implements RewardVideoADListener {

    private static final String TAG = "ExpressRewardVideo";
    /**
     * showRewardVideo dereferences this, so it must be assigned before that call.
     */
    public static ExpressRewardVideoActivity instance;
    public String adId;

    /**
     * Gate checked by initAd; while false, no ad is requested and the permission request runs
     * instead.
     */
    public boolean isHavePromise = false;

    private static String adOrigin = "18";

    private RewardVideoAD mRewardVideoAD;
    /**
     * Set by onReward and cleared in onADClose, so each close reports only on the view that just
     * ended.
     */
    private boolean isFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this,"onCreate", true);
        super.onCreate(savedInstanceState);
        PageManger.onTracePageEnd(this,"onCreate", true);
    }

    private void initAd(String adId) {
        if (!isHavePromise) {
            callJs("2", -2);
            AppActivity.instance.requestPermissions();
            return;
        }
        // Any earlier ad object is dropped, so a new request always starts from a fresh
        // RewardVideoAD.
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
        // The ad is built on AppActivity.instance, while this object receives all of its
        // callbacks.
        mRewardVideoAD = new RewardVideoAD(AppActivity.instance,adId, this, true);
        mRewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        Log.i(TAG, "onADLoad");
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
        // Showing on cache starts playback as soon as the video is ready, with no second call from
        // the script.
        mRewardVideoAD.showAD(AppActivity.instance);
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.i(TAG, "onReward " + map.get("transId"));
        isFinish = true;
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // The reward decides the outcome: a skipped or unfinished view closes with "1" and -1.
        if (isFinish) {
            callJs("0", 0);
        } else {
            callJs("1", -1);
        }
        // Reset so the next ad begins unrewarded.
        isFinish = false;
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, "onError, adError=" + msg);
        // Passes the SDK's own error code, which the script sees alongside the -2 that initAd uses
        // for missing permission.
        callJs("2", adError.getErrorCode());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
    }

    public static void showRewardVideo (String adId) {
        instance.initAd(adId);
    }

    public static void callJs (final String state, final int errCode) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Example: a rewarded close evaluates AppBridge.onVideoAdvertResult("0","0","1");
                // the third argument is "1" on every call.
                Cocos2dxJavascriptJavaBridge.evalString("AppBridge.onVideoAdvertResult(\"" + state + "\",\"" + errCode  + "\",\"1\")");
            }
        });
    }



    @Override
    protected void onPause() {
        PageManger.onTracePageBegin(this,"onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this,"onPause", true);
    }

    @Override
    protected void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        PageManger.onTracePageBegin(this,"onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this,"onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this,"onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this,"onStart", true);
    }

    @Override
    protected void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }
}
