// Stand-in for the game's native side: it launches AppActivity under Robolectric, does the host's
// part (a signing certificate, Google accounts, the answer of the sign-in screen) and calls the
// Java entry points as the native game does through JNI, printing every answer. Cloud's callbacks
// are printed by ShadowCloud. Run it with: mvn -q test -Dtest=NativeGame
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import com.zennevia.templeruins.DeviceInfo.deviceinfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.cocos2dx.cpp.Cloud.Cloud;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Makes every call directly on the test thread in one fixed sequence, with no JNI, GL thread or
 * native library behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {
    private static void Print(String call, Object answer) {
        System.out.println(call + " -> " + answer);
    }

    private static void Call(String call) {
        System.out.println(call);
    }

    @Test
    public void Play() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] { new Signature("30820122300d06092a864886f70d0101") };

        Print("GetPackageName()", deviceinfo.GetPackageName());
        Print("GetSignature()", deviceinfo.GetSignature());
        Print("checkIfEmulator()", deviceinfo.checkIfEmulator());
        Print("checkIfDebuggable()", deviceinfo.checkIfDebuggable());
        Print("getDeviceAPILevel()", deviceinfo.getDeviceAPILevel());
        Print("GetDeviceModel()", deviceinfo.GetDeviceModel());
        Print("GetDeviceManufacturer()", deviceinfo.GetDeviceManufacturer());
        Print("GetFiles(levels)", Arrays.toString((String[]) deviceinfo.GetFiles("levels")));
        Print("GetNbFiles(levels)", deviceinfo.GetNbFiles("levels"));
        Print("GetFile(levels, 1)", deviceinfo.GetFile("levels", 1));
        Print("GetFile(levels, 2)", deviceinfo.GetFile("levels", 2));

        Call("InitSDKs1(); InitSDKs2(); InitSDKs3()");
        deviceinfo.InitSDKs1();
        deviceinfo.InitSDKs2();
        deviceinfo.InitSDKs3();

        shadowOf(AccountManager.get(activity)).addAccount(new Account("temple.player@gmail.com", "com.google"));
        Call("jnicall_Init()");
        Cloud.jnicall_Init();
        Print("jnicall_IsSignedIn()", Cloud.jnicall_IsSignedIn());
        Print("jnicall_GetDisplayName()", Cloud.jnicall_GetDisplayName());
        Print("jnicall_GetPlayerID()", Cloud.jnicall_GetPlayerID());
        Print("jnicall_GetPlayerEmail()", Cloud.jnicall_GetPlayerEmail());

        Call("jnicall_Save(slot1, level 7 gold 420)");
        Cloud.jnicall_Save("slot1", "level 7 gold 420".getBytes(StandardCharsets.UTF_8));
        Call("jnicall_Load(slot1)");
        Cloud.jnicall_Load("slot1");
        Print("jnicall_GetLastBackupTime()", Cloud.jnicall_GetLastBackupTime());
        Call("jnicall_HasChangePending(slot1)");
        Cloud.jnicall_HasChangePending("slot1");

        Call("jnicall_Signin(), answered with ruins.explorer@gmail.com");
        Cloud.jnicall_Signin();
        // No picker is shown: receiveResult passes the made-up answer to
        // AppActivity.onActivityResult with the request code that the sign-in intent was started
        // with, so the 9001 check matches only if Cloud started it with that code.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ruins.explorer@gmail.com"));
        Print("jnicall_GetDisplayName()", Cloud.jnicall_GetDisplayName());

        Call("PressBack()");
        deviceinfo.PressBack();
        Print("task moved to back", shadowOf(activity).isTaskMovedToBack());
    }
}
