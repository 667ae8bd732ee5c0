/*
 * These tests check AppActivity's launch and its permission flow under Robolectric. Each test
 * launches the activity through Host. It then inspects the static fields the activity set and what
 * the activity's shadow recorded. The permission tests call requestPermissions, then feed
 * onRequestPermissionsResult by hand, using the recorded request's code and permission list.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belridex.dtddz.ad.BannerExpress;
import com.belridex.dtddz.ad.SplashActivity;
import com.belridex.dtddz.ttad.ExpressRewardVideoActivity;
import com.belridex.dtddz.ttad.UnifiedBannerActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Short alias that keeps the result arrays below readable.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;

    @Test
    public void launchSetsUpTheHelpersAndOpensTheSplash() {
        AppActivity app = Host.launch().get();

        assertSame(app, AppActivity.instance);
        // BannerExpress.init is expected to keep the activity's content view, which the banner
        // tests later attach to.
        assertSame(app.findViewById(android.R.id.content), BannerExpress.contentView);
        assertNotNull(ExpressRewardVideoActivity.instance);
        assertNotNull(UnifiedBannerActivity.instance);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardVideoIsAllowedOnlyOnceEveryPermissionIsGranted() {
        AppActivity app = Host.launch().get();

        app.requestPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        // A freshly launched app has none of the four permissions, so the single request must list
        // all of them.
        assertEquals(4, request.requestedPermissions.length);
        // One denial among four answers has to leave the flag false.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {G, G, G, PackageManager.PERMISSION_DENIED});
        assertFalse(ExpressRewardVideoActivity.instance.isHavePromise);
        // When the same request is answered again with four grants, the flag is set.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {G, G, G, G});
        assertTrue(ExpressRewardVideoActivity.instance.isHavePromise);
    }

    @Test
    public void permissionsAlreadyGrantedAllowTheRewardVideoAtOnce() {
        // These permissions are granted before launch, so requestPermissions finds nothing
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity app = Host.launch().get();

        app.requestPermissions();

        assertTrue(ExpressRewardVideoActivity.instance.isHavePromise);
        // A null result means the activity made no system request at all.
        assertEquals(null, shadowOf(app).getLastRequestedPermission());
    }
}
