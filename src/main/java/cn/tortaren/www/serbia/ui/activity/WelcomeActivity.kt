/*
 * Shows a splash screen and then opens MainActivity, optionally showing a full-screen ad image
 * with a countdown before doing so. loadSplashAd starts a server request and then, without
 * waiting, reads ad data saved in preferences, so the ad shown comes from an earlier response and
 * the current response only updates what the next launch will show. Every way out runs through one
 * pending jump: scheduleJump, the skip button, the ad click and onDestroy all cancel the jump held
 * in jumpRunnable before doing anything else, so at most one is ever queued.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.helper.PrefsUtils
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.network.response.GetSplashResponse
import cn.tortaren.www.serbia.ui.BaseActivity
import cn.tortaren.www.serbia.ui.view.CountDownProgressView
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

class WelcomeActivity : BaseActivity() {

    private lateinit var imageAd: ImageView
    private lateinit var countDownView: CountDownProgressView

    private var delayHandler: Handler? = null
    private var jumpRunnable: Runnable? = null
    private var adClicked = false

    private val splashService: ApiRepository by inject()

    /**
     * Empties the saved ad so the next launch takes the no-ad path, because loadSplashAd checks
     * only the picture.
     */
    private fun clearLaunchCache() {
        PrefsUtils.putString(this, "launchPic", "")
        PrefsUtils.putInt(this, "launchDuration", 0)
        PrefsUtils.putString(this, "launchUrl", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        initViews()
        loadSplashAd()
    }

    override fun onResume() {
        super.onResume()
        if (adClicked) {
            // adClicked is only set by the ad click, so this runs when the user comes back from
            // WebActivity, and the splash then leaves after 300 ms instead of showing again.
            scheduleJump(300)
        }
    }

    private fun initViews() {
        imageAd = findViewById(R.id.imageAd)
        countDownView = findViewById(R.id.countdownProgressView)
        countDownView.setOnClickListener {
            // Skip button click - immediately jump to main
            jumpRunnable?.let { delayHandler?.removeCallbacks(it) }
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    private fun loadSplashAd() {
        // Prepare splash request
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height

        // The 500 ms jump set here never fires, since both branches of the saved-data check below
        // call scheduleJump again, and that replaces it.
        if (width == 0 || height == 0) {
            scheduleJump(500)
        } else {
            // Request splash from server
            splashService.getSplashData(width, height, object : ResponseCallback<GetSplashResponse> {

                // A null response leaves the saved ad as it is, while a response with no data or
                // an empty picture clears it.
                override fun onSuccess(response: GetSplashResponse?) {
                    if (response != null) {
                        val data = response.data
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.pic)) {
                                // Save splash data to prefs
                                PrefsUtils.putString(this@WelcomeActivity, "launchPic", data.pic)
                                PrefsUtils.putInt(this@WelcomeActivity, "launchDuration", data.duration)
                                PrefsUtils.putString(this@WelcomeActivity, "launchUrl", data.url)
                            } else {
                                clearLaunchCache()
                            }
                        } else {
                            clearLaunchCache()
                        }
                    }
                }

                // The cached ad or the no-ad jump is already pending by then, so an error keeps it
                // and does not cut a running ad countdown short.
                override fun onError(throwable: Throwable?) {
                    // On error, just jump to main after delay
                    if (jumpRunnable == null) scheduleJump(500)
                }
            })
        }

        // Read saved splash data
        val launchPic = PrefsUtils.getString(this, "launchPic")
        // 3 seconds is used when no duration has been saved yet.
        val launchDuration = PrefsUtils.getIntOrDefault(this, "launchDuration", 3)
        val launchUrl = PrefsUtils.getString(this, "launchUrl")

        if (!TextUtils.isEmpty(launchPic)) {
            // Has splash ad - cancel any pending jump
            jumpRunnable?.let { delayHandler?.removeCallbacks(it) }

            // Display splash image
            imageAd.visibility = View.VISIBLE
            Glide.with(AppController.instance)
                .load(launchPic)
                .into(imageAd)

            // Start countdown
            val duration = launchDuration.toLong()
            countDownView.visibility = View.VISIBLE
            // The countdown and the jump share one length, so a duration of 5 gives a 5000 ms
            // countdown and a jump after 5000 ms.
            countDownView.setTimeMillis(duration * 1000)
            countDownView.start()

            // Auto jump after duration
            scheduleJump(duration * 1000)

            // Image click opens URL
            if (!TextUtils.isEmpty(launchUrl)) {
                // The listener is set only when a URL was saved, so an ad without one cannot be
                // clicked through and just runs its countdown.
                imageAd.setOnClickListener {
                    adClicked = true
                    jumpRunnable?.let { delayHandler?.removeCallbacks(it) }

                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", launchUrl)
                    startActivity(intent)
                }
            }
        } else {
            // No splash ad - jump after 1 second
            scheduleJump(1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the splash (Back) drops the pending jump, so the main screen does not open.
        jumpRunnable?.let { delayHandler?.removeCallbacks(it) }
    }

    /**
     * A new Handler is made on each call, tied to the calling thread's looper. The earlier jump is
     * removed first, so the last call decides when MainActivity opens.
     */
    private fun scheduleJump(delayMillis: Long) {
        jumpRunnable?.let { delayHandler?.removeCallbacks(it) }

        jumpRunnable = Runnable {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
        delayHandler = Handler()
        jumpRunnable?.let {
            delayHandler?.postDelayed(it, delayMillis)
        }
    }
}
