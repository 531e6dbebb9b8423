/*
 * Checks the account side of MainActivity's Me tab: email sign-in and sign-out, the about and
 * policy pages, clearing the cache, and choosing, cropping and uploading an avatar. meTab builds
 * MainActivity and switches to the Me tab; signedIn logs a new AccountServer account straight into
 * TempManager. The avatar tests follow the app's chain of activities for result: pickSource taps
 * the avatar and picks camera or gallery, the test answers the gallery or camera request with a
 * written image, and crop then answers the android-crop request by writing the cropped file to the
 * uri it was given. Emails carry nanoTime, so every test registers a fresh account.
 */
package cn.tortaren.www.serbia.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.activity.AboutUsActivity
import cn.tortaren.www.serbia.ui.activity.FavoriteActivity
import cn.tortaren.www.serbia.ui.activity.MainActivity
import cn.tortaren.www.serbia.ui.activity.SignInActivity
import cn.tortaren.www.serbia.ui.activity.WebActivity

import com.soundcloud.android.crop.Crop

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer

import testutil.AppTest
import testutil.startFacebook
import testutil.advance
import testutil.waitUntil

import java.io.File

/** Jobs 9, 14, 15 on MainActivity's Me tab (MeFragment + ProfileFragment). */
class AccountMeTabTest : AppTest() {

    /**
     * Signing in can open the Facebook-backed screens, so the SDK's init provider is run before
     * each test.
     */
    @Before
    fun startFacebookSdk() = startFacebook()

    private fun meTab(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.button_profile).performClick()
        // 500 ms lets the tab switch and the fragment's first binding run.
        advance(500)
        return controller
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Signs [email] in on the stand-in and in the app, as the sign-in screen does. */
    private fun signedIn(email: String): String {
        // Registers the account on AccountServer and logs TempManager in with the session it
        // returns, skipping the sign-in screen.
        val session = AccountServer.addAccount(email, "secret1", "Reader")
        KoinContextHandler.get().get<TempManager>().login(RuntimeEnvironment.getApplication(), session, "Reader", "")
        return session
    }

    @Test
    fun emailSignInShowsProfileAndSignOutClearsIt() {
        // nanoTime keeps the address unique between runs and tests, so addAccount never meets an
        // existing account.
        val email = "reader${System.nanoTime()}@example.com"
        AccountServer.addAccount(email, "secret1", "Reader")
        val controller = meTab()
        val main = controller.get()
        assertEquals(main.getString(R.string.login), text(main, R.id.button_sign_in))
        assertEquals("--", text(main, R.id.text_video_favorite_number))
        main.findViewById<View>(R.id.button_favorite_video).performClick()
        // While signed out, a favourites button only shows a toast asking for login and starts
        // nothing.
        assertEquals(main.getString(R.string.tip_need_login), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        main.findViewById<View>(R.id.button_sign_in).performClick()
        // The intent the button started is given to a real SignInActivity, as the system would.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Fills in both fields and confirms; used once with a wrong password and once with the
        // right one.
        fun attempt(password: String) {
            signIn.findViewById<EditText>(R.id.input_email).setText(email)
            signIn.findViewById<EditText>(R.id.input_password).setText(password)
            signIn.findViewById<View>(R.id.button_confirm).performClick()
        }
        attempt("wrong-1")
        // The error text comes from the userplatform library's resources, and a wrong password
        // leaves the screen open.
        val wrong = signIn.getString(com.mitano.userplatform.R.string.prompt_username_or_password_error)
        waitUntil { ShadowToast.getTextOfLatestToast() == wrong }
        assertFalse(signIn.isFinishing)
        attempt("secret1")
        // A successful sign-in finishes the sign-in screen.
        waitUntil { signIn.isFinishing }

        // Pause and resume bring MainActivity back to the front; the tab then refreshes, and a new
        // account's counts become 0.
        controller.pause().resume()
        waitUntil { text(main, R.id.text_video_favorite_number) == "0" }
        assertEquals("Reader", text(main, R.id.button_sign_in))
        assertEquals("0", text(main, R.id.text_radio_favorite_number))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.buttonLogout).visibility)
        main.findViewById<View>(R.id.button_favorite_radio).performClick()
        val favourites = shadowOf(main).nextStartedActivity
        // Radio favourites open FavoriteActivity with type 2.
        assertEquals(FavoriteActivity::class.java.name to 2, favourites.component!!.className to favourites.getIntExtra("type", 0))

