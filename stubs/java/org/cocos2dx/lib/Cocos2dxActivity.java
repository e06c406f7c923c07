// Stand-in for the cocos2d-x Java library's Cocos2dxActivity (no cocos2d-x artifact is served):
// it only hands the activity to Cocos2dxHelper; no GL view or native library is started.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
