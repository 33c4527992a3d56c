package org.egret.launcher.clientWeiduan;

import android.os.Build;

/**
 * The device facts the game asks for through getSystemMsg.
 */
public class SystemUtil {

    /**
     * Only Build fields are read here; getSystemMsg sends them as deviceBrand, systemModel and
     * systemVersion.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
