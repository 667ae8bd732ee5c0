/*
 * Receives WeChat's payment responses and forwards each result to the static payListener as a
 * string error code. Both onCreate and onNewIntent hand their intent to the API handle, so a
 * response delivered to a running instance is also handled. When WeChat's API level is below
 * TIMELINE_SUPPORTED_VERSION, a pending listener gets an empty string and the activity finishes.
 * The lifecycle overrides only add launch and page tracing around the superclass calls.
 */
package com.belridex.dtddz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.efs.sdk.launch.LaunchManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.pagesdk.PageManger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Called at most once per assignment: after one delivery it is set to null.
     */
    public static IWxPayListener payListener;
    private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchManager.onTracePage(this,"page_onCreate",true);
        PageManger.onTracePageBegin(this,"onCreate",true);
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);

        if(api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            // 判断当前版本是否支持分享
            Toast.makeText(this, "Not supported", Toast.LENGTH_LONG).show();
            // An empty string marks this unsupported case, apart from any errCode text such as
            // "0".
            if (payListener != null) {
                payListener.call("");
                payListener = null;
            }
            finish();
            PageManger.onTracePageEnd(this,"onCreate",true);
            return;
        }
        PageManger.onTracePageEnd(this,"onCreate",true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent() return the newest intent; api was assigned in onCreate,
		// which runs first on this instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.d("onReq", "onReq, onReq = ");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("onResp", "onPayFinish, errCode = " + resp.errCode);
        Log.d("onResp", "getType, getType = " + resp.getType());
		
		// Only pay responses reach the listener; other types are just logged and the activity
		// still finishes.
		if (resp.getType() ==  ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (payListener != null) {
                // Example: errCode 0 (ERR_OK) is delivered as "0"; the listener is then nulled, so
                // later pay responses are ignored until a new one is assigned.
                payListener.call(String.valueOf(resp.errCode));
                payListener = null;
            }
		}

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
