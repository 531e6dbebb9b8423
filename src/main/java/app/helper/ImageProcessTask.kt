/*
 * Compression runs in doInBackground on AsyncTask's worker thread, and onPostExecute passes the
 * resulting (compressed, path) pair to the callback on the main thread.
 */
package app.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses the image at the given path into a JPEG beside it, off the main thread, and hands
 * the new path back on the main thread. An image that cannot be decoded is handed back as it is,
 * with isCompress false; a missing path gives null.
 */
@Suppress("DEPRECATION")
class ImageProcessTask(private val callback: ImageProcessCallback) : AsyncTask<String?, Void, Pair<Boolean, String?>>() {

    interface ImageProcessCallback {
        fun onImagePath(isCompress: Boolean, localPath: String?)
    }

    override fun doInBackground(vararg params: String?): Pair<Boolean, String?> {
        val path = params.firstOrNull() ?: return Pair(false, null)
        val bitmap = BitmapFactory.decodeFile(path) ?: return Pair(false, path)
        // The output name is fixed and sits in the source's folder, so each run overwrites the
        // previous output.
        val target = File(File(path).parentFile, "avatar_compressed.jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        // Frees the decoded pixels at once instead of waiting for garbage collection.
        bitmap.recycle()
        return Pair(true, target.absolutePath)
    }

    override fun onPostExecute(result: Pair<Boolean, String?>) {
        callback.onImagePath(result.first, result.second)
    }

    companion object {
        /**
         * JPEG quality on the 0 to 100 scale.
         */
        private const val QUALITY = 80
    }
}
