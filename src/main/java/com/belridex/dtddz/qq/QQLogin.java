/*
 * Bridges a script-side login request to QQ login and reports the result back to the Cocos2d-x
 * JavaScript engine. loginQQ first scans installed packages for the QQ app. If it is absent, a
 * toast is shown and empty token and openId are reported. Otherwise OpenQQActivity.login runs, and
 * the callback's credentials are stored and forwarded. Both paths end by evaluating
 * AppBridge.onSdkLoginInfo on the GL thread, with origin as the first argument.
 */
package com.belridex.dtddz.qq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class QQLogin {



    public static Cocos2dxActivity c2dx;

    /**
     * Hold the last reported credentials; after a cancel or error they are empty strings.
     */
    public static String _openId = "";
    public static String _token = "";

    public static String origin = "16";

    /**
     * luaCallbackFunction is only logged; the result always goes out through
     * AppBridge.onSdkLoginInfo.
     */
    public static void loginQQ (final int luaCallbackFunction) {
        if (!isQQClientAvailable(AppActivity.instance)) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.instance, "您未安装QQ，请先安装QQ", Toast.LENGTH_LONG).show();
                }
            });
            // The toast needs the UI thread, while script evaluation is posted to the GL thread
            // where the Cocos2d-x engine runs.
            AppActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AppBridge.onSdkLoginInfo(\"" + origin + "\",\"\",\"\")");
                }
            });

            return;
        }

        OpenQQActivity.login(AppActivity.instance, new IQQLoginCalback() {
            @Override
            public void call(String openId, String token, String payToken) {
                System.out.println("openId--->" + openId);
                System.out.println("token--->" + token);

                _openId = openId;
                _token = token;

                AppActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("luaCallbackFunction--->" + luaCallbackFunction);
                        // Argument order is origin, token, openId, which differs from the
                        // callback's openId, token order.
                        Cocos2dxJavascriptJavaBridge.evalString("AppBridge.onSdkLoginInfo(\"" + origin+ "\",\"" + _token + "\",\"" + _openId + "\")");
                    }
                });
            }
        });
    }

    //判断QQ是否可用
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Checks every installed package name for the QQ package; a null list counts as not
        // installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }
}
