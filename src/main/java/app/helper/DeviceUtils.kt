/*
 * Reads device and connection facts from system services and Build fields on each call and turns
 * them into short strings. Nothing is cached, so results can change between calls. The version
 * values are constants and are not read from the package.
 */
package app.helper

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.util.UUID

/**
 * Device related helpers.
 */
object DeviceUtils {


    fun getNetworkType(context: Context): String {
        val conn = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: NetworkInfo? = conn.getActiveNetworkInfo()
        // Yields "null" with no active connection, "WIFI" for Wi-Fi, and an empty string for other
        // transports or for a mobile subtype not listed, such as HSPA.
        val networkType = if (network == null) {
            "null"
        } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            "WIFI"
        } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
            val subtype = network.getSubtype()
            // The 2G, 3G and 4G branches return straight from the function instead of yielding a
            // value to networkType.
            if (subtype == TelephonyManager.NETWORK_TYPE_GPRS ||
                subtype == TelephonyManager.NETWORK_TYPE_EDGE ||
                subtype == TelephonyManager.NETWORK_TYPE_CDMA
            ) {
                return "2G"
            } else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS ||
                subtype == TelephonyManager.NETWORK_TYPE_HSDPA ||
                subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                subtype == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                subtype == TelephonyManager.NETWORK_TYPE_EVDO_B
            ) {
                return "3G"
            } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                return "4G"
            }
            ""
        } else ""
        return networkType
    }

    fun getOperatorName(context: Context): String {
        val tm = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Returns the name of the registered network's operator, which can be empty when no
        // network is registered.
        return tm.getNetworkOperatorName()
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    fun hasSoftNavigationKeys(context: Context?): Boolean {
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // Soft keys are assumed only when the device reports neither a permanent menu key nor a
        // hardware back key.
        return !hasMenuKey && !hasBackKey
    }

    val osVersion: String
        get() = Build.VERSION.RELEASE

    fun getDeviceModel(context: Context?): String {
        // Manufacturer and model are joined with a space, so "Acme" and "X1" give "Acme X1".
        var model = Build.MANUFACTURER + " " + Build.MODEL
        if ("" == model) {
            model = "chinaphone"
        }
        return model
    }

    /**
     * Screen resolution as "height x width" in pixels.
     */
    fun getScreenSize(activity: Activity): String {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        // Height comes first, so a display 1080 wide and 2340 tall gives "2340x1080".
        return height.toString() + "x" + width
    }


    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * These are constants, not read from the package manager.
     */
    val versionName: String
        get() = "4.1.0"

    val versionCode: Int
        get() = 410
}
