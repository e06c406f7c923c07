/*
 * Robolectric tests of deviceinfo's static entry points. Each case launches AppActivity first,
 * because its onCreate is what constructs a deviceinfo with the activity; only after that does the
 * case call the static methods. Cases then change Robolectric shadow state (the package's
 * signatures, system properties, application flags, build fields, accounts) and check what those
 * methods return afterwards.
 */
package com.zennevia.templeruins.DeviceInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.cpp.Cloud.ShadowCloud;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private static Activity Launch() {
        // setup() drives the activity through create, start and resume, so AppActivity.onCreate
        // has run before this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void TheLauncherStartsAppActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zennevia.templeruins");
        // The launch intent the package manager resolves for the package must name AppActivity,
        // and a launch through that intent must report the launched activity's own package name.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertEquals(activity.getPackageName(), deviceinfo.GetPackageName());
    }

    @Test
    public void PackageNameAndSignature() {
        Activity activity = Launch();
        // The installed package info is edited in place after launch and holds two signatures;
        // GetSignature is expected to give only the first one, "0a1b2c3d".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] { new Signature("0a1b2c3d"), new Signature("4e5f") };
        assertEquals("com.zennevia.templeruins", deviceinfo.GetPackageName());
        assertEquals("0a1b2c3d", deviceinfo.GetSignature());
    }

    @Test
    public void TamperChecks() {
        Activity activity = Launch();
        assertFalse(deviceinfo.checkIfEmulator());
        // The first call answered false and this one must answer true, so the emulator check reads
        // the property at each call rather than once at launch.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(deviceinfo.checkIfEmulator());

        assertFalse(deviceinfo.checkIfDebuggable());
        // The debuggable flag is ORed into the ApplicationInfo the activity returns after launch,
        // and the next check is expected to see it.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(deviceinfo.checkIfDebuggable());
    }

    @Test
    public void DeviceFacts() {
        Launch();
        // The model and manufacturer are set after launch and before the calls, so the getters are
        // expected to read them at call time.
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setManufacturer("Google");
        assertEquals(35, deviceinfo.getDeviceAPILevel());
        assertEquals("Pixel 8", deviceinfo.GetDeviceModel());
        assertEquals("Google", deviceinfo.GetDeviceManufacturer());
    }

    @Test
    public void AssetListing() {
        Launch();
        // The test casts GetFiles' result to String[]. Index 1 of two names gives the second name,
        // and index 2, one past the end, gives null rather than throwing.
        assertArrayEquals(new String[] { "level1.txt", "level2.txt" }, (String[]) deviceinfo.GetFiles("levels"));
        assertEquals(2, deviceinfo.GetNbFiles("levels"));
        assertEquals("level2.txt", deviceinfo.GetFile("levels", 1));
        assertNull(deviceinfo.GetFile("levels", 2));

        // A folder with no entries counts 0 files, and asking it for index 0 gives null.
        assertEquals(0, deviceinfo.GetNbFiles("missing"));
        assertNull(deviceinfo.GetFile("missing", 0));
    }

    @Test
    public void PressBackMovesTheTaskBack() {
        Activity activity = Launch();
        deviceinfo.PressBack();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void InitSDKs1StartsTheCloud() {
        Activity activity = Launch();
        shadowOf(AccountManager.get(activity)).addAccount(new Account("temple.player@gmail.com", "com.google"));
        // Before InitSDKs1 has run in this case, jnicall_Init is expected to send no callback at
        // all, even though a Google account is on the device.
        Cloud.jnicall_Init();
        assertEquals(Collections.emptyList(), ShadowCloud.m_Calls);

        // AppActivity.InitSDKs1 is the stage that constructs Cloud; the second and third stages
        // start nothing. After the three stages, the same jnicall_Init reports exactly one
        // successful login.
        deviceinfo.InitSDKs1();
        deviceinfo.InitSDKs2();
        deviceinfo.InitSDKs3();
        Cloud.jnicall_Init();
        assertEquals(Arrays.asList("CloudLoginSuccessful"), ShadowCloud.m_Calls);
    }
}
