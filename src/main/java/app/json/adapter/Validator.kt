/*
 * Checks phone numbers, email addresses and passwords against fixed formats and returns only true
 * or false, with no shared state.
 */
package app.json.adapter

import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object Validator {
    // phone validator
    @JvmStatic
    fun isValidPhone(str: String): Boolean {
        // skip leading and trailing whitespace
        var start = 0
        var end = str.length - 1
        var specialCount = 0
        var special: Boolean
        // Trims characters up to ' ' from both ends. The first phase moves start forward, and the
        // second moves end back. All-blank input leaves start past end, which gives an empty
        // string and fails.
        while (start <= end) {
            val index = if (specialCount == 0) start else end
            special = str[index] <= ' '
            if (specialCount == 0) {
                if (!special) {
                    specialCount = 1
                } else {
                    start++
                }
            } else {
                if (!special) {
                    break
                }
                end--
            }
        }
        val phone = str.subSequence(start, end + 1).toString()
        // Needs 11 digits with a leading 1, so " 13800000000 " passes. isDigit also accepts
        // non-ASCII Unicode digits.
        return phone.length == 11 && phone.indexOf("1") == 0 && phone.all { it.isDigit() }
    }

    // email validator
    @JvmStatic
    fun isValidEmail(str: String): Boolean {
        // The local part is word characters, hyphens and dots. The domain is dotted labels or a
        // bracketed three-number prefix, ending in a 2–4 letter suffix or 1–3 digits with an
        // optional closing bracket.
        val exp =
            "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"
        return matchesRegex(exp, str)
    }

    private fun matchesRegex(regex: String?, value: String): Boolean {
        // matches() must cover the whole string. The pattern is compiled again on every call.
        return Pattern.compile(regex).matcher(value).matches()
    }

    // password validator
    @JvmStatic
    fun isValidPassword(str: String): Boolean {
        val length = str.length
        // Only the length is checked, 5 to 20 characters inclusive, and any characters count.
        return length >= 5 && length <= 20
    }
}
