/*
 * Collects device and app facts as plain strings or numbers: network kind, maker and model, screen
 * size, app version code and name, hardware-key presence, Android ID, carrier, OS release and a
 * MAC address. Each member reads one system service, build field or package record on its own,
 * with no shared state and no required call order. Failures are printed and replaced by a default
 * value, such as 1 for the version code, "" for the version name or "Permission Denied" for the
 * MAC address, so callers get a value instead of an exception.
 */
package app.json.adapter

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import java.net.NetworkInterface
import java.util.Collections
import kotlin.jvm.JvmStatic

object DeviceInfo {
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        // Stays "" when context is null, when the active network is neither Wi-Fi nor mobile, or
        // when the mobile subtype is not listed below (for example HSPAP).
        var netType = ""
        if (context != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null) {
                // With no active network the result is the literal text "null", which differs from
                // the "" returned for a missing context.
                netType = "null"
            } else if (networkInfo.type == TYPE_WIFI) {
                netType = "WIFI"
            } else if (networkInfo.type == TYPE_MOBILE) {
                val nType = networkInfo.subtype
                if (nType == TelephonyManager.NETWORK_TYPE_CDMA || nType == TelephonyManager.NETWORK_TYPE_GPRS || nType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    netType = "2G"
                } else if (nType == TelephonyManager.NETWORK_TYPE_UMTS || nType == TelephonyManager.NETWORK_TYPE_HSDPA || nType == TelephonyManager.NETWORK_TYPE_EVDO_0 || nType == TelephonyManager.NETWORK_TYPE_EVDO_A || nType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    netType = "3G"
                } else if (nType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = "4G"
                }
            }
        }
        return netType
    }

    @JvmStatic
    fun getDeviceModel(context: Context?): String {
        val model = Build.MANUFACTURER + " " + Build.MODEL
        return if ("" == model) "chinaphone" else model
    }

    @JvmStatic
    fun getScreenResolution(activity: Activity?): String {
        if (activity != null) {
            val displayMetrics = DisplayMetrics()
            val windowManager = activity.windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels.toString()
            val height = displayMetrics.heightPixels.toString()
            // Height comes first, so a portrait 1080-wide, 2340-tall display gives "2340x1080". In
            // landscape the two numbers swap.
            return height + "x" + width
        }
        return ""
    }

    @JvmStatic
    fun getVersionCode(context: Context?): Int {
        // 1 is kept when context is null or the package lookup fails.
        var version = 1
        if (context != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                version = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return version
    }

    @TargetApi(14)
    fun hasNoHardwareKeys(activity: Context?): Boolean {
        val hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // True only when the device reports neither a permanent menu key nor a hardware back key.
        return !hasPermanentMenuKey && !hasBackKey
    }

    fun getAndroidId(context: Context): String {
        val androidId = Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)
        // A null setting becomes "", so callers always get a non-null String.
        return if (androidId == null) "" else androidId
    }

    // sim卡的运营商
    fun getCarrierName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    // 系统版本，比如 android 10
    fun getOsVersion(context: Context?): String {
        // Ignores context and prefixes the release string, giving for example "android 10".
        return "android " + Build.VERSION.RELEASE
    }

    // app版本名称，比如1.0
    fun getAppVersionName(context: Context): String {
        val packageManager = context.packageManager
        val packInfo: PackageInfo
        var versionName = ""
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Returns the MAC address of the wlan0 interface, falling back to eth0.
     */
    val macAddress: String
        get() {
            try {
                val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif: NetworkInterface in all) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) {
                        continue
                    }
                    // A wlan0 without a hardware address breaks out of this loop, so the eth0
                    // search below still runs.
                    val macBytes = nif.hardwareAddress ?: break
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // The formatter adds 256 to a negative Byte, so each byte gives two hex
                        // digits: bytes 0x02 and -0x55 give "02:" and "AB:".
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.length > 0) {
                        // Drops the trailing colon, so "02:AB:" becomes "02:AB".
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif: NetworkInterface in all) {
                    if (!nif.name.equals("eth0", ignoreCase = true)) {
                        continue
                    }
                    // Unlike the wlan0 case, an eth0 without an address ends the getter with "".
                    val macBytes = nif.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Reached when neither search returned, because the interface was absent or an
            // exception ended the search.
            return "Permission Denied"
        }
}
