/*
 * Reads the package's signing signatures through PackageManager with GET_SIGNATURES and uses the
 * hashCode of the first one.
 */
package app.json.adapter

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the hash code of the app's signing signature.
 */
object SignatureUtil {
    // Builds a message from the first signature's hash code; always returns -1.
    fun logSignatureHash(context: Context): Int {
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pi.signatures
            // msg is built but never returned or passed on; the result is fixed at -1.
            val msg = "hashCode : " + signatures[0].hashCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Returns the hash code of the app's first signature, or 0 on failure.
     */
    fun getSignatureHash(context: Context): Int {
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pi.signatures
            // An empty signatures array throws here, and like a failed lookup it ends in the 0
            // returned below.
            return signatures[0].hashCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
