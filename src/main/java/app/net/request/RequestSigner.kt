/*
 * Builds a request signature from a date and a parameter map: entries are sorted by key,
 * URL-encoded and concatenated, then hashed twice with MD5, first behind a fixed prefix and then
 * with the date appended.
 */
package app.net.request

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * 参数格式化
 */
internal object RequestSigner {

    private fun encodeParams(params: Map<String, Any>): String {
        val entries = ArrayList<Map.Entry<String, Any>>(params.entries)
        // Sorting by key makes the string independent of the map's iteration order, so equal maps
        // always give the same signature.
        Collections.sort(entries, KeyComparator())
        val sb = StringBuilder()
        try {
            // Keys and values are joined with no separator, e.g. {b=2, a=x y} gives ax+yb2; an
            // empty key or empty value is skipped.
            for (entry in entries) {
                val key = entry.key
                val value = entry.value
                if (!TextUtils.isEmpty(key)) {
                    sb.append(URLEncoder.encode(key, "UTF-8"))
                }
                if (!TextUtils.isEmpty(value.toString())) {
                    sb.append(URLEncoder.encode(value.toString(), "UTF-8"))
                }
            }
            return sb.toString()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return "UnsupportedEncodingException"
        }
    }

    // md5(md5(salt + params) + date)
    private fun computeSignature(date: String, assembleParams: String): String {
        return MD5Util.md5(
            MD5Util.md5(
                "vendor.example$assembleParams"
            ) + date
        )
    }

    fun buildSignature(date: String, params: Map<String, Any>): String {
        return computeSignature(date, encodeParams(params))
    }


    private class KeyComparator : Comparator<Map.Entry<String, Any>> {
        /**
         * Case-sensitive UTF-16 order, so "B" sorts before "a".
         */
        override fun compare(entry1: Map.Entry<String, Any>, entry2: Map.Entry<String, Any>): Int {
            return entry1.key.compareTo(entry2.key)
        }
    }
}
