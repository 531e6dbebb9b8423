/*
 * Drives a profile screen that shows the login state, favorite counts and cache size, and lets a
 * logged-in user replace their avatar. bindView looks up every view and registers this fragment as
 * the click listener, and onClick picks the action by matching the clicked view against the stored
 * fields. An avatar change passes through several steps: a dialog chooses camera or gallery, the
 * host activity passes its results into handleImagePickerResult, the picked file is cropped into
 * the cache directory, ImageProcessTask processes the crop, and AvatarUploader sends the result
 * through the account manager. The nested listener classes read the fragment's view fields, so
 * they only work after bindView has run.
 */
package app.ui.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.network.response.CheckFavoritesNumberResponse
import cn.tortaren.www.serbia.ui.activity.AboutUsActivity
import cn.tortaren.www.serbia.ui.activity.FavoriteActivity
import cn.tortaren.www.serbia.ui.activity.MainActivity
import cn.tortaren.www.serbia.ui.activity.SignInActivity
import cn.tortaren.www.serbia.ui.activity.WebActivity

import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.UpdateUserInfoResultEntity
import app.account.entity.UserInfo
import app.config.AppConstants
import app.helper.CacheManager
import app.helper.ImageProcessTask
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.ui.fragment.ViewAction
import util.FileSizeFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.soundcloud.android.crop.Crop

import java.io.File
import java.io.IOException

import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Every collaborator comes in through the constructor; mainActivity is nullable, and each action
 * that needs it is skipped without notice when it is null, because of the ?.run wrappers.
 */
