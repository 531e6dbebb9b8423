/*
 * Stores and reads back Java-serialized objects as files named by key in one fixed subfolder of
 * the cache folder. get builds a new instance over that same folder on every call, so all
 * instances share the stored files.
 */
package app.helper

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Small disk cache of Serializable objects, one file per key under the app's cache folder, so
 * what was stored survives a restart.
 */
class DataCache private constructor(private val dir: File) {

    fun put(key: String, value: Serializable) {
        // Recreates the folder, which CacheManager.clearCache deletes along with everything else
        // in the cache folder.
        dir.mkdirs()
        // Overwrites any earlier value under the same key; the key is used unchanged as a file
        // name.
        ObjectOutputStream(FileOutputStream(File(dir, key))).use { it.writeObject(value) }
    }

    /**
     * Returns null when nothing is stored under key or the stored file cannot be read.
     */
    fun getAsObject(key: String): Any? {
        val file = File(dir, key)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(FileInputStream(file)).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        fun get(context: Context): DataCache = DataCache(File(context.cacheDir, "DataCache"))
    }
}
