// Stand-in for the WeChat SDK com.tencent.mm.opensdk: only the members that the project calls. The
// real package talks only to the real WeChat app, which checks its replies; here WeChat is the app
// with package com.tencent.mm, reached by intents whose extras carry requests and replies.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REGISTER = "com.tencent.mm.opensdk.action.REGISTER";
    public static final String ACTION_REQUEST = "com.tencent.mm.opensdk.action.REQUEST";
    /** Extras of requests and replies. */
    public static final String EXTRA_APP_ID = "wx_app_id";
    public static final String EXTRA_COMMAND_TYPE = "wx_command_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_SCOPE = "wx_scope";
    public static final String EXTRA_STATE = "wx_state";
    public static final String EXTRA_CODE = "wx_code";
}
