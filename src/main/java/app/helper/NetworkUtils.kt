/*
 * Answers whether the current default network is Wi-Fi, from ConnectivityManager's active network
 * info.
 */
package app.helper

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state helpers.
 */
object NetworkUtils {

    /**
     * True only when the active network is a connected Wi-Fi network.
     */
    fun isWifiConnected(context: Context): Boolean {
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which gives false.
        val network = conn.activeNetworkInfo
        return network != null && network.isConnected && network.type == ConnectivityManager.TYPE_WIFI
    }
}
