// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: only
// the members that the project calls. QQ itself is another app, reached by intents.
package com.tencent.connect.auth;

/** The signed-in account's access token and when it expires. */
public class QQToken {
    private String accessToken;
    private long expiresAt;

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && System.currentTimeMillis() < expiresAt;
    }
}
