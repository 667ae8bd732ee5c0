/*
 * Starts a WeChat authorization request with the user-info scope; the response arrives in
 * WXEntryActivity.onResp, not from start.
 */
package com.belridex.dtddz.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLogin {

    private Context ctx = null;
    public WeChatLogin(){  }


    public void setContext(Context ctx){
        this.ctx = ctx;
    }

    /**
     * setContext must be called first: start passes ctx, null by default, to createWXAPI.
     */
    public void start(){
        final IWXAPI  api = WXAPIFactory.createWXAPI(this.ctx, null);
        api.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "belridex_wechat_test";
        api.sendReq(req);
    }
}
