/*
 * These tests cover QQ login and pay through QQLogin and OpenQQActivity. loginAs installs the QQ
 * package, launches the game and starts a login. It then hands QQ's reply to
 * AppActivity.onActivityResult through receiveResult, which passes it on to Tencent with
 * OpenQQActivity.listener. Each outcome is read back as an AppBridge.onSdkLoginInfo line. The pay
 * test reuses the profile and session that a login leaves in OpenQQActivity's static state.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belridex.dtddz.qq.OpenQQActivity;
import com.belridex.dtddz.qq.QQLogin;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    /**
     * For example, loginInfo("T1", "OPENID-T1") gives
     * AppBridge.onSdkLoginInfo("16","T1","OPENID-T1"). A failed login uses two empty strings.
     */
    private static String loginInfo(String token, String openId) {
        return "AppBridge.onSdkLoginInfo(\"16\",\"" + token + "\",\"" + openId + "\")";
    }

    /** QQ's login screen, as the game opened it. */
    private static ShadowActivity.IntentForResult qqScreen(AppActivity app) {
        // The login is expected to open QQ for a result, and the intent it opened is the one
        // answered below.
        ShadowActivity.IntentForResult login = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, login.intent.getPackage());
        return login;
    }

    private static AppActivity loginAs(String token, String expiresIn) {
        // The QQ package must be installed, or the login only shows a toast.
        Host.install(Tencent.QQ_PACKAGE, 1);
        AppActivity app = Host.launch().get();
        // This drops the splash start recorded by onCreate, so the activities checked later come
        // only from the login.
        shadowOf(app).clearNextStartedActivities();
        QQLogin.loginQQ(1);
        // Every reply value is derived from the token, so a test can tell which login produced
        // what it sees.
        shadowOf(app).receiveResult(qqScreen(app).intent, Activity.RESULT_OK, new Intent()
                .putExtra("openid", "OPENID-" + token)
                .putExtra("access_token", token)
                .putExtra("pay_token", "PAY-" + token)
                .putExtra("expires_in", expiresIn)
                .putExtra("nickname", "Player " + token)
                .putExtra("figureurl_qq_2", "http://qq.example/" + token + ".png"));
        return app;
    }

    @Test
    public void withoutQQTheGameIsToldAtOnce() {
        Host.launch();

        QQLogin.loginQQ(1);

        // The toast text is compared verbatim.
        assertEquals("您未安装QQ，请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(loginInfo("", "")), Host.script());
    }

    @Test
    public void qqReplyTellsTheGameTheTokenAndFillsTheProfile() {
        loginAs("T1", "7776000");

        assertEquals(Collections.singletonList(loginInfo("T1", "OPENID-T1")), Host.script());
        assertEquals("Player T1", OpenQQActivity.name);
        assertEquals("http://qq.example/T1.png", OpenQQActivity.head);
    }

    @Test
    public void cancelledLoginTellsTheGameEmptyStrings() {
        Host.install(Tencent.QQ_PACKAGE, 1);
        AppActivity app = Host.launch().get();
        QQLogin.loginQQ(1);

        // A cancelled result with no data is expected to tell the game two empty strings.
        shadowOf(app).receiveResult(qqScreen(app).intent, Activity.RESULT_CANCELED, null);

        assertEquals(Collections.singletonList(loginInfo("", "")), Host.script());
    }

    @Test
    public void payReusesAValidSessionAndLogsInAgainOnceItExpires() {
        // "7776000" gives a session that is still valid when startPay runs.
        AppActivity app = loginAs("T2", "7776000");
        List<String> paid = new ArrayList<>();

        OpenQQActivity.startPay(app, (openId, token, payToken) -> paid.addAll(Arrays.asList(openId, token, payToken)));

        assertEquals(Arrays.asList("OPENID-T2", "T2", "PAY-T2"), paid);
        // With a valid session, pay calls back directly and opens no login screen.
        assertNull(shadowOf(app).getNextStartedActivityForResult());

        // An expires_in of "0" makes the session expired, so startPay must open QQ's login again
        // instead of calling the callback.
        app = loginAs("T3", "0");
        OpenQQActivity.startPay(app, (openId, token, payToken) -> paid.add(openId));

        assertNotNull(qqScreen(app));
        // The count stays at the three values from the first pay, which shows the second callback
        // was not called.
        assertEquals(3, paid.size());
    }
}
