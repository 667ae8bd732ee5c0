// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(ConstantsAPI.EXTRA_SCOPE, scope);
            bundle.putString(ConstantsAPI.EXTRA_STATE, state);
        }
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}
