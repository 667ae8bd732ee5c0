/*
 * Runs QQ login through the Tencent SDK and keeps the session in static fields. login builds the
 * Tencent instance on the UI thread and starts the SDK login. When it completes, the listener
 * stores openid, access token and pay token, sets the token on the instance and hands the three
 * values to the callback. It then requests the user's nickname and avatar URL into name and head.
 * startPay reuses the stored credentials while the session is valid and otherwise runs login
 * again, so mTencent must exist before startPay checks the session.
 */
package com.belridex.dtddz.qq;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenQQActivity {
    public static Tencent mTencent;

    //这里的APP_ID请换成你应用申请的APP_ID
    public static String APP_ID = "YOUR_QQ_APP_ID";
    private static String SCOPE = "get_user_info,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album";
    public static IUiListener listener;

    private static String openid;
    private static String token;
    private static String payToken;

    /**
     * name and head stay "0" until the user info request completes, which is after the login
     * callback has already been called.
     */
    public static String name = "0";
    public static String head = "0";

	public static void init (Context context) {
        mTencent = Tencent.createInstance(APP_ID, context, "com.tencent.tauth.AuthActivity");
	}

	public static void login (final Activity context, final IQQLoginCalback run)
	{
			// Everything below runs on the UI thread, whatever thread called login.
			context.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					Log.d("payToken:.....", "1111");
					// Each login rebuilds mTencent through init, replacing any earlier instance.
					init(context);
					listener = new IUiListener()
					{
						@Override
						public void onCancel()
						{
							if (run != null) {
								// Cancel reports three empty strings, the same as an error, so
								// callers cannot tell the two apart.
								run.call("", "", "");
							}
					        System.out.println("onCancel---=--=-=-=>");
						}
						@Override
						public void onError(UiError e)
						{
							Log.d("payToken:.....", "error");
							if (run != null) {
								run.call("", "", "");
							}
					        System.out.println("onError--->" + e.errorDetail);
						}
						@Override
						public void onComplete(Object response)
						{
							Log.d("payToken:.....", "com");
							doComplete((JSONObject)response);
						}
						protected void doComplete (JSONObject values) {
							try {
								// getString throws JSONException when a key is missing, which
								// skips the token setup, the callback and the user info request.
								openid = values.getString("openid");
								token = values.getString("access_token");
								payToken = values.getString("pay_token");
								String expiresIn = values.getString("expires_in");
								// Setting the token here is what lets isSessionValid pass in
								// startPay and lets getQQToken build the UserInfo request below.
								mTencent.setAccessToken(token, expiresIn);
								
						        Log.d("payToken:.....", openid);
						        
								// If openid or token is empty, the callback is not called at all,
								// unlike cancel and error.
								if (run != null && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(token)) {
									run.call(openid, token, payToken);
								}

								// 获取手机QQ用户信息
								IUiListener qqUserInfoIuiListener = new IUiListener() {
									@Override
									public void onComplete(Object object) {
										JSONObject jsonObject = (JSONObject) object;
										try {
											head = jsonObject.getString("figureurl_qq_2");
											name = jsonObject.getString("nickname");
											Log.d("payToken-name:.....", name);
											Log.d("payToke-headn:.....", head);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onError(UiError uiError) {

									}

									@Override
									public void onCancel() {

									}
								};

								UserInfo userInfo = new UserInfo(context, mTencent.getQQToken());
								userInfo.getUserInfo(qqUserInfoIuiListener);

							} catch (JSONException e) {
						        Log.d("payToken:.....", "JSONException");
								e.printStackTrace();
							}
						}
					};
					mTencent.login(context, "all", listener);
				}
			});
	}
	
	public static void startPay (final Activity context, final IQQLoginCalback run) {
		// A missing openid or token, or an expired session, sends the user through login, which
		// reports through run; otherwise the stored values are reported at once.
		if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(token) || !mTencent.isSessionValid()) {
			//需要登陆
			login(context, run);
		} else {
			run.call(openid, token, payToken);
		}
	}
}
