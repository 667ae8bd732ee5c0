/*
 * Shows a template banner at the bottom of the game's content view and reports each outcome to the
 * game script. All state lives in static fields shared across calls. init must run first, because
 * it sets the ad loader, the inflater and the content view. showBanner sets the show flag and
 * requests one ad; the load callback records that ad in aDlist, binds its listeners and renders
 * it. A successful render attaches the view on the UI thread and reports 1, while a load or render
 * failure reports 0. hideBanner clears the flag, removes the container and destroys every listed
 * ad.
 */
package com.belridex.dtddz.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belridex.dtddz.R;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Although it extends Activity, the banner flow runs through static members and the host game
 * activity; the lifecycle overrides mostly wrap the super calls with page tracing.
 */
public class BannerExpress extends Activity {

  private AppActivity mContext;
  private static final String TAG = "BannerExpressActivity";

  private static TTAdNative mTTAdNative;
  public static String bannerId;
  public static FrameLayout contentView;
  public  static BannerExpress instance;
  /**
   * Every ad delivered by a load is appended here, so hideBanner can destroy each one, including
   * ads that a later load replaced as mTTAd.
   */
  public static List<TTNativeExpressAd> aDlist = new ArrayList<>();
  /**
   * Builds the object with new on the first call, without locking; later calls return that same
   * object.
   */
  public static BannerExpress getInstance() {
    if(instance == null){
      instance = new BannerExpress();
    }
    return instance;
  }

  private static LinearLayout bannerLayout;
  private static LayoutInflater inflater;
  private static LayoutInflater binflater;
  public static RelativeLayout mAdContainer;
  /**
   * The most recently loaded ad; setLayoutUnVisible and onDestroy act on this ad alone, not on the
   * rest of aDlist.
   */
  private static  TTNativeExpressAd mTTAd;
  public static View bView;
  /**
   * Set by showBanner and cleared by hideBanner; showAd and onAdShow check it so that an ad
   * finishing after hideBanner is not left on screen.
   */
  private static boolean isShow;
  public static TTNativeExpressAd bAd;
  public static View dislikeView;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LaunchManager.onTracePage(this, "page_onCreate", true);
    PageManger.onTracePageBegin(this, "onCreate", true);
    super.onCreate(savedInstanceState);

