// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: only
// the members that the project calls. QQ itself is another app, reached by intents.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Answers the profile of the account whose token it holds, on the main thread. */
public class UserInfo {
    /** QQ's user-info service: the profiles of the accounts that QQ signed in, by access token. */
    public static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The real class asks QQ's servers; this stub only reads PROFILES and never uses the network.
     */
    public void getUserInfo(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject profile = PROFILES.get(token.getAccessToken());
                if (profile == null) {
                    listener.onError(new UiError(100030, "unknown token", "no account has this token"));
                } else {
                    listener.onComplete(profile);
                }
            }
        });
    }
}
