package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zennevia.templeruins.DeviceInfo.deviceinfo;

import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's start. Cloud extends this class, so nothing is built in fields or a constructor.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new deviceinfo(this);
    }

    public void InitSDKs1() {
        new Cloud(this);
    }

    public void InitSDKs2() {
        // This build holds no SDK to start at the second stage.
    }

    public void InitSDKs3() {
        // This build holds no SDK to start at the third stage.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code Cloud.Signin starts the sign-in screen with.
        if (requestCode == 9001)
            Cloud.HandleLogin(GoogleSignIn.getSignedInAccountFromIntent(data));
    }
}