    PageManger.onTracePageEnd(this, "onCreate", true);

  }

  /**
   * Must run before showBanner, since loadExpressAd uses mTTAdNative and bindAdListener uses
   * inflater, and both are set only here. The inflater and contentView come from
   * AppActivity.instance rather than from the argument.
   */
  public void init(AppActivity content){
    Log.d(TAG, "init: " );
    Log.d(TAG, "mTTAdNative==1" + mTTAdNative);
    mTTAdNative = TTAdManagerHolder.get().createAdNative(content);
    mContext = content;
    inflater = LayoutInflater.from(AppActivity.instance);
    contentView = AppActivity.instance
        .findViewById(android.R.id.content);
  }

  /**
   * Clears isShow at once on the calling thread, so any render still in flight is blocked by
   * showAd; the view and ad teardown is posted to the UI thread.
   */
  public static void hideBanner(){
    isShow = false;
    Log.d(TAG, "调用hideBanner: "+mTTAd +"=="+ mAdContainer);
    AppActivity.instance.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(mAdContainer != null){
          //隐藏banner广告
          mAdContainer.removeAllViews();
          contentView.removeView(mAdContainer);
          mAdContainer = null;
        }
        // Destruction goes through aDlist, not mTTAd, so ads listed after setLayoutUnVisible cleared
        // mTTAd are destroyed too. mTTAd still refers to the last ad after this block.
        Log.d(TAG, "aDlist2=====" + aDlist.size());
        if( aDlist.size() >=1){
          for (int i = 0 ; i < aDlist.size(); i++){
            Log.d(TAG, "destroy mAb start"+ aDlist.get(i));
            aDlist.get(i).destroy();
            Log.d(TAG, "destroy mAb end"+ mTTAd);
          }
          // Emptied after the loop so a later hideBanner or setLayoutUnVisible never meets an ad
          // that was already destroyed.
          aDlist.clear();
          Log.d(TAG, "aDlist3=====" + aDlist.size());
        }
      }

    });
  }

  /**
   * Only bannerId is read; fleshTime and pos do not affect the request. The banner is asked for at
   * 350 x 60, and the result arrives later through the load listener.
   */
  public static void showBanner( String bannerId, String fleshTime, String pos) {
    isShow = true;
    Log.d(TAG, "调用shouBanner1: "+ bannerId);
    loadExpressAd(bannerId, 350, 60);
  }

  private static void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
    Log.d(TAG, "loadExpressAd" );
    AdSlot adSlot = new AdSlot.Builder()
        // 广告位id
        .setCodeId(codeId)
        // 请求广告数量
        .setAdCount(1)
        // 期望模板广告view的size
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .setNativeAdType(AdSlot.TYPE_BANNER)
        .build();
    Log.d(TAG, "loadExpressAd初始化成功" );
    // The callbacks pass view work to the UI thread through showAd or setLayoutUnVisible, and
    // script calls to the GL thread through javaTojs.
    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

      @Override
      public void onError(int code, String message) {
        Log.d(TAG, "onError==" + code);
        // A failed load removes any banner on screen and destroys the current ad before reporting
        // 0.
        setLayoutUnVisible();
        javaTojs(0);
      }
      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.d(TAG, "onNativeExpressAdLoad==" + ads.size());
        // An empty result shows nothing and sends no state to the script.
        if (ads == null || ads.size() == 0) {
          return;
        }
        // Only the first ad is used, matching setAdCount(1). For example, after two showBanner
        // calls mTTAd is the second ad, while aDlist holds both until hideBanner.
        mTTAd = ads.get(0);
        aDlist.add(mTTAd);
        Log.d(TAG, "aDlist1=====" + aDlist.size());
        //设置轮播间隔 30s /秒
         mTTAd.setSlideIntervalTime(30 * 1000);
        bindAdListener(mTTAd);
        // render works asynchronously, and its outcome arrives at the onRenderSuccess or
        // onRenderFail bound just above.
        mTTAd.render();
        startTime = System.currentTimeMillis();
      }
     });
  }

  /**
   * Taken right after render(), so the two render callbacks can log the elapsed milliseconds.
   */
  private static long startTime;

  /**
   * Inflates native_ad only to obtain a dislike image for bindDislikeAction; that inflated view is
   * not added to the screen here.
   */
  private static void bindAdListener(final TTNativeExpressAd ad) {
    Log.d(TAG, "render fail:" );
    bAd = ad;
    View view = inflater.inflate(R.layout.native_ad, null);
    ImageView dislike = view.findViewById(R.id.img_native_dislike);
    bindDislikeAction(bAd, dislike);
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
      }

      @Override
      public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow fail:" + view + type);
         // If hideBanner ran between the request and the display, the ad that just appeared is
         // removed at once.
         if(isShow == false){
            hideBanner();
         }
        Log.d(TAG, "区域高度4" + contentView.getHeight() +"+="+contentView.getWidth());
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
        Log.d(TAG, "onRenderFail fail:" +(System.currentTimeMillis() - startTime));
        javaTojs(0);
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        //返回view的宽高
        Log.d(TAG, "render suc:" +(System.currentTimeMillis() - startTime));
        Log.d(TAG, "区域高度3" + contentView.getHeight() +"+="+contentView.getWidth());
        // showAd is only posted to the UI thread, so javaTojs(1) is sent even when showAd later
        // skips attaching because isShow is false.
        showAd(view);
        javaTojs(1);
      }
    });
    // Only download-type ads get a download listener, and its callbacks do nothing.
    if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
      return;
    }
    ad.setDownloadListener(new TTAppDownloadListener() {
      @Override
      public void onIdle() {
      }

      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {

      }


      @Override
      public void onInstalled(String fileName, String appName) {

      }
    });
    Log.e("4444444", "render suc:");
  }

  /**
   * Attaches the rendered view on the UI thread, but only while isShow is still true.
   */
  public static void showAd(final View aView){
    AppActivity.instance.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "showAd==start"+ isShow);
        if(isShow == true){
          // A banner still shown from an earlier showBanner is replaced, not left behind.
          if(mAdContainer != null){
            contentView.removeView(mAdContainer);
          }
          // A fresh container is built for each shown ad; the two rules put the ad view at the
          // bottom centre of that container.
          mAdContainer = new RelativeLayout(AppActivity.instance);
          RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          //删除mAdContainer的所有view
          mAdContainer.removeAllViews();
          //添加广告view到mAdContainer中
          mAdContainer.addView(aView, adParams);
          contentView.addView(mAdContainer);
          mAdContainer.setVisibility(View.VISIBLE);
          Log.d(TAG, "showAd==end" + isShow);
        }

      }
    });
  }

  /**
   * Hooks the dislike dialog to the game activity. Cancelling always hides the banner, while a
   * chosen reason hides it only when enforce is true.
   */
  public static void bindDislikeAction(TTNativeExpressAd ad, View closeBtn) {
    ad.setDislikeCallback(AppActivity.instance, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int position, String value, boolean enforce) {
        //用户选择不喜欢原因后，移除广告展示
        if (enforce) {
          hideBanner();
        }
      }

      @Override
      public void onCancel() {
        hideBanner();
      }

      @Override
      public void onShow() {

      }
    });
  }

  /**
   * Tears down the container like hideBanner does, but leaves isShow unchanged and destroys only
   * mTTAd, which it drops from aDlist, not the other entries there.
   */
  public static void setLayoutUnVisible() {
    AppActivity.instance.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(mAdContainer != null){
          //隐藏banner广告
          mAdContainer.removeAllViews();
          contentView.removeView(mAdContainer);
          mAdContainer = null;
        }

        if(mTTAd != null){
          Log.d(TAG, "destroy mAb start");
          mTTAd.destroy();
          // Dropping the ad from aDlist keeps hideBanner from destroying it a second time.
          aDlist.remove(mTTAd);
          mTTAd = null;
          Log.d(TAG, "destroy mAb end"+ mTTAd);
        }
      }

    });


  }



  /**
   * A num of 0 reports 0, and any other value reports 1. The call is posted to the GL thread,
   * where the Cocos script engine runs.
   */
  public static void javaTojs(final int num){
    if (num == 0) {
      AppActivity.instance.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(0)");
        }
      });
    } else {
      AppActivity.instance.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(1)");
        }
      });
    }
  }

  /**
   * Destroys only mTTAd; other ads still in aDlist are left for hideBanner.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    //释放资源
    if (mTTAd != null) {
      mTTAd.destroy();
    }
  }

  public static void setLayoutVisible(View aView) {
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
  protected void onResume() {
    PageManger.onTracePageBegin(this, "onResume", true);
    super.onResume();
    PageManger.onTracePageEnd(this, "onResume", true);
    LaunchManager.onTracePage(this, "page_onResume", false);
  }

  @Override
  protected void onStart() {
    LaunchManager.onTracePage(this, "page_onStart", true);
    PageManger.onTracePageBegin(this, "onStart", true);
    super.onStart();
    PageManger.onTracePageEnd(this, "onStart", true);
  }

  @Override
  protected void onStop() {
    LaunchManager.onTracePage(this, "page_onStop", true);

    super.onStop();
  }


}
