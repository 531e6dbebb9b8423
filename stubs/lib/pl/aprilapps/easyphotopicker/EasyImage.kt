// Stand-in for the EasyImage image picker (pl.aprilapps.easyphotopicker), which no registry here
// serves: the members the app calls, under their real names. It starts the camera or gallery
// intent and turns the result into a file for Callbacks.onImagesPicked.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

object EasyImage {
    private const val REQ_PICK_PICTURE_FROM_GALLERY = 1 shl 12
    private const val REQ_TAKE_PICTURE = 1 shl 13
    private const val PREFS = "pl.aprilapps.easyphotopicker"
    private const val KEY_PHOTO = "last_photo"
    private const val KEY_TYPE = "type"
    private const val FOLDER = "EasyImage"

    enum class ImageSource { GALLERY, CAMERA_IMAGE }

    interface Callbacks {
        fun onImagePickerError(e: Exception, source: ImageSource, type: Int)
        fun onImagesPicked(imageFiles: List<File>, source: ImageSource, type: Int)
        fun onCanceled(source: ImageSource, type: Int)
    }

    /** Takes a photo into a new file of the cache; the camera app writes it through FileProvider. */
    @JvmStatic
    fun openCamera(activity: Activity, type: Int) {
        val photo = File(folder(activity), UUID.randomUUID().toString() + ".jpg")
        prefs(activity).edit().putString(KEY_PHOTO, photo.absolutePath).putInt(KEY_TYPE, type).apply()
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".easyphotopicker.fileprovider", photo)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE)
    }

    @JvmStatic
    fun openGallery(activity: Activity, type: Int) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply()
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQ_PICK_PICTURE_FROM_GALLERY)
    }

    /** The file of the last camera request that has not been delivered, if it is still there. */
    @JvmStatic
    fun lastlyTakenButCanceledPhoto(context: Context): File? {
        val path = prefs(context).getString(KEY_PHOTO, null) ?: return null
        return File(path).takeIf { it.exists() }
    }

    /** Ignores every request code but its own two. */
    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: Callbacks) {
        val source = when (requestCode) {
            REQ_TAKE_PICTURE -> ImageSource.CAMERA_IMAGE
            REQ_PICK_PICTURE_FROM_GALLERY -> ImageSource.GALLERY
            else -> return
        }
        val type = prefs(activity).getInt(KEY_TYPE, 0)
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type)
            return
        }
        try {
            val file = if (source == ImageSource.CAMERA_IMAGE) takenPhoto(activity) else copyPicked(activity, data)
            callbacks.onImagesPicked(listOf(file), source, type)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source, type)
        }
    }

    private fun takenPhoto(activity: Activity): File {
        val photo = lastlyTakenButCanceledPhoto(activity) ?: throw IllegalStateException("No photo was taken")
        prefs(activity).edit().remove(KEY_PHOTO).apply()
        return photo
    }

    private fun copyPicked(activity: Activity, data: Intent?): File {
        val uri = data?.data ?: throw IllegalArgumentException("No image was picked")
        val file = File(folder(activity), UUID.randomUUID().toString() + ".jpg")
        val input = activity.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot read $uri")
        input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
        return file
    }

    private fun folder(context: Context) = File(context.cacheDir, FOLDER).apply { mkdirs() }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
