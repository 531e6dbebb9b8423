/*
 * Thin typed wrappers over one private SharedPreferences file named by PREFS_NAME, so every key
 * read or written here shares one namespace. Writes use apply(), which updates memory at once and
 * saves to disk in the background without reporting failure.
 */
package app.helper

import android.content.Context

/**
 * Shared preferences helpers.
 */
object PrefsUtils {
    private const val PREFS_NAME = "serbian_radio_kine"

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        // Reading a key that was stored under a different type throws ClassCastException.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
    }

    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String? {
        // A missing key reads as an empty string, not null.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "")
    }

    fun getInt(context: Context, key: String): Int {
        // A missing key reads as 0, the same as a stored 0; getIntOrDefault lets the caller tell
        // the two apart.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0)
    }

    fun getIntOrDefault(context: Context, key: String, defaultValue: Int): Int {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getInt(key, defaultValue)
    }


    fun putInt(context: Context, key: String, value: Int) {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        sp.edit().putInt(key, value).apply()
    }


    /**
     * A missing key reads as 0, like getInt.
     */
    fun getLong(context: Context, key: String): Long {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0)
    }

    fun putLong(context: Context, key: String, value: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    fun remove(context: Context, key: String) {
        // After removal, later reads fall back to their defaults.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
