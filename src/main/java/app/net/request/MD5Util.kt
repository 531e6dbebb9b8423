/*
 * Turns text into its MD5 digest as hex.
 */
package app.net.request

import java.security.MessageDigest

object MD5Util {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text.
     */
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // Masking makes byte -1 print as ff, two digits per byte.
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