class ProfileFragment(
    private val mainActivity: MainActivity?,
    private val tempManager: TempManager,
    private val networkManager: ApiRepository,
    private val userModule: AccountManager
) : ViewAction(), View.OnClickListener {

    /**
     * The view fields are lateinit and filled only by bindView; updateLoginState, onClick and the
     * nested listeners all read them and would throw UninitializedPropertyAccessException before
     * that.
     */
    private lateinit var imageAvatar: ImageView
    private lateinit var buttonSignIn: TextView
    private lateinit var buttonLogout: ImageView
    private lateinit var buttonFavoriteVideo: ImageView
    private lateinit var buttonFavoriteAudio: ImageView
    private lateinit var buttonClearCache: LinearLayout
    private lateinit var textFavoriteVideoNumber: TextView
    private lateinit var textFavoriteAudioNumber: TextView
    private lateinit var textCacheSize: TextView
    private lateinit var buttonPrivacyPolicy: LinearLayout
    private lateinit var buttonTermOfUsage: LinearLayout
    private lateinit var buttonAboutUs: LinearLayout
    private lateinit var wholeView: ConstraintLayout

    /**
     * Clickable views register this fragment as their listener so onClick can tell them apart by
     * reference; wholeView and the two count texts get no listener.
     */
    override fun bindView(view: View) {
        imageAvatar = view.findViewById(R.id.avatar)
        imageAvatar.setOnClickListener(this)
        buttonSignIn = view.findViewById(R.id.button_sign_in)
        buttonSignIn.setOnClickListener(this)
        buttonLogout = view.findViewById(R.id.buttonLogout)
        buttonLogout.setOnClickListener(this)
        buttonClearCache = view.findViewById(R.id.button_clear_cache)
        buttonClearCache.setOnClickListener(this)
        wholeView = view.findViewById(R.id.whole_view)
        buttonFavoriteVideo = view.findViewById(R.id.button_favorite_video)
        buttonFavoriteAudio = view.findViewById(R.id.button_favorite_radio)
        buttonFavoriteAudio.setOnClickListener(this)
        buttonFavoriteVideo.setOnClickListener(this)
        textFavoriteAudioNumber = view.findViewById(R.id.text_radio_favorite_number)
        textFavoriteVideoNumber = view.findViewById(R.id.text_video_favorite_number)
        textCacheSize = view.findViewById(R.id.text_cache_size)
        // The cache size is computed once here and afterwards refreshed only by
        // ClearCacheListener, so it can go stale while the screen stays open.
        textCacheSize.text = FileSizeFormatter.format(CacheManager.getCacheSize(textCacheSize.context))
        buttonPrivacyPolicy = view.findViewById(R.id.button_privacy_policy)
        buttonPrivacyPolicy.setOnClickListener(this)
        buttonTermOfUsage = view.findViewById(R.id.button_term_of_usage)
        buttonTermOfUsage.setOnClickListener(this)
        buttonAboutUs = view.findViewById(R.id.button_about_us)
        buttonAboutUs.setOnClickListener(this)
    }

    /**
     * Takes the host activity's raw result arguments; a successful crop goes to processCropResult,
     * and every result is also offered to EasyImage, which calls AvatarPickListener for its own
     * picker requests.
     */
    fun handleImagePickerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mainActivity?.run {
            if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
                processCropResult(resultCode, data)
            }
            // Inside run, "this" is the MainActivity, so it serves both as the activity argument
            // and as the listener's activity.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, AvatarPickListener(this, this@ProfileFragment, requestCode, resultCode, data))
        }
    }

    /**
     * Redraws the avatar, sign-in text, logout visibility and favorite counts from tempManager's
     * login state; onClick calls it again right after logout.
     */
    fun updateLoginState() {
        val defaultAvatar = R.mipmap.default_user
        if (tempManager.isLogin) {
            // Any avatar value that contains "default" anywhere shows the bundled image, so a
            // value such as a path with "default" in one of its segments also falls back.
            if (tempManager.avatar.contains("default")) {
                Glide.with(AppController.instance).load(defaultAvatar).into(imageAvatar)
            } else {
                // Custom avatars are center-cropped and then rounded with the avatarCornerRadius
                // dimension, converted to pixels.
                Glide.with(AppController.instance).load(tempManager.avatar).transform(CenterCrop(),
                    RoundedCorners(imageAvatar.context.resources.getDimensionPixelSize(R.dimen.avatarCornerRadius))).into(imageAvatar)
            }

            buttonSignIn.text = tempManager.username
            buttonLogout.visibility = View.VISIBLE

            // The counts are fetched asynchronously every time the logged-in state is drawn; an
            // error is only printed, so both texts keep what they showed before, for example "--"
            // from an earlier logged-out draw.
            networkManager.checkFavoritesNumber(object : ResponseCallback<CheckFavoritesNumberResponse> {
                override fun onError(throwable: Throwable?) {
                    println(throwable)
                }

                // A null response leaves both counts unchanged.
                override fun onSuccess(response: CheckFavoritesNumberResponse?) {
                    response?.run {
                        textFavoriteVideoNumber.text = this.data.videoNums.toString()
                        textFavoriteAudioNumber.text = this.data.audioNums.toString()
                    }
                }
            })

        } else {
            buttonSignIn.text = mainActivity?.getString(R.string.login)
            Glide.with(AppController.instance).load(defaultAvatar).into(imageAvatar)
            buttonLogout.visibility = View.GONE

            // Placeholders that mark the counts as unavailable while logged out.
            textFavoriteVideoNumber.text = "--"
            textFavoriteAudioNumber.text = "--"
        }
    }

    /**
     * The when matches v by equality against the bound views, which for views means identity; a
     * view not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            buttonSignIn -> { // sign in
                // While logged in, tapping the name does nothing; it acts as a sign-in button only
                // when logged out.
                if (!tempManager.isLogin) {
                    mainActivity?.run {
                        startActivity(Intent(this@ProfileFragment.mainActivity, SignInActivity::class.java))
                    }
                }
            }
            buttonLogout -> { // logout
                mainActivity?.run {
                    // Logout is followed by a toast and a redraw, which switches the screen to the
                    // logged-out state and hides this button.
                    tempManager.logout(this)
                    Toast.makeText(this, R.string.sign_out_successfully, Toast.LENGTH_SHORT).show()
                    updateLoginState()
                }
            }
            imageAvatar -> { // update avatar
                // Only logged-in users can change the avatar; a tap while logged out is ignored.
                if (tempManager.isLogin) {
                    mainActivity?.run {
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setTitle(R.string.set_avatar)
                        // The item order matters: AvatarSourceListener treats index 0 as camera
                        // and index 1 as gallery.
                        alertDialog.setItems(arrayOf(getString(R.string.camera), getString(R.string.photo)), AvatarSourceListener(this))
                        alertDialog.show()
                    }
                }
            }
            buttonFavoriteVideo -> { //collection video

                // Favorites need a login; return leaves onClick after the toast.
                if (!tempManager.isLogin) {
                    Toast.makeText(v.context, R.string.tip_need_login, Toast.LENGTH_SHORT).show()
                    return
                }

                mainActivity?.run {
                    // FavoriteActivity receives type 1, which the existing note maps to video.
                    val intent = Intent(this, FavoriteActivity::class.java)
                    // favorite type: 1:video 2:audio
                    intent.putExtra("type", 1)
                    this.startActivity(intent)
                }
            }
            buttonFavoriteAudio -> { //collection audio
                if (!tempManager.isLogin) {
                    Toast.makeText(v.context, R.string.tip_need_login, Toast.LENGTH_SHORT).show()
                    return
                }
                mainActivity?.run {
                    // The same launch as the video button, with type 2 for audio.
                    val intent = Intent(this, FavoriteActivity::class.java)
                    // favorite type: 1:video 2:audio
                    intent.putExtra("type", 2)
                    this.startActivity(intent)
                }
            }
            buttonClearCache -> { // clear cache
                mainActivity?.run {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle(R.string.clear_cache)
                    alertDialog.setMessage(R.string.sure_to_clear_cache)
                    // The cache is cleared only when the user confirms; the listener holds the
                    // fragment so it can refresh the size text.
                    alertDialog.setPositiveButton(R.string.yes, ClearCacheListener(this,  this@ProfileFragment))
                    alertDialog.setNegativeButton(R.string.no, DismissListener)
                    alertDialog.show()
                }
            }
            buttonAboutUs -> {
                //about us
                mainActivity?.run {
                    startActivity(Intent(this@ProfileFragment.mainActivity, AboutUsActivity::class.java))
                }
            }
            buttonPrivacyPolicy -> {
                //privacy policy
                mainActivity?.run {
                    // WebActivity receives the page address through the "url" extra.
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", "http://portal.example/policy/Privacy-policy.html")
                    this.startActivity(intent)
                }
            }
            buttonTermOfUsage -> {
                //Term Of Usage
                mainActivity?.run {
                    // The same WebActivity launch as the privacy policy, with the terms page
                    // address.
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", "http://portal.example/policy/Term-of-usage.html")
                    this.startActivity(intent)
                }
            }
        }
    }

    /**
     * A stateless singleton that any dialog can share; it only closes the dialog.
     */
    object DismissListener : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
    /**
     * Clears the cache, then measures the size again, so the row shows what actually remains
     * rather than assuming zero.
     */
    class ClearCacheListener(private val mainActivity: MainActivity, private val profileFragment: ProfileFragment): DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            CacheManager.clearCache(mainActivity)
            profileFragment.textCacheSize.text = FileSizeFormatter.format(CacheManager.getCacheSize(profileFragment.textCacheSize.context))
        }
    }

    /**
     * Maps the dialog item index to a picker; each source uses its own AppConstants request code,
     * so their results can be told apart, and any other index is ignored.
     */
    class AvatarSourceListener(private val mainActivity: MainActivity):DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface?, which: Int) {
                when (which) {
                    0 -> {
                        // When hasAccessNetworkPermission is false, this only requests the permission and returns.
                        // The user has to pick camera again to open it.
                        if (!mainActivity.permissionHelper.hasAccessNetworkPermission) {
                            mainActivity.permissionHelper.requestAccessNetworkPermission()
                            return
                        }
                        // Reached only when the permission check above passes.
                        EasyImage.openCamera(mainActivity, AppConstants.requestCodeBase)
                    }
                    1 -> {
                        // The gallery needs no permission check before opening.
                        EasyImage.openGallery(mainActivity, AppConstants.requestCodeNext)
                    }
                }
            }
    }

    /**
     * Holds the EasyImage callbacks for one activity result and routes a picked image into the
     * fragment's crop step.
     */
    class AvatarPickListener(private val mainActivity: MainActivity,private val profileFragment: ProfileFragment, private val requestCode: Int,
                             private val resultCode: Int,
                             private val data: Intent?): EasyImage.Callbacks{
        /**
         * A cancelled camera capture can leave a photo file behind, and it is deleted here; a
         * cancelled gallery pick leaves nothing to remove.
         */
        override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
            if (source === EasyImage.ImageSource.CAMERA_IMAGE) {
                val photoFile = EasyImage.lastlyTakenButCanceledPhoto(mainActivity)
                photoFile?.delete()
            }
        }

        /**
         * Only the first file is used; an empty list does nothing. cropImage is private, but this
         * nested class can call it.
         */
        override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
            if (imageFiles.isNotEmpty()) {
                val imageUri = Uri.fromFile(imageFiles[0])
                profileFragment.cropImage(imageUri)
            }
        }
        override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {}
    }

    /**
     * Always writes to the same "cropped" file in cacheDir and deletes any earlier one first, so
     * only the latest crop is kept. The crop is capped at 1024 by 1024, and its result comes back
     * through the activity to handleImagePickerResult as Crop.REQUEST_CROP.
     */
    private fun cropImage(source: Uri) {

        mainActivity?.run {
            val destination = File(this.cacheDir, "cropped")
            if (destination.exists()) {
                destination.delete()
            }
            try {
                destination.createNewFile()
            } catch (e: IOException) {
                // A failed createNewFile is only logged, and the crop still starts with that
                // destination.
                e.printStackTrace()
            }
            val destinationUri = Uri.fromFile(destination)
            Crop.of(source, destinationUri)
                .withMaxSize(1024, 1024)
                .start(this)
        }
    }

    /**
     * Reads the crop output Uri and passes its path to ImageProcessTask, whose callback
     * AvatarUploader carries out the upload.
     */
    private fun processCropResult(resultCode: Int, result: Intent?) {
        mainActivity?.run {
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = Crop.getOutput(result)

                //avatar file
                val imageProcessTask = ImageProcessTask(AvatarUploader(this, this@ProfileFragment, resultCode, result))
                imageProcessTask.execute(resultUri.path)
            }
        }
    }

    /**
     * Receives the processed image path; a null or empty path uploads nothing. Otherwise it sets
     * the local path as headiconUrl, shows a progress dialog, and uploads the file with the
     * current session through the fragment's userModule, which the nested class can reach even
     * though it is private.
     */
    class AvatarUploader(private val activity: MainActivity, private val fragment: ProfileFragment, resultCode: Int, data: Intent?): ImageProcessTask.ImageProcessCallback{
        override fun onImagePath(isCompress: Boolean, localPath: String?) {
            if(!localPath.isNullOrEmpty()){
                //upload file
                val uploadUserInfo=UserInfo()
                uploadUserInfo.headiconUrl=localPath
                // The dialog has a blank title and the uploading message, and it stays up until
                // one of the callbacks dismisses it.
                val pDialog = ProgressDialog.show(activity, "", activity.getString(R.string.uploading))
                pDialog.show()
                val avatarFile=File(localPath)
                // Nothing is uploaded if the processed file is gone.
                if(avatarFile.exists()){
                    fragment.userModule.updateUserInfo(
                        activity,
                        fragment.tempManager.session,
                        uploadUserInfo,
                        avatarFile,
                        object : Callback<UpdateUserInfoResultEntity>{
                            override fun onSuccess(response: UpdateUserInfoResultEntity?) {
                                // The callback may arrive off the main thread, so the dismiss and
                                // the toast with the server's message are posted to the UI thread.
                                activity.runOnUiThread {
                                    pDialog.dismiss()
                                    response?.run {
                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                                    }
                                }

                            }

                            // On failure, the toast shows the throwable's message, which is empty
                            // when the throwable is null.
                            override fun onError(throwable: Throwable?) {
                                pDialog.dismiss()
                                activity.runOnUiThread {
                                    Toast.makeText(activity, throwable?.message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                }
            }
        }
    }
}
