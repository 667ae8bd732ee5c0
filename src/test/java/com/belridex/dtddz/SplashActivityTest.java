/*
 * These tests check SplashActivity, which shows the ad in R.id.splash_container. The ad's
 * countdown ending, its skip control, or a return after the user left each lead back to
 * AppActivity. openSplash builds the splash from the intent AppActivity started, the same way the
 * system would. assertWentToGame checks that the game was started, the splash is finishing, and
 * the script heard exactly one splashClose.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.belridex.dtddz.ad.SplashActivity;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final List<String> SPLASH_CLOSED = Collections.singletonList("SdkUtil.splashClose()");

    private ActivityController<SplashActivity> openSplash() {
        AppActivity app = Host.launch().get();
        // The splash is built from the very intent that AppActivity's onCreate started.
        return Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static ViewGroup adView(SplashActivity splash) {
        return (ViewGroup) ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0);
    }

    private static void assertWentToGame(SplashActivity splash) {
        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(SPLASH_CLOSED, Host.script());
    }

    @Test
    public void countdownEndGoesToTheGame() {
        SplashActivity splash = openSplash().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // Nothing is told to the script before the countdown ends.
        assertEquals(Collections.emptyList(), Host.script());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS));

        assertWentToGame(splash);
    }

    @Test
    public void skipGoesToTheGameOnce() {
        SplashActivity splash = openSplash().get();

        // The skip control is the ad view's first child. Idling through the full countdown
        // afterwards checks that the skip and the countdown together still give just one
        // splashClose.
        adView(splash).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS));

        assertWentToGame(splash);
    }

    @Test
    public void comingBackAfterLeavingGoesToTheGame() {
        ActivityController<SplashActivity> controller = openSplash();

        // Leaving the splash and coming back is expected to go to the game rather than keep the ad
        // on screen.
        controller.pause().stop().restart().resume();

        assertWentToGame(controller.get());
    }
}
