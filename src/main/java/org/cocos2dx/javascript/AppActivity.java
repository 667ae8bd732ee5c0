/*
 * AppActivity is the game's entry activity. onCreate records the activity in the static instance
 * field, sets up the ad helpers and then opens SplashActivity. Permission handling takes two
 * steps. requestPermissions either sets isHavePromise on the reward video helper at once or asks
 * the system. onRequestPermissionsResult sets that flag only when every answer is a grant. Each
 * lifecycle callback wraps its super call in LaunchManager and PageManger traces. Results from the
 * QQ login screen come back through onActivityResult.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belridex.dtddz.ad.BannerExpress;
import com.belridex.dtddz.ad.SplashActivity;
import com.belridex.dtddz.ad.TTAdManagerHolder;
import com.belridex.dtddz.qq.OpenQQActivity;
import com.belridex.dtddz.ttad.ExpressRewardVideoActivity;
import com.belridex.dtddz.ttad.UnifiedBannerActivity;
import com.efs.sdk.launch.LaunchManager;
import com.tencent.tauth.Tencent;
import com.umeng.pagesdk.PageManger;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets up the static helpers that the script reaches through the Java
 * bridge, then shows the splash ad, which brings this activity back when it closes.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate after super.onCreate returns, so it is null until the first onCreate and is
     * replaced by every newly created activity.
     */
    public static AppActivity instance;

    /**
     * onRequestPermissionsResult ignores answers that carry any other code, so only this
     * activity's own request can set isHavePromise.
     */
    private static final int PERMISSION_REQUEST_CODE = 1025;
    /**
     * These four are checked one at a time. When none is granted, all four go into a single
     * request, in this order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the Cocos2dx setup falls inside the traced
        // span. The matching PageManger end call is the last step of the method.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // The instance is set before the helpers are initialised and before the splash is started.
        instance = this;

        // The holder guards its init with a static flag, so a recreated activity does not
        // initialise the SDK a second time.
        TTAdManagerHolder.init(this);
        BannerExpress.getInstance().init(this);
        // Each onCreate replaces the helper object. Any isHavePromise set on the old object is
        // lost, so requestPermissions has to run again afterwards.
        ExpressRewardVideoActivity.instance = new ExpressRewardVideoActivity();
        UnifiedBannerActivity.instance = new UnifiedBannerActivity();

        // The splash is started last, once the helpers it may reach already exist.
        startActivity(new Intent(this, SplashActivity.class));
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    /**
     * Asks for the permissions the ads need that are not granted yet; once all are granted the
     * reward video may load.
     */
    public void requestPermissions() {
        // Only permissions that are not yet granted are collected, so the system asks for just
        // those.
        List<String> lackedPermission = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }
        // When nothing is missing (for example, all four were granted earlier), the flag is set
        // here and no request is made.
        if (lackedPermission.size() == 0) {
            ExpressRewardVideoActivity.instance.isHavePromise = true;
        } else {
            // The flag is left alone here. It is set later in onRequestPermissionsResult, and only
            // if the user grants everything.
            requestPermissions(lackedPermission.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes leave the flag unchanged.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // A single denial returns early. For example, {granted, granted, granted, denied} stops at
        // the fourth entry. An empty grantResults array passes the loop and does set the flag.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        ExpressRewardVideoActivity.instance.isHavePromise = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. The result is then handed to the Tencent SDK along with
        // OpenQQActivity's listener.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ answers the login started by OpenQQActivity here.
        Tencent.onActivityResultData(requestCode, resultCode, data, OpenQQActivity.listener);
    }

    @Override
    protected void onPause() {
        // The begin and end traces bracket super.onPause, so the trace measures only the
        // framework's pause work.
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    protected void onRestart() {
        // The restart trace is recorded before super.onRestart. The onStart trace that follows
        // also runs on every restart.
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        // This is the last trace of the resume, recorded after super.onResume and the PageManger
        // end call. It is the only LaunchManager call here that passes false.
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    protected void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }
}
