/*
 * Receives WeChat's responses to login and share requests and passes each result to one of two
 * static listeners. onCreate builds the API handle and hands it the launching intent, which it
 * dispatches to onResp. When the installed WeChat reports an API level below
 * TIMELINE_SUPPORTED_VERSION, a pending login is failed and the activity finishes. onResp gives
 * auth responses to loginListener and clears it, otherwise reports to shareListener, then
 * finishes. The remaining overrides only wrap the superclass calls in launch and page tracing.
 */
package com.belridex.dtddz.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.efs.sdk.launch.LaunchManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.pagesdk.PageManger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Lowest getWXAppSupportAPI() value accepted; anything lower takes the unsupported path in
     * onCreate.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI api = null;

    /**
     * Static, so it outlives any one instance of this activity; it is set to null after its single
     * callback in onCreate or onResp.
     */
    public static ILoginListener loginListener;
    /**
     * Share callback is never cleared here, so it stays set and fires for every later response
     * that no pending login takes.
     */
    public static IWechatCallBack shareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchManager.onTracePage(this,"page_onCreate",true);
        PageManger.onTracePageBegin(this,"onCreate",true);
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

        // Example: a reported level of 0x21020000 is below the constant, so a pending login gets
        // (false, "", "") and the activity finishes without waiting for a response.
        if(api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            // 判断当前版本是否支持分享
            Toast.makeText(this, "Not supported", Toast.LENGTH_LONG).show();
            if(loginListener != null){
                loginListener.call(false, "", "");
                // Cleared so onResp cannot deliver a second result to the same listener.
                loginListener = null;
            }
            finish();
            PageManger.onTracePageEnd(this,"onCreate",true);
            return;
        }
        PageManger.onTracePageEnd(this,"onCreate",true);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {

    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        Log.d("onReq", "login ");
        // Login takes priority: while a login listener is set, every auth response goes to it.
        if(WXEntryActivity.loginListener != null && resp instanceof SendAuth.Resp){
            // On ERR_OK the auth code is passed on; any other errCode gives ok false and an empty
            // code.
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                //获取到
                String code = ((SendAuth.Resp)resp).code;
                WXEntryActivity.loginListener.call(true, "", code);
            }else{
                //获取到codec错误
                WXEntryActivity.loginListener.call(false, "", "");
            }
            WXEntryActivity.loginListener = null;
        } else if (WXEntryActivity.shareListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXEntryActivity.shareListener.call(true, true);
            } else {
                WXEntryActivity.shareListener.call(false, true);
            }
        }
        // Runs for every response, whether or not a listener took it, so the activity closes after
        // each one.
        finish();
    }

    @Override
    protected void onPause() {
        PageManger.onTracePageBegin(this,"onPause",true);
        super.onPause();
        PageManger.onTracePageEnd(this,"onPause",true);
    }

    @Override
    protected void onRestart() {
        LaunchManager.onTracePage(this,"page_onReStart",true);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        PageManger.onTracePageBegin(this,"onResume",true);
        super.onResume();
        PageManger.onTracePageEnd(this,"onResume",true);
        LaunchManager.onTracePage(this,"page_onResume",false);
    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this,"page_onStart",true);
        PageManger.onTracePageBegin(this,"onStart",true);
        super.onStart();
        PageManger.onTracePageEnd(this,"onStart",true);
    }

    @Override
    protected void onStop() {
        LaunchManager.onTracePage(this,"page_onStop",true);
        super.onStop();
    }
}
