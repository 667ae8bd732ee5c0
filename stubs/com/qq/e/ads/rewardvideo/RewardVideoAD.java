// Stand-in for the ad SDK com.qq.e, which no registry serves: only the members that the project
// calls. It serves plain solid placeholders instead of ads, on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A reward video placeholder: a full-screen view with a close control. The reward is granted only
 * if the view stays open for VIDEO_MS; closing it calls onADClose either way.
 */
public class RewardVideoAD {
    public static final long VIDEO_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            listener.onVideoComplete();
            Map<String, Object> map = new HashMap<>();
            map.put("transId", UUID.randomUUID().toString());
            listener.onReward(map);
        }
    };

    /**
     * volumeOn is ignored, since the placeholder plays no sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(AdError.EMPTY_POSITION_ID, "empty position id"));
                    return;
                }
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * The real SDK shows the video in its own activity; this stub lays a view over the given
     * activity's content.
     */
    public void showAD(Activity activity) {
        final FrameLayout video = new FrameLayout(activity);
        video.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        video.setClickable(true);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(complete);
                ((ViewGroup) video.getParent()).removeView(video);
                listener.onADClose();
            }
        });
        video.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(complete, VIDEO_MS);
    }
}
