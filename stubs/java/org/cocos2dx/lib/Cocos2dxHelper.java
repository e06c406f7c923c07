// Stand-in for the cocos2d-x Java library's Cocos2dxHelper (no cocos2d-x artifact is served):
// it keeps the running activity; there is no GL thread, so runOnGLThread runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity m_Activity;

    public static void init(Activity activity) {
        m_Activity = activity;
    }

    public static Activity getActivity() {
        return m_Activity;
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
