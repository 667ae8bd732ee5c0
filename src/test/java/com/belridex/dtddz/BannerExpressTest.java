/*
 * These tests drive BannerExpress's static show and hide methods and check its static state: the
 * container mAdContainer, the ad list aDlist and the content view stored by init. The showBanner
 * helper asserts that the script was told state 1 and returns the container. assertHidden checks
 * that the container, its attachment and the list are all cleared.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belridex.dtddz.ad.BannerExpress;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerExpressTest {

    private static RelativeLayout showBanner() {
        Host.launch();
        BannerExpress.showBanner("945000001", "30", "bottom");
        // Host.script idles the main looper first, so anything the show posted has run before the
        // messages are read.
        assertEquals(Collections.singletonList("SdkUtil.bannerStateCall(1)"), Host.script());
        return BannerExpress.mAdContainer;
    }

    private static void assertHidden(RelativeLayout container) {
        // This runs any work the hide posted before the static fields are checked.
        Host.script();
        assertNull(BannerExpress.mAdContainer);
        assertEquals(-1, BannerExpress.contentView.indexOfChild(container));
        assertTrue(BannerExpress.aDlist.isEmpty());
    }

    @Test
    public void showPinsTheBannerToTheBottomAndHideRemovesIt() {
        RelativeLayout container = showBanner();
        // The container is expected to be attached directly to the activity's content view.
        assertSame(BannerExpress.contentView, container.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(1, BannerExpress.aDlist.size());

        BannerExpress.hideBanner();

        assertHidden(container);
    }

    @Test
    public void showingTwiceThenHidingRemovesBothBanners() {
        RelativeLayout first = showBanner();
        // A second show while the first banner is still up. The single hide that follows must
        // remove the first container and leave aDlist empty.
        BannerExpress.showBanner("945000001", "30", "bottom");
        Host.script();

        BannerExpress.hideBanner();

        assertHidden(first);
    }

    @Test
    public void closeControlHidesTheBanner() {
        RelativeLayout container = showBanner();

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();

        assertHidden(container);
    }

    @Test
    public void emptyIdReportsNoBanner() {
        Host.launch();

        // An empty id is expected to report state 0 and create no container.
        BannerExpress.showBanner("", "30", "bottom");

        assertEquals(Collections.singletonList("SdkUtil.bannerStateCall(0)"), Host.script());
        assertNull(BannerExpress.mAdContainer);
    }
}
