/*
 * Shows a splash ad at launch, then hands over to the game activity. onCreate inflates the layout,
 * creates the ad loader and requests one splash ad with a 3000 ms timeout. The loaded ad's view
 * goes into the full or half-size container, depending on mIsHalfSize. An error, a timeout, a
 * skip, the countdown ending, or a missing view or container each lead to goToMainActivity. That
 * method starts the game activity, finishes this one and tells the script the splash has closed.
 * mForceGoMain, set in onStop, sends the user on to the game when this screen resumes.
 */
package com.belridex.dtddz.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.belridex.dtddz.R;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import java.lang.ref.SoftReference;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SplashActivity extends Activity {
	private static final String TAG = "SplashActivity";

	private FrameLayout mSplashContainer;
	// 开屏广告加载超时时间
	private static final int AD_TIME_OUT = 3000;
	private String mCodeId = "887510646";
	/**
	 * Becomes true once the activity stops, so the next onResume leaves for the game instead of
	 * showing the ad again.
	 */
	private boolean mForceGoMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LaunchManager.onTracePage(this, "page_onCreate", true);
		PageManger.onTracePageBegin(this, "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mSplashContainer = findViewById(R.id.splash_container);
		// Both layouts are looked up before the load so that onSplashAdLoad can choose between
		// them.
		mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
		mSplashHalfSizeContainer = findViewById(R.id.splash_container_half_size);
		//step3:创建TTAdNative对象,用于调用广告请求接口
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
		//step4:请求广告
		loadSplashAd();
		PageManger.onTracePageEnd(this, "onCreate", true);
	}

	private void getExtraInfo() {
		if (getIntent() == null) {
			return;
		}


	}

	@Override
	protected void onResume() {
		PageManger.onTracePageBegin(this, "onResume", true);
		// Covers coming back after the ad opened another screen and stopped this activity; the
		// user then goes straight to the game.
		if (mForceGoMain) {
			goToMainActivity();
		}
		super.onResume();
		LaunchManager.onTracePage(this, "page_onResume", false);
		PageManger.onTracePageEnd(this, "onResume", true);
	}

	@Override
	protected void onStop() {
		LaunchManager.onTracePage(this, "page_onStop", true);
		super.onStop();
		mForceGoMain = true;
	}

	private TTAdNative mTTAdNative;
	private TTSplashAd mSplashAd;
	private SplashClickEyeListener mSplashClickEyeListener;
	/**
	 * Both flags stay false in this class, so loadSplashAd takes the image branch and
	 * onSplashAdLoad uses the full-screen container.
	 */
	private boolean mIsExpress = false; //是否请求模板广告
	private boolean mIsHalfSize = false; //开屏广告是否为半面广告
	private FrameLayout mSplashHalfSizeContainer;
	private LinearLayout mSplashHalfSizeLayout;

	private boolean mIsSplashClickEye = false;


	/**
	 * 加载开屏广告
	 */
	private void loadSplashAd() {
		//step4:创建开屏广告请求参数AdSlot
		AdSlot adSlot;
		// Both branches ask for 1080 x 1920.
		if (mIsExpress) {
			//模板广告请求的参数
			adSlot = new AdSlot.Builder()
					.setCodeId(mCodeId)
					.setExpressViewAcceptedSize(1080,1920)
					.build();
		} else {
			adSlot = new AdSlot.Builder()
					.setCodeId(mCodeId)
					.setImageAcceptedSize(1080,1920)
					.build();
		}

		//step5:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, String.valueOf(message));
				showToast(message);
				goToMainActivity();
			}

			@Override
			public void onTimeout() {
				showToast("开屏广告加载超时");
				goToMainActivity();
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ad) {
				Log.d(TAG, "开屏广告请求成功");
				// A null ad returns without calling goToMainActivity, so this callback does not
				// leave the activity.
				if (ad == null) {
					return;
				}
				//获取SplashView
				mSplashAd = ad;
				View view = ad.getSplashView();
				if (mIsHalfSize) {
					// The isFinishing check avoids adding a view to an activity that is already
					// leaving; if any check fails, the app goes straight to the game.
					if (view != null && mSplashHalfSizeContainer != null && !SplashActivity.this.isFinishing()) {
						mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
						mSplashHalfSizeContainer.setVisibility(View.VISIBLE);
						if (mSplashContainer != null) {
							mSplashContainer.setVisibility(View.GONE);
						}
						//把SplashView 添加到ViewGroup中
						mSplashHalfSizeContainer.removeAllViews();
						mSplashHalfSizeContainer.addView(view);
					} else {
						goToMainActivity();
					}
				} else {
					if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
						mSplashContainer.setVisibility(View.VISIBLE);
						if (mSplashHalfSizeLayout != null) {
							mSplashHalfSizeLayout.setVisibility(View.GONE);
						}
						//把SplashView 添加到ViewGroup中
						mSplashContainer.removeAllViews();
						mSplashContainer.addView(view);
					} else {
						goToMainActivity();
					}
				}
				//设置SplashView的交互监听器
				ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						Log.d(TAG, "onAdClicked");
						showToast("开屏广告点击");
					}

					@Override
					public void onAdShow(View view, int type) {
						Log.d(TAG, "onAdShow");
						showToast("开屏广告展示");
					}

					@Override
					public void onAdSkip() {
						Log.d(TAG, "onAdSkip");
						showToast("开屏广告跳过");
						goToMainActivity();
					}

					@Override
					public void onAdTimeOver() {
						Log.d(TAG, "onAdTimeOver");
						showToast("开屏广告倒计时结束");
						goToMainActivity();
					}
				});
				// Only download-type ads get this listener.
				if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					//设置下载流程监听器
					ad.setDownloadListener(new TTAppDownloadListener() {
						// Limits the progress message to the first onDownloadActive callback;
						// later progress callbacks pass by.
						boolean hasShow = false;

						@Override
						public void onIdle() {
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if (!hasShow) {
								showToast("下载中...");
								hasShow = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载暂停...");
						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载失败...");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {
							showToast("下载完成...");
						}


						@Override
						public void onInstalled(String fileName, String appName) {
							showToast("安装完成...");
						}
					});
				}
			}
		}, AD_TIME_OUT);

	}

	/**
	 * 跳转到主页面
	 */
	private void goToMainActivity() {
		// Starts the game activity before finishing this one, then posts splashClose to the GL
		// thread through AppActivity.instance, so that instance must already be set.
		Intent intent  = new Intent(this, AppActivity.class);
		startActivity(intent);
		// Detaches the ad view before finish.
		if (mSplashContainer != null) {
			mSplashContainer.removeAllViews();
		}
		finish();
		AppActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashClose()");
			}
		});

	}

	private void showToast(String msg) {
	}

	@Override
	protected void onPause() {
		PageManger.onTracePageBegin(this, "onPause", true);
		super.onPause();
		PageManger.onTracePageEnd(this, "onPause", true);
	}

	@Override
	protected void onRestart() {
		LaunchManager.onTracePage(this, "page_onReStart", true);
		super.onRestart();
	}

	@Override
	protected void onStart() {
		LaunchManager.onTracePage(this, "page_onStart", true);
		PageManger.onTracePageBegin(this, "onStart", true);
		super.onStart();
		PageManger.onTracePageEnd(this, "onStart", true);
	}

	/**
	 * Holds the activity through a SoftReference, so this listener does not by itself keep the
	 * activity alive.
	 */
	public static class SplashClickEyeListener implements ISplashClickEyeListener {
		private boolean mIsFromSplashClickEye = false;
		public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, View view, boolean isFromSplashClickEye){
			mActivity = new SoftReference<>(activity);
			mSplashAd = splashAd;
			mSplashContainer = view;
			mIsFromSplashClickEye = isFromSplashClickEye;
		}

		private SoftReference<Activity> mActivity;
		private TTSplashAd mSplashAd;
		private View mSplashContainer;
		/**
		 * 设置当前点击的开屏是否是 【双眼皮】开屏
		 */
		@Override
		public boolean isSupportSplashClickEye(boolean isSupport) {
			// Always answers false to the support query, whatever isSupport is.
			return false;
		}

		@Override
		public void onSplashClickEyeAnimationStart() {
			// Runs startSplashAnimationStart only for a listener built with isFromSplashClickEye
			// set to true.
			if(mIsFromSplashClickEye) {
				startSplashAnimationStart();
			}
		}

		/**
		 * 开屏动画结束时回调
		 */
		@Override
		public void onSplashClickEyeAnimationFinish() {

		}

		/**
		 * Returns quietly once the referenced activity has been collected; otherwise finishes it.
		 */
		private void finishActivity(){
			if(mActivity.get() == null){
				return;
			}
			mActivity.get().finish();
		}

		private void startSplashAnimationStart(){
			if(mActivity.get() == null){
				return;
			}
			if(mSplashAd != null && mSplashContainer != null) {

			}
		}
	}
}