        main.findViewById<View>(R.id.buttonLogout).performClick()
        // Signing out resets the labels at once, with no wait, and TempManager drops the login.
        assertEquals(main.getString(R.string.login), text(main, R.id.button_sign_in))
        assertEquals("--", text(main, R.id.text_video_favorite_number))
        assertEquals("--", text(main, R.id.text_radio_favorite_number))
        assertEquals(View.GONE, main.findViewById<View>(R.id.buttonLogout).visibility)
        assertFalse(KoinContextHandler.get().get<TempManager>().isLogin)
    }

    @Test
    fun aboutUsPrivacyAndTermsOpenTheirPages() {
        val main = meTab().get()
        main.findViewById<View>(R.id.button_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Each footer link opens WebActivity; only the end of the url is checked, so the host does
        // not matter.
        for ((button, page) in listOf(R.id.button_privacy_policy to "Privacy-policy.html", R.id.button_term_of_usage to "Term-of-usage.html")) {
            main.findViewById<View>(button).performClick()
            val web = shadowOf(main).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith("/policy/$page"))
        }
    }

    @Test
    fun clearCacheEmptiesItAndShowsNewSize() {
        val app = RuntimeEnvironment.getApplication()
        // 300 × 1024 = 307200 bytes of junk make the shown size end in KB before clearing.
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(300 * 1024)) }
        val main = meTab().get()
        assertTrue(text(main, R.id.text_cache_size).endsWith(" KB"))
        main.findViewById<View>(R.id.button_clear_cache).performClick()
        // Clearing waits for the confirmation dialog; only its positive button deletes.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        advance(100)
        assertFalse(junk.exists())
        // Once the dialog is confirmed, the junk file is gone and the size label reads zero bytes.
        assertEquals("0 B", text(main, R.id.text_cache_size))
    }

    /** Taps the avatar and picks item [which] (0 camera, 1 photo) of the dialog. */
    private fun pickSource(main: MainActivity, which: Int) {
        main.findViewById<View>(R.id.avatar).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A null view is passed because the dialog list handles the click by position and id
        // alone.
        dialog.listView.performItemClick(null, which, which.toLong())
    }

    /** Plays the crop screen: writes the cropped image where android-crop was told and answers with its result. */
    private fun crop(main: MainActivity) {
        val started = shadowOf(main).nextStartedActivityForResult
        // Cropping is started for result with android-crop's request code.
        assertEquals(Crop.REQUEST_CROP, started.requestCode)
        // The crop request names its output uri in EXTRA_OUTPUT; a PNG is written there and the
        // same uri comes back in the result.
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(output.path!!).outputStream().use { image().compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, output))
    }

    /**
     * A 64 × 64 bitmap in one colour is enough to pass through compress, crop and upload.
     */
    private fun image() = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }

    @Test
    fun galleryPickCropAndUpload() {
        val email = "pic${System.nanoTime()}@example.com"
        signedIn(email)
        val main = meTab().get()
        pickSource(main, 1)
        // Picking from the gallery is an ACTION_PICK request for result.
        val gallery = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        val picked = File(main.filesDir, "holiday.png")
        picked.outputStream().use { image().compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result's data uri points at a real file in filesDir, which the app then hands on to
        // cropping.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        crop(main)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Avatar updated" }
        // The upload sends the compressed file in cacheDir, and the avatar stored on the server
        // must equal it byte for byte.
        assertArrayEquals(File(main.cacheDir, "avatar_compressed.jpg").readBytes(), AccountServer.avatar(email))
    }

    @Test
    fun cameraOpensOnlyOncePermissionIsHeldThenCrops() {
        signedIn("cam${System.nanoTime()}@example.com")
        val main = meTab().get()
        pickSource(main, 0)
        // Without the permission, the camera choice asks for it through the request-permissions
        // activity instead of opening the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivityForResult.intent.action)
        assertEquals(Manifest.permission.ACCESS_NETWORK_STATE, shadowOf(main).lastRequestedPermission.requestedPermissions[0])

        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        // Once granted, the same choice starts the camera.
        pickSource(main, 0)
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The app tells the camera where to write through EXTRA_OUTPUT.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes through the FileProvider uri, which maps onto cacheDir/EasyImage/.
        File(main.cacheDir, "EasyImage/" + photo.lastPathSegment).outputStream().use { image().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data, as a camera writing to EXTRA_OUTPUT returns none; the app
        // reads the file it chose.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        crop(main)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Avatar updated" }
    }
}
