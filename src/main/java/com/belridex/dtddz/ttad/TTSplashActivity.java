/*
 * Shows a splash ad and then enters AppActivity. onCreate inflates the layout and, on Android 6.0
 * and above, checks four runtime permissions. Once they are held or granted, fetchSplashAD creates
 * a SplashAD with the shared listener and fetches it, and onADLoaded shows it in the container.
 * When the ad is dismissed, next starts AppActivity, finishes this screen and evaluates
 * SdkUtil.splashClose on the GL thread; when no ad is available, the same happens at once.
 * canJump, toggled by onPause, onResume and next, holds the jump back while this screen is in the
 * background. Denied permissions open the app's system settings page and close this screen.
 */
package com.belridex.dtddz.ttad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belridex.dtddz.R;
import com.efs.sdk.launch.LaunchManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.pagesdk.PageManger;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 开屏广告页面，广告加载完成后调用showAd展示
 */
public class TTSplashActivity extends Activity {
    private static final String TAG = "TTSplashActivity";
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Set in onCreate; the listener's Intents use it as their context.
     */
    private static TTSplashActivity instance;

    /**
     * Starts false and becomes true in onResume. next leaves only when it is already true, so a
     * dismissal while paused waits until onResume calls next again.
     */
    public boolean canJump = false;
    private boolean needStartDemoList = true;
    /**
     * Only assigned here, so fetchSplashAD calls fetchAdOnly on every fetch and display happens
     * later through showAd in onADLoaded.
     */
    private boolean loadAdOnly = true;//用来标识是否是只拉取广告，不展示的广告
    private boolean showingAd = false;//用来标识开屏广告正在展示
    private int minSplashTimeWhenNoAD = 2000;//没有广告时，开屏停留的最短时间
    private long fetchSplashADTime = 0;//记录拉取广告的时间

    private ViewGroup container;
    private ImageView splashHolder;
    private SplashAD splashAD;
    private LinearLayout loadAdOnlyView;
    private TextView skipView;
    private TextView loadAdOnlyStatusTextView;
    /**
     * Main-looper handler whose pending posts onDestroy removes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isZoomOut = false;
    private boolean isSupportZoomOut = true;

    private SplashADListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace begin and end calls bracket all of onCreate's work, including the permission check
        // and first fetch.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this,"onCreate", true);
        super.onCreate(savedInstanceState);
        instance = this;

        // The layout must provide splash_container and skip_view, the two views looked up below.
        setContentView(R.layout.tt_activity_splash);
        container = this.findViewById(R.id.splash_container);
        // Created before any fetch because every fetch path passes this listener to SplashAD.
        listener = getListener();
        skipView = this.findViewById(R.id.skip_view);
        skipView.setVisibility(View.VISIBLE);


        // Runtime permission checks start at Android 6.0 (API 23); below that, permissions are
        // granted at install, so the ad is fetched directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            // Android 6.0以下的机器无需运行时申请权限，这里直接拉取广告
            fetchSplashAD(this, skipView, getPosId(), listener, 0);
        }
        PageManger.onTracePageEnd(this,"onCreate", true);
    }

    /**
     * Collects each of the four permissions not yet granted. With none missing, it fetches at
     * once; otherwise it requests only the missing ones together, and the flow continues in
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            Log.d(TAG, "checkAndRequestPermission: OK");
            fetchSplashAD(this, skipView, getPosId(), listener, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 must match the check in onRequestPermissionsResult, or the result
            // falls into the settings branch.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first denial and true otherwise, including for an empty array.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code or any denial takes the else branch, which finishes this screen
        // without starting AppActivity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, skipView, getPosId(), listener, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI opens the settings page for this app rather than the general app
            // list.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param skipContainer 自定义的跳过按钮容器
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // The fetch time is recorded before the SplashAD is created.
        fetchSplashADTime = System.currentTimeMillis();
        // A new SplashAD is built on each call; skipContainer is handed to the SDK as the custom
        // skip button, and adListener gets the load and display events.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        }
    }

    /**
     * 开屏广告加载和展示的监听器
     */
    private SplashADListener getListener() {
        return new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.d("TAG", "SplashADDismissed");
                // Dismissal goes through next, so it leaves only if canJump is true; after a
                // normal resume it is, so the first dismissal leaves immediately.
                next();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: " + adError.getErrorCode());
                // With no ad, the canJump check is skipped and AppActivity starts at once.
                Intent intent = new Intent(instance,AppActivity.class);
                startActivity(intent);
                finish();
                // AppActivity.instance is dereferenced here, so it must already exist when no ad
                // is returned.
                AppActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashClose()");
                    }
                });
            }

            @Override
            public void onADPresent() {
                Log.d(TAG, "onADPresent: ");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: ");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.d(TAG, "onADTick: ");
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "onADExposure: ");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.d(TAG, "onADLoaded: ");
                // Display waits for load completion; the ad view is placed inside container.
                splashAD.showAd(container);
            }
        };
    }

    /**
     * Trace: onResume sets canJump true, and a later dismissal then starts AppActivity. If onPause
     * cleared canJump first, next only sets it true, and the following onResume sees true and
     * calls next, which leaves.
     */
    private void next() {
        if (canJump) {
            Intent intent = new Intent(instance,AppActivity.class);
            startActivity(intent);
            finish();
            AppActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashClose()");
                }
            });
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        PageManger.onTracePageBegin(this,"onPause", true);
        super.onPause();
        // Cleared on pause so that a dismissal while in the background only arms next instead of
        // launching AppActivity.
        canJump = false;
        PageManger.onTracePageEnd(this,"onPause", true);
    }

    @Override
    protected void onResume() {
        PageManger.onTracePageBegin(this,"onResume", true);
        super.onResume();


        Log.d(TAG, "onResume: ");
        // Catches a dismissal that came in while paused; on the first resume canJump is still
        // false, so nothing happens here.
        if (canJump) {
            next();
        }
        // Set after the check so that the next dismissal can leave directly.
        canJump = true;
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this,"onResume", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts and messages so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be left by key; Back reaches the default
        // handling only while loadAdOnlyView exists and is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 只拉取广告的界面可见时才允许返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyView != null
                    && loadAdOnlyView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getPosId() {
        // Every fetch uses this fixed placement ID.
        return "YOUR_SPLASH_POS_ID";
    }

    @Override
    protected void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    /**
     * onRestart, onStart and onStop only add page trace calls around their super calls.
     */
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
