/*
 * These tests cover the WeChat login, share and pay entry points. Each test installs the WeChat
 * package at a chosen version and sets the static listeners. It then builds WXEntryActivity or
 * WXPayEntryActivity from reply intents built the way WeChat's OpenSDK would build them. The tests
 * check which listener hears what, that each listener is cleared after one use, and that the
 * screen finishes. forgetListeners clears the static listeners after every test.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belridex.dtddz.wxapi.WXEntryActivity;
import com.belridex.dtddz.wxapi.WXPayEntryActivity;
import com.belridex.dtddz.wxapi.WeChatLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * A WeChat version that passes the support check. SUPPORTED - 1 fails it with "Not supported".
     */
    private static final int SUPPORTED = 0x21020001;
    /**
     * The arguments each listener received, in call order.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * The listeners are static, so without this a lambda from one test could hear another test's
     * reply.
     */
    @After
    public void forgetListeners() {
        WXEntryActivity.loginListener = null;
        WXEntryActivity.shareListener = null;
        WXPayEntryActivity.payListener = null;
    }

    /** WeChat's reply, as it opens the result screens. */
    private static Intent reply(int command, int errCode, String code) {
        // These extras use the keys WeChat's OpenSDK reads from an incoming intent.
        return new Intent().putExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, command)
                .putExtra(ConstantsAPI.EXTRA_ERR_CODE, errCode)
                .putExtra(ConstantsAPI.EXTRA_CODE, code);
    }

    private WXEntryActivity openEntry(int weChatVersion, Intent intent) {
        // The package is installed before the screen is built, so the version check in onCreate
        // sees it.
        Host.install(ConstantsAPI.WECHAT_PACKAGE, weChatVersion);
        // The login listener records ok, openId and code in that order.
        WXEntryActivity.loginListener = (ok, openId, code) -> heard.addAll(Arrays.asList(ok, openId, code));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void loginStartsWeChatWithAnAuthRequestOnlyWhenItIsInstalled() {
        Activity app = Host.launch().get();
        // This drops the splash start, so the next started activity comes from the login alone.
        shadowOf(app).getNextStartedActivity();
        WeChatLogin login = new WeChatLogin();
        login.setContext(app);

        login.start();
        // With WeChat not installed, start must open nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        Host.install(ConstantsAPI.WECHAT_PACKAGE, SUPPORTED);
        login.start();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(ConstantsAPI.WECHAT_PACKAGE, request.getPackage());
        // The request must be an auth command carrying the userinfo scope and the configured state
        // value.
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, 0));
        assertEquals("snsapi_userinfo", request.getStringExtra(ConstantsAPI.EXTRA_SCOPE));
        assertEquals("belridex_wechat_test", request.getStringExtra(ConstantsAPI.EXTRA_STATE));
    }

    @Test
    public void authReplyReachesTheLoginListenerOnceAndCloses() {
        Activity entry = openEntry(SUPPORTED, reply(ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_OK, "CODE1"));

        // openId is expected to be empty and the code to pass through. The listener is then
        // cleared, so a second reply cannot reach it.
        assertEquals(Arrays.asList(true, "", "CODE1"), heard);
        assertNull(WXEntryActivity.loginListener);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void failedAuthReportsAFailedLogin() {
        // A non-OK code with a null code is expected to give false and two empty strings.
        openEntry(SUPPORTED, reply(ConstantsAPI.COMMAND_SENDAUTH, -2, null));

        assertEquals(Arrays.asList(false, "", ""), heard);
    }

    @Test
    public void withNoLoginPendingAReplyGoesToTheShareListener() {
        // No login listener is set here, so the auth reply is expected to go to the share
        // listener.
        Host.install(ConstantsAPI.WECHAT_PACKAGE, SUPPORTED);
        WXEntryActivity.shareListener = (ok, isShare) -> heard.addAll(Arrays.asList(ok, isShare));

        Robolectric.buildActivity(WXEntryActivity.class, reply(ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_OK, "C")).setup();

        assertEquals(Arrays.asList(true, true), heard);
    }

    @Test
    public void shareReplyWhileALoginIsStillPendingGoesToTheShareListener() {
        WXEntryActivity entry = openEntry(SUPPORTED, new Intent());
        WXEntryActivity.shareListener = (ok, isShare) -> heard.addAll(Arrays.asList(ok, isShare));
        // A bare response of type 2 is handed straight to onResp. Because a login is still
        // pending, it must go to the share listener instead.
        BaseResp share = new BaseResp() {
            @Override
            public int getType() {
                return 2;
            }
        };

        entry.onResp(share);

        assertEquals(Arrays.asList(true, true), heard);
    }

    @Test
    public void oldWeChatIsNotSupportedAndFailsTheLogin() {
        // One version below SUPPORTED shows a toast, fails the pending login and finishes the
        // screen.
        Activity entry = openEntry(SUPPORTED - 1, new Intent());

        assertEquals("Not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(false, "", ""), heard);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payReplyReachesThePayListenerOnceThroughANewIntent() {
        Host.install(ConstantsAPI.WECHAT_PACKAGE, SUPPORTED);
        // The pay listener receives a single string code.
        WXPayEntryActivity.payListener = heard::add;
        ActivityController<WXPayEntryActivity> pay =
                Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
        // Launched with an empty intent, so no reply has arrived yet.
        assertEquals(Collections.emptyList(), heard);

        // The reply comes in through onNewIntent, as it does when the pay screen is already open.
        pay.newIntent(reply(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK, null));

        // ERR_OK is expected to reach the listener as "0".
        assertEquals(Collections.singletonList("0"), heard);
        assertNull(WXPayEntryActivity.payListener);
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void oldWeChatGivesThePayListenerAnEmptyCode() {
        // Version 1 fails the support check, so the pay listener gets an empty string.
        Host.install(ConstantsAPI.WECHAT_PACKAGE, 1);
        WXPayEntryActivity.payListener = heard::add;

        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();

        assertEquals(Collections.singletonList(""), heard);
    }

    @Test
    public void refreshBroadcastRegistersTheApp() {
        Host.install(ConstantsAPI.WECHAT_PACKAGE, SUPPORTED);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling lets the registered receiver handle the broadcast before the sent intents are
        // read.
        Host.script();

        List<String> registered = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ConstantsAPI.ACTION_REGISTER.equals(sent.getAction())) {
                registered.add(sent.getStringExtra(ConstantsAPI.EXTRA_APP_ID));
            }
        }
        // The refresh broadcast must lead to exactly one register broadcast carrying the
        // configured app id.
        assertEquals(Collections.singletonList("YOUR_WX_APP_ID"), registered);
    }
}
