// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: only
// the members that the project calls. QQ itself is another app, reached by intents.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login starts QQ's login screen for a result; QQ answers with the account in the result's
 * extras, which onActivityResultData hands to the listener as JSON.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    public static final int REQUEST_LOGIN = 11101;
    /** A reply that holds this extra, an error code, is an error; error_description explains it. */
    public static final String EXTRA_ERROR = "error";
    private static final String[] LOGIN_FIELDS = {"openid", "access_token", "pay_token", "expires_in"};
    private static final String[] PROFILE_FIELDS = {"nickname", "figureurl_qq_2"};

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("app_id", appId)
                .putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /** Answers false for a result that is not QQ's login reply. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR)) {
            String description = data.getStringExtra("error_description");
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR, -1), description, description));
        } else {
            JSONObject response = copy(data, LOGIN_FIELDS);
            // This stub keeps the profile for UserInfo, keyed by access token, while the real SDK
            // fetches it from QQ's server.
            UserInfo.PROFILES.put(data.getStringExtra("access_token"), copy(data, PROFILE_FIELDS));
            listener.onComplete(response);
        }
        return true;
    }

    private static JSONObject copy(Intent data, String[] fields) {
        JSONObject json = new JSONObject();
        try {
            for (String field : fields) {
                json.put(field, data.getStringExtra(field));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }
}
