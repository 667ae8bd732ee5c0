// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
