/*
 * Hosts the app's two tabs, the bottom-sheet audio player and the bound audio service. onCreate
 * wires views, service, fragments and sheet, checks the saved session, then starts navigation
 * loading. loadNavigation fetches the first navigation level and feeds its first entry to
 * loadVideoList and its second to loadAudioList. Each step shows a cached copy first, then the
 * network result. Chosen list ids go into TempManager and PrefsUtils before HomeFragment or
 * PlayerFragment is refreshed. PlayerEventListener, registered with MediaManager once the service
 * binds, drives the mini player's progress bar and play icon.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.helper.PrefsUtils
import app.media.PlaybackObserver
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.account.recovery.MainActivityHolder
import app.account.recovery.PlayerFragment

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaIncident
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.GetNavigateResponse
import cn.tortaren.www.serbia.service.AudioService
import cn.tortaren.www.serbia.ui.BaseActivity
import cn.tortaren.www.serbia.ui.fragment.HomeFragment
import cn.tortaren.www.serbia.ui.fragment.MeFragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import com.shuyu.gsyvideoplayer.GSYVideoManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import app.account.AccountManager
import app.account.callback.Callback
import app.account.entity.ValidatorSessionResultEntity

class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    private val mediaManager: MediaManager = get()

    /** 缓存 */
    private val tempManager: TempManager = get()
    /** api repository */
    private val navigationApi: ApiRepository by inject()
    /** user repository - session check */
    private val userRepository: AccountManager = get()

    private val audioController = MainActivityHolder(this)

    /**
     * navigationApi is a lazy Koin delegate, but passing it here resolves it while the activity is
     * being constructed.
     */
    private val mainPresenter = PlayerFragment(this, mediaManager, tempManager, navigationApi)

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Index into fragments of the visible tab; showFragment reads it as the tab to hide before
     * overwriting it.
     */
    private var selectedIndex = 0

    private var bottomNavigationView: BottomNavigationView? = null
    private lateinit var homeFragment: HomeFragment
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set once the cached first-level navigation has started a video load, so the network result
     * then skips loading video and audio lists again.
     */
    private var navigationLoaded = false
    /**
     * Set once cached video navigation has refreshed the home tab; a later network result then
     * only updates the cache.
     */
    private var videoLoaded = false

    private lateinit var buttonHome: LinearLayout
    private lateinit var imageHome: ImageView
    private lateinit var textHome: TextView
    private lateinit var buttonProfile: LinearLayout
    private lateinit var imageProfile: ImageView
    private lateinit var textProfile: TextView
    private lateinit var buttonPlayer: FrameLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var imagePlay: ImageView
    private lateinit var imageAlbumCircular: ImageView

    fun collapseBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun loadAudioList(id: Int) {

        // Only the first entry of a non-empty result is used; its id is kept in memory and
        // persisted, then the player is refreshed. Errors and empty data leave the current audio
        // list unchanged.
        navigationApi.getNavigate(2, id, object : ResponseCallback<GetNavigateResponse?> {
            override fun onSuccess(response: GetNavigateResponse?) {
                if (response != null) {
                    if (response.data.isNotEmpty()) {
                        tempManager.audioListId = response.data[0].id
                        PrefsUtils.putInt(this@MainActivity, "audioContentList", tempManager.audioListId)
                        mainPresenter.refresh()
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }

    fun loadNavigation() {
        // Ids left from an earlier load are non-zero, so both screens refresh at once instead of
        // waiting for the requests below.
        if (tempManager.audioListId != 0) {
            mainPresenter.refresh()
        }
        if (tempManager.videoListId != 0) {
            homeFragment.refresh()
        }
        navigationApi.getNavigate(1, 0, object : ResponseCallback<GetNavigateResponse?> {
            override fun onSuccess(response: GetNavigateResponse?) {
                if (response != null) {
                    // The response is cached whether or not the cache has already been used, so
                    // the next launch sees the newest navigation.
                    tempManager.cache.put("navigationLevel1", response)
                    if (!navigationLoaded) {
                        // A one-entry response loads only the video list; a second entry is needed
                        // for the audio list.
                        if (response.data.isNotEmpty()) {
                            loadVideoList(response.data[0].id)
                        }
                        if (response.data.size > 1) {
                            loadAudioList(response.data[1].id)
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
        // Use the cached navigation while the request is running
        Observable.create<GetNavigateResponse> {
            val response = tempManager.cache.getAsObject("navigationLevel1")
            if (response is GetNavigateResponse) {
                it.onNext(response)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<GetNavigateResponse> {
                override fun accept(response: GetNavigateResponse) {
                    if (response.data.isNotEmpty()) {
                        navigationLoaded = true
                        loadVideoList(response.data[0].id)
                    }
                }
            })
    }

    fun loadVideoList(id: Int) {
        navigationApi.getNavigate(2, id, object : ResponseCallback<GetNavigateResponse?> {
            override fun onSuccess(response: GetNavigateResponse?) {
                if (response != null) {
                    if (response.data.isNotEmpty()) {
                        // Cached only when non-empty, so an empty response never overwrites a
                        // usable cached list.
                        tempManager.cache.put("navigationVideo", response)
                        if (!videoLoaded) {
                            tempManager.videoListId = response.data[0].id
                            PrefsUtils.putInt(this@MainActivity, "videoContentList", tempManager.videoListId)
                            homeFragment.refresh()
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
        // Use the cached video navigation while the request is running
        Observable.create<GetNavigateResponse> {
            val response = tempManager.cache.getAsObject("navigationVideo")
            if (response is GetNavigateResponse) {
                it.onNext(response)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<GetNavigateResponse> {
                override fun accept(response: GetNavigateResponse) {
                    if (response.data.isNotEmpty()) {
                        videoLoaded = true
                        tempManager.videoListId = response.data[0].id
                        PrefsUtils.putInt(this@MainActivity, "videoContentList", tempManager.videoListId)
                        homeFragment.refresh()
                    }
                }
            })
    }

    /** 开启播放器 */
    fun openPlayer(pos: Int) {
        // The sheet is expanded before the pager is reset, so the player opens already showing
        // position pos.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        mainPresenter.resetViewPager(pos)
        if (tempManager.audioListId != 0) {
            mainPresenter.refresh()
        }
    }

    /** 刷新播放器布局 */
    fun refreshPlayer() {
        mainPresenter.refresh()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (fragments.size == 2 && fragments[1] is MeFragment) {
            (fragments[1] as MeFragment).forwardActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An expanded player sheet is collapsed first. Then GSYVideoManager.backFromWindowFull may
     * consume the press, and only after that does back navigation apply.
     */
    override fun onBackPressed() {
        // 检查底部按钮
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            collapseBottomSheet()
            return
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        when {
            // With one or no back-stack entries the task is sent to the background instead of
            // finishing, so the activity and its player stay alive.
            supportFragmentManager.backStackEntryCount <= 1 -> moveTaskToBack(true)
            else -> super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // Clicking the tab that is already selected does nothing; otherwise both tabs' icons
            // and colors are swapped before the fragment changes.
            buttonHome -> {
                if (selectedIndex != 0) {
                    imageHome.setImageResource(R.mipmap.main_select)
                    textHome.setTextColor(ContextCompat.getColor(this, R.color.select_tab))
                    imageProfile.setImageResource(R.mipmap.mine_unselect)
                    textProfile.setTextColor(ContextCompat.getColor(this, R.color.unSelect_tab))
                    showFragment(0)
                }
            }
            buttonProfile -> {
                if (selectedIndex != 1) {
                    imageHome.setImageResource(R.mipmap.main_unselect)
                    textHome.setTextColor(ContextCompat.getColor(this, R.color.unSelect_tab))
                    imageProfile.setImageResource(R.mipmap.mine_select)
                    textProfile.setTextColor(ContextCompat.getColor(this, R.color.select_tab))
                    showFragment(1)
                }
            }
            buttonPlayer -> {
                // The mini player always opens the full player at pager position 0.
                openPlayer(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The order matters: views and homeFragment must exist before loadNavigation, which may
        // call homeFragment.refresh at once. The bottom sheet must also be built before anything
        // sets its state.
        initViews()
        startAudioService()
        initFragments()
        initBottomSheet()
        checkSession()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        loadNavigation()
        navigationApi.getServiceTime()
        // The completion result is handed to a shared listener that does nothing with it.
        FirebaseMessaging.getInstance().subscribeToTopic("ohla").addOnCompleteListener(SubscribeListener.instance)
    }

    private fun checkSession() {
        // Only a logged-in user's session is checked. A null response or an error keeps the
        // session, and any state other than "0" logs the user out.
        if (!tempManager.isLogin) {
            return
        }
        userRepository.checkSessionStatus(this, tempManager.session, object : Callback<ValidatorSessionResultEntity?> {
            override fun onSuccess(response: ValidatorSessionResultEntity?) {
                if (response == null) {
                    return
                }
                if (response.state != "0") {
                    tempManager.logout(this@MainActivity)
                }
            }

            override fun onError(t: Throwable?) {
                // Nothing to do on this case
            }
        })
    }

    private fun initBottomSheet() {
        val player: FrameLayout = findViewById(R.id.player)
        // The player view is bound before BottomSheetBehavior is taken from it; peekHeight is in
        // pixels, so the collapsed sheet shows a 10-pixel strip.
        mainPresenter.bindView(player)
        bottomSheetBehavior = BottomSheetBehavior.from(player)
        bottomSheetBehavior.peekHeight = 10
    }

    private fun initFragments() {
        // Tab fragments restored after a configuration change are removed, so the new ones are
        // not added beside them.
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.filter { it.id == R.id.container }.forEach { remove(it) }
        }.commit()
        homeFragment = HomeFragment.newInstance()
        // Index 0 is the home tab and index 1 MeFragment; onClick and onActivityResult depend on
        // these positions.
        fragments.add(homeFragment)
        fragments.add(MeFragment.newInstance())

        showFragment(0)
    }

    private fun startAudioService() {
        // The service is both bound, which triggers onServiceConnected, and started, so unbinding
        // in onDestroy leaves it running.
        val audioIntent = Intent(this, AudioService::class.java)
        bindService(audioIntent, this, Context.BIND_AUTO_CREATE)
        startService(audioIntent)
    }

    private fun initViews() {
        buttonHome = findViewById(R.id.button_home)
        imageHome = findViewById(R.id.image_home)
        textHome = findViewById(R.id.text_home)
        buttonProfile = findViewById(R.id.button_profile)
        imageProfile = findViewById(R.id.image_profile)
        textProfile = findViewById(R.id.text_profile)
        buttonPlayer = findViewById(R.id.button_player)
        progressBar = findViewById(R.id.progress_bar)
        imagePlay = findViewById(R.id.image_play)
        imageAlbumCircular = findViewById(R.id.imageAlbumCircular)

        buttonHome.setOnClickListener(this)
        buttonProfile.setOnClickListener(this)
        buttonPlayer.setOnClickListener(this)

        // Placeholder range until the first onProgress call supplies the real duration.
        progressBar.max = 100
        progressBar.progress = 0
    }

    private fun showFragment(position: Int) {
        val trans: FragmentTransaction = supportFragmentManager.beginTransaction()

        val toShow = fragments[position]
        // Read before selectedIndex changes. On the first call both are 0, so home is hidden and
        // then shown in the same transaction, which leaves it visible.
        val toHide = fragments[selectedIndex]

        selectedIndex = position

        trans.hide(toHide)

        if (!toShow.isAdded) {
            supportFragmentManager.beginTransaction().remove(toShow).commit()
            trans.add(R.id.container, toShow)
        }

        trans.show(toShow)
        trans.commit()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Only the in-process LocalBinder is handled; the service is attached before the listener
        // so callbacks have a service behind them.
        if (service is AudioService.LocalBinder) {
            // 把播放Service向播放控制器注册
            mediaManager.attachService(service.getAudioService())
            // 注册回调
            mediaManager.addCallback(playerListener)
            mediaManager.activity = this
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the player reflects playback that changed while the activity
        // was in the background.
        mainPresenter.showCurrentProgram()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service keeps running (it was also started); only this activity lets go of it.
        mediaManager.removeCallback(playerListener)
        unbindService(this)
    }

    // 播放状态回调监听
    private val playerListener = PlayerEventListener()

    private inner class PlayerEventListener : PlaybackObserver {

        override fun onProgress(current: Int, duration: Int) {
            // The maximum follows each update. For example, current 30 with duration 120 fills a
            // quarter of the bar.
            progressBar.max = duration
            progressBar.progress = current
        }

        override fun onIncident(type: MediaIncident) {
            // A playing state shows the pause icon and a paused state the play icon; other
            // incidents leave the icon as it is.
            if (type == MediaIncident.MediaPlay) {
                imagePlay.setImageResource(R.mipmap.bottom_pause)
            } else if (type == MediaIncident.MediaPause) {
                imagePlay.setImageResource(R.mipmap.bottom_play)
            }
        }

        override fun onModelChanged(model: PlayModel) {
        }
    }

    private class SubscribeListener : OnCompleteListener<Void?> {

        companion object {
            val instance = SubscribeListener()
        }

        override fun onComplete(task: Task<Void?>) {
        }
    }
}
