// Stand-in for the Cocos2d-x engine's Java-to-script bridge. The engine runs the script it is
// given; here there is no script engine, so the script is logged for a reader to see.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
