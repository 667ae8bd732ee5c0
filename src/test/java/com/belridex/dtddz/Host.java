package com.belridex.dtddz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What Android's launcher and system do for the tests: start the game, install apps, run the looper. */
public final class Host {
    /**
     * A MAIN/LAUNCHER intent, as the launcher sends; setup() takes the activity through create,
     * start, resume and visible.
     */
    public static ActivityController<AppActivity> launch() {
        return Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Runs what is queued on the main looper, then returns the scripts the game was told, in order. */
    public static List<String> script() {
        // Idles first, so bridge calls posted to the main thread are logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> told = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            told.add(item.msg);
        }
        return told;
    }

    /**
     * The given versionCode is what version checks against the installed app see.
     */
    public static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
