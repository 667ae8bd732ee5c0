// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: only
// the members that the project calls. QQ itself is another app, reached by intents.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
