/*
 * StartApp plays through the app's start as the launcher and system would, printing each step to
 * standard output. It launches AppActivity, takes the splash intent it started, pauses the game
 * and runs SplashActivity on the main looper's fake clock. It then hands the splash's intent back
 * to the existing game activity and prints what the script was told.
 */
package com.belridex.dtddz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belridex.dtddz.ad.SplashActivity;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does what Android's launcher and system would do, and prints the log, so one sees
 * what the game script was told. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Robolectric's log is sent to standard output, so the bridge messages print as they
        // happen.
        ShadowLog.stream = System.out;
        System.out.println("== launcher starts AppActivity");
        ActivityController<AppActivity> game = Host.launch();
        Intent splashIntent = shadowOf(game.get()).getNextStartedActivity();
        System.out.println("== AppActivity started " + splashIntent.getComponent().getClassName());
        // The game is paused and stopped, as the system would do when the splash covers it.
        game.pause().stop();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        System.out.println("== the splash ad shows; its countdown runs");
        // This advances the main looper's clock by six seconds, running the splash tasks that come
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent back = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("== SplashActivity started " + back.getComponent().getClassName());
        // The splash is destroyed before the game comes back, mirroring its finish.
        splash.pause().stop().destroy();
        // The splash's intent goes to the existing game activity through newIntent, which then
        // restarts and resumes instead of being created again.
        game.newIntent(back).restart().resume();
        System.out.println("== the game script was told: " + Host.script());
    }
}
