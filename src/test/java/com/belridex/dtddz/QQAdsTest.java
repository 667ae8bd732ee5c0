/*
 * These tests cover the ttad package's splash, reward video and unified banner screens on the
 * com.qq.e SDK used in tests. Time-driven behaviour is triggered by advancing the main looper's
 * clock by SplashAD.COUNTDOWN_MS or RewardVideoAD.VIDEO_MS. Each outcome is read back through
 * Host.script. The reward video tests start from launchWithPermissions, so isHavePromise is
 * already set.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belridex.dtddz.ttad.ExpressRewardVideoActivity;
import com.belridex.dtddz.ttad.TTSplashActivity;
import com.belridex.dtddz.ttad.UnifiedBannerActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens and helpers of the ttad package, on the com.qq.e ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class QQAdsTest {
    /**
     * These are the same four permissions that AppActivity checks. Granting them up front lets
     * requestPermissions set the flag without making a request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The permissions are granted before launch, and requestPermissions runs after it. This order
     * matters because onCreate replaces ExpressRewardVideoActivity.instance, and the flag must
     * land on the new object.
     */
    private static AppActivity launchWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        AppActivity app = Host.launch().get();
        app.requestPermissions();
        return app;
    }

    /**
     * This advances the main looper's fake clock and runs every task that comes due within the
     * span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * For example, videoResult("0", 0) gives AppBridge.onVideoAdvertResult("0","0","1"). The code
     * is an int but appears quoted.
     */
    private static String videoResult(String state, int code) {
        return "AppBridge.onVideoAdvertResult(\"" + state + "\",\"" + code + "\",\"1\")";
    }

    /** Plays the reward video for watchMillis, then presses its close control. */
    private static void watchVideo(AppActivity app, long watchMillis) {
        ExpressRewardVideoActivity.showRewardVideo("8020000001");
        // Idling here lets the video view be added before it is looked up.
        Host.script();
        ViewGroup content = app.findViewById(android.R.id.content);
        // The video is taken as the last child of the content view, which is the view added most
        // recently.
        ViewGroup video = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        idleFor(watchMillis);
        // The close control is expected to be the video view's first child.
        video.getChildAt(0).performClick();
        // Closing must remove the video from the content view.
        assertEquals(-1, content.indexOfChild(video));
    }

    @Test
    public void splashShowsTheAdAndItsDismissalGoesToTheGame() {
        launchWithPermissions();
        TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class).setup().get();
        Host.script();
        // The container is expected to hold exactly one view, the ad.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // The back key is consumed while the ad shows and does not finish the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        // Advancing by the full countdown ends the ad. The splash then starts the game and
        // finishes.
        idleFor(SplashAD.COUNTDOWN_MS);

        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The script must be told splashClose exactly once.
        assertEquals(Collections.singletonList("SdkUtil.splashClose()"), Host.script());
    }

    @Test
    public void splashWithARefusedPermissionOpensTheAppSettingsAndCloses() {
        // The app is launched without granting anything, so the splash asks for all four
        // permissions.
        Host.launch();
        TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // 1024 is passed as the request code the splash is expected to accept. One denial out of
        // four must send the user to settings.
        splash.onRequestPermissionsResult(1024, asked, results);

        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened is this app's own details page.
        assertEquals("package:com.belridex.dtddz", settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardVideoWithoutPermissionsReportsAndAsksForThem() {
        AppActivity app = Host.launch().get();

        // Without permissions, the video is expected to report state 2 with code -2 and to ask for
        // the permissions again.
        ExpressRewardVideoActivity.showRewardVideo("8020000001");

        assertEquals(Collections.singletonList(videoResult("2", -2)), Host.script());
        assertEquals(4, shadowOf(app).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void rewardVideoWatchedToItsEndIsRewarded() {
        // Watching for exactly VIDEO_MS counts as finished, which gives state 0 and code 0.
        watchVideo(launchWithPermissions(), RewardVideoAD.VIDEO_MS);

        assertEquals(Collections.singletonList(videoResult("0", 0)), Host.script());
    }

    @Test
    public void rewardVideoClosedEarlyIsNotRewarded() {
        // Closing 1000 ms before the end and then idling a full video length must produce only the
        // not-rewarded result, state 1 and code -1, with no reward arriving late.
        watchVideo(launchWithPermissions(), RewardVideoAD.VIDEO_MS - 1000);
        idleFor(RewardVideoAD.VIDEO_MS);

        assertEquals(Collections.singletonList(videoResult("1", -1)), Host.script());
    }

    @Test
    public void rewardVideoWithAnEmptyIdReportsTheError() {
        launchWithPermissions();

        ExpressRewardVideoActivity.showRewardVideo("");

        // An empty id is expected to pass the SDK's AdError code for an empty position id through
        // to the script.
        assertEquals(Collections.singletonList(videoResult("2", AdError.EMPTY_POSITION_ID)), Host.script());
    }

    @Test
    public void unifiedBannerShowsAtTheBottomAndHideRemovesIt() {
        AppActivity app = Host.launch().get();

        // The position argument is "result", yet the banner is still expected to be aligned to the
        // bottom.
        UnifiedBannerActivity.showBanner("9070000001", "30", "result");

        assertEquals(Collections.singletonList("SdkUtil.bannerStateCall(1)"), Host.script());
        RelativeLayout container = UnifiedBannerActivity.mAdContainer;
        ViewGroup content = app.findViewById(android.R.id.content);
        assertSame(content, container.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) UnifiedBannerActivity.instance.bv.getLayoutParams();
        // The banner view's expected size is 1024 by 160 pixels.
        assertEquals(1024, params.width);
        assertEquals(160, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(1, UnifiedBannerActivity.instance.bv.getChildCount());

        UnifiedBannerActivity.hideBanner();

        assertNull(UnifiedBannerActivity.mAdContainer);
        assertEquals(-1, content.indexOfChild(container));
    }

    @Test
    public void unifiedBannerShownTwiceThenHiddenLeavesNoContainer() {
        AppActivity app = Host.launch().get();
        ViewGroup content = app.findViewById(android.R.id.content);
        // Two shows followed by one hide must bring the child count back to this value, so the
        // second show must not leave the first container behind.
        int before = content.getChildCount();

        UnifiedBannerActivity.showBanner("9070000001", "30", "result");
        UnifiedBannerActivity.showBanner("9070000001", "30", "result");
        Host.script();
        UnifiedBannerActivity.hideBanner();

        assertEquals(before, content.getChildCount());
    }

    @Test
    public void unifiedBannerWithAnEmptyIdReportsNoBanner() {
        Host.launch();

        UnifiedBannerActivity.showBanner("", "30", "bottom");

        // An empty id reports state 0, the same as in BannerExpressTest.
        assertEquals(Collections.singletonList("SdkUtil.bannerStateCall(0)"), Host.script());
    }
}
