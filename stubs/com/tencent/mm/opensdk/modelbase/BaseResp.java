// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }

    public int errCode;

    public abstract int getType();
}
