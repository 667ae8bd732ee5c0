// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        /** Tells WeChat this app's id; false when WeChat is not installed. */
        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            if (getWXAppSupportAPI() == 0) {
                return false;
            }
            context.sendBroadcast(new Intent(ConstantsAPI.ACTION_REGISTER)
                    .setPackage(ConstantsAPI.WECHAT_PACKAGE)
                    .putExtra(ConstantsAPI.EXTRA_APP_ID, appId));
            return true;
        }

        /** Starts WeChat with the request in its extras; false when WeChat is not installed. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (getWXAppSupportAPI() == 0) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            context.startActivity(new Intent(ConstantsAPI.ACTION_REQUEST)
                    .setPackage(ConstantsAPI.WECHAT_PACKAGE)
                    .putExtras(bundle)
                    .putExtra(ConstantsAPI.EXTRA_APP_ID, appId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        /**
         * Turns WeChat's reply in the intent's extras into a response for the handler; false when
         * the intent holds none. A reply without an error code counts as failed.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(ConstantsAPI.EXTRA_CODE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                // This stub never calls onReq, while the real SDK also passes WeChat's own
                // requests there.
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ConstantsAPI.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }

        /** WeChat's version code, 0 when it is not installed. */
        @Override
        public int getWXAppSupportAPI() {
            // This stub returns WeChat's package versionCode, while the real SDK returns the API
            // level that WeChat declares.
            try {
                return context.getPackageManager().getPackageInfo(ConstantsAPI.WECHAT_PACKAGE, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
