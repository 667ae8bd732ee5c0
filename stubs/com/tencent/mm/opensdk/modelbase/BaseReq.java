// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

public abstract class BaseReq {
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(ConstantsAPI.EXTRA_COMMAND_TYPE, getType());
    }
}
