/*
 * Measures and empties the app's cache folders, walking each folder tree recursively.
 */
package app.helper

import android.content.Context
import java.io.File

/**
 * The app's cache: its internal and (when present) external cache folders.
 */
object CacheManager {

    fun getCacheSize(context: Context): Long {
        return cacheDirs(context).sumOf { sizeOf(it) }
    }

    fun clearCache(context: Context) {
        // Deletes each folder's contents but keeps the folders themselves; a folder that cannot be
        // listed is skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /**
     * externalCacheDir can be null, and listOfNotNull drops it.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long {
        // A folder that cannot be listed counts as 0 bytes.
        return if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
    }
}
