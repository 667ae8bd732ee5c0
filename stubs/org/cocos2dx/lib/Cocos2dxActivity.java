// Stand-in for the Cocos2d-x engine's activity, which is not part of this project: only the member
// that the project calls. There is no GL thread here, so runOnGLThread queues the work on the main
// looper, as the engine queues it on its render thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
