/*
 * Reports device, package and asset information and forwards work onto the Android UI thread,
 * reaching the current activity through Cocos2dxHelper. Constructing an instance stores it in the
 * static m_pThis, which the InitSDKs runnables use to reach the AppActivity, so construction must
 * come before them.
 */
package com.zennevia.templeruins.DeviceInfo;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Debug;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class deviceinfo {
    private final AppActivity m_appActivity;

    public deviceinfo(AppActivity appActivity) {
        m_appActivity = appActivity;
        m_pThis = this;
    }

    /**
     * Stays null until the constructor runs, and each later construction overwrites it; an
     * InitSDKs runnable executed before construction throws NullPointerException.
     */
    private static deviceinfo m_pThis = null;

    public static String GetPackageName() {
         return Cocos2dxHelper.getActivity().getPackageName();
    }

    /**
     * Returns the first signing certificate as a hex character string, or null if the package
     * cannot be found.
     */
    public static String GetSignature() {
        try {
            Signature[] sigs = Cocos2dxHelper.getActivity()
                    .getPackageManager()
                    .getPackageInfo(Cocos2dxHelper.getActivity()
                            .getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return sigs[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reports true when any one of four system-property tests matches; an exception from
     * reflection or from a null property value is swallowed and yields false.
     */
    public static boolean checkIfEmulator() {
        try {
            String sHardware = getSystemProperty("ro.hardware");
            boolean bHardwareCheck = sHardware.contains("goldfish");

            String sQemu = getSystemProperty("ro.kernel.qemu");
            boolean bQemuCheck =sQemu.equals("1");

            String sModel = getSystemProperty("ro.product.model");
            boolean bModelCheck = sModel.equals("sdk");

            String sProduct = getSystemProperty("ro.product.product");
            boolean bProductCheck = sProduct.equals("sdk");

            if (bQemuCheck || bHardwareCheck || bModelCheck || bProductCheck)
                return true;

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The manifest debuggable flag is fixed for the install, whereas the debugger test reflects
     * only the moment of the call.
     */
    public static boolean checkIfDebuggable() {
        int appFlags = Cocos2dxHelper.getActivity().getApplicationInfo().flags;
        if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ) {
            return true;
        }

        if (Debug.isDebuggerConnected()) {
            return true;
        }

        return false;
    }

    // Reads a hidden system property through reflection
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String propName) throws Exception {
        Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
        // SystemProperties.get is static, so the Class object passed as the invoke target is
        // ignored by reflection.
        return (String) systemPropertyClazz.getMethod("get", new Class[] { String.class }).invoke(systemPropertyClazz, new Object[] { propName });
    }

    /**
     * Returns the asset entry names as a String array typed as Object, or null when listing fails.
     */
    public static Object GetFiles(String sPath) {
        try {
            AssetManager assetManager = Cocos2dxHelper.getActivity().getAssets();
            return assetManager.list(sPath);
        } catch (IOException e) {
            return null;
        }
    }

    public static String GetFile(String sPath, int iIndex) {
        try {
            AssetManager assetManager = Cocos2dxHelper.getActivity().getAssets();
            String[] sFiles = assetManager.list(sPath);
            // For example, with three entries index 3 is past the end and gives null; each call
            // lists the directory afresh.
            if (iIndex >= sFiles.length)
                return null;

            return sFiles[iIndex];
        } catch (IOException e) {
            return null;
        }
    }

    public static int GetNbFiles(String sPath) {
        try {
            AssetManager assetManager = Cocos2dxHelper.getActivity().getAssets();
            // An I/O failure also returns 0, so callers see it the same as an empty directory.
            return assetManager.list(sPath).length;
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getDeviceAPILevel()
    {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String GetDeviceModel() {
        return Build.MODEL;
    }

    public static String GetDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
    /**
     * Moves the whole task to the background instead of finishing it; the null test covers an
     * activity gone before the runnable runs.
     */
    public static void PressBack() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Cocos2dxHelper.getActivity() != null)
                    Cocos2dxHelper.getActivity().moveTaskToBack(true);
            }
        });
    }

    /**
     * Runs the matching AppActivity step on the UI thread; runOnUiThread queues calls from other
     * threads, so calls 1, 2, 3 from one thread keep that order.
     */
    public static void InitSDKs1() {
         Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Cocos2dxHelper.getActivity() != null) {
                    m_pThis.m_appActivity.InitSDKs1();
                }
            }
        });
    }

    public static void InitSDKs2() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Cocos2dxHelper.getActivity() != null) {
                    m_pThis.m_appActivity.InitSDKs2();
                }
            }
        });
    }

    public static void InitSDKs3() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Cocos2dxHelper.getActivity() != null) {
                    m_pThis.m_appActivity.InitSDKs3();
                }
            }
        });
    }
}
