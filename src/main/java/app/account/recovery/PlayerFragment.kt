/*
 * Drives a two-page audio player panel: the first page shows the current item's art, title,
 * progress bar and controls, and the second a list backed by ScheduleAdapter, with two indicator
 * views marking the selected page. bindView finds the views, registers a MediaManager observer and
 * then plays a hard-coded live model. The first channel returned by ApiRepository then sets
 * channelId and triggers loadSchedule, whose items feed the title and subtitle through
 * showCurrentProgram. Playback events from MediaManager update the views, while clicks send
 * commands back to it or run the favorite and share flows. refresh swaps the playlist for a page
 * of news fetched for TempManager's audioListId.
 */
package app.account.recovery

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import app.helper.PlayModelMapper
import app.helper.TimeZoneUtils
import app.media.PlaybackObserver
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.ui.adapter.ScheduleAdapter
import app.ui.adapter.ViewPagerAdapter
import app.ui.fragment.ViewAction
import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.entity.ScheduleItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaIncident
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.FavoriteResponse
import cn.tortaren.www.serbia.network.response.GetLiveChannelResponse
import cn.tortaren.www.serbia.network.response.GetNewsResponse
import cn.tortaren.www.serbia.network.response.GetScheduleResponse
import cn.tortaren.www.serbia.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * All lateinit view and adapter fields are assigned in bindView, so refresh, resetViewPager and
 * the observer callbacks must not run before it; reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
class PlayerFragment(
    private val mainActivity: MainActivity,
    private val mediaManager: MediaManager, private val tempManager: TempManager,
    private val networkManager: ApiRepository
) : ViewAction(), View.OnClickListener {

    private lateinit var buttonClose: ImageView
    private lateinit var indicator1: View
    private lateinit var indicator2: View
    private lateinit var viewPager: ViewPager
    private lateinit var playerAdapter: ViewPagerAdapter
    private lateinit var scheduleAdapter: ScheduleAdapter
    private lateinit var viewMediaInfo: View
    private var isAutoPlay: Boolean = true
    /**
     * True while the user drags the seek bar. During that time onProgress skips its updates, so
     * playback ticks do not pull the thumb away from the finger. onStopTrackingTouch clears it
     * before seeking.
     */
    private var isSeeking: Boolean = false

    /**
     * Channel used for the schedule request and the share text. It keeps this default until the
     * live channel response supplies the first channel's id, so a failed or empty response leaves
     * it unchanged.
     */
    private var channelId: Int = 18
    /**
     * Schedule for the current day. loadSchedule replaces its contents only on a non-empty
     * response, and showCurrentProgram scans it.
     */
    private var scheduleItems: ArrayList<ScheduleItem> = ArrayList()

    /**
     * Highlights the first indicator for page 0 and the second for any other position, which fits
     * a pager of exactly two pages.
     */
    private fun updateIndicators(pos: Int) {
        if (pos == 0) {
            this.indicator1.setBackgroundColor(ContextCompat.getColor(indicator1.context, R.color.colorAccent))
            this.indicator2.setBackgroundColor(ContextCompat.getColor(indicator2.context, R.color.divideLight))
        } else {
            this.indicator1.setBackgroundColor(ContextCompat.getColor(indicator1.context, R.color.divideLight))
            this.indicator2.setBackgroundColor(ContextCompat.getColor(indicator2.context, R.color.colorAccent))
        }
    }

    private lateinit var imageAlbum: ImageView
    private lateinit var textTitle: TextView
    private lateinit var textInfo: TextView
    private lateinit var textPlayTime: TextView
    private lateinit var textDuration: TextView
    private lateinit var progressBar: SeekBar

    private lateinit var buttonFavorite: ImageView
    private lateinit var buttonPrevious: ImageView
    private lateinit var buttonPlay: ImageView
    private lateinit var buttonNext: ImageView
    private lateinit var buttonShare: ImageView

    private lateinit var loadingTip: ProgressBar

    /**
     * Registers one observer with MediaManager. Its callbacks write into views found in bindView
     * and into scheduleAdapter, which is why bindView assigns all of them before calling this.
     */
    private fun bindMediaListener() {
        this.mediaManager.addCallback(object : PlaybackObserver {
            override fun onProgress(current: Int, duration: Int) {
                if (!isSeeking) {
                    // The maximum first, so the progress is not clamped to the old one.
                    progressBar.max = duration
                    progressBar.progress = current
                    // Both labels use the bar's unit; onStopTrackingTouch multiplies that unit by
                    // 1000 when it seeks.
                    textPlayTime.text = TimeZoneUtils.formatMinutesSeconds(current)
                    textDuration.text = TimeZoneUtils.formatMinutesSeconds(duration)
                }
            }

            // Runs for each new current model: it logs a playAudio analytics event with the
            // model's title and id, loads its album art, and syncs the skip buttons, list
            // selection and favorite icon to it.
            override fun onModelChanged(model: PlayModel) {
                val bundle = Bundle()
                bundle.putString("name", model.title)
                bundle.putInt("id", model.id)
                FirebaseAnalytics.getInstance(mainActivity).logEvent("playAudio", bundle)
                // TextUtils.isEmpty is true for both null and empty text, so a model without album
                // art gets the bundled programme image instead.
                if (TextUtils.isEmpty(model.albumPic))
                    Glide.with(AppController.instance).load(R.mipmap.programme).into(imageAlbum)
                else
                    Glide.with(AppController.instance).load(model.albumPic).into(imageAlbum)

                // The enabled state is read from the manager on every model change, replacing the
                // false set in bindView.
                buttonNext.isEnabled = mediaManager.hasNext()
                buttonPrevious.isEnabled = mediaManager.hasPrevious()
                // playPos lines up with the list rows because refresh builds the playlist from the
                // same items in the same order. A current item appended after them has no row.
                scheduleAdapter.selectPosition(mediaManager.playPos)
                // Disabled until a model is current.
                buttonFavorite.isEnabled = true

                // The icon mirrors model.favorite, which the favorite click handlers flip after a
                // successful request.
                if (model.favorite) {
                    buttonFavorite.setImageResource(R.mipmap.favorited)
                } else {
                    buttonFavorite.setImageResource(R.mipmap.favorite)
                }

            }

            // Play and pause set the button to the opposite action, buffering shows or hides the
            // spinner, and finish shows the end tip both as a toast and in the subtitle. Other
            // incidents are ignored.
            override fun onIncident(type: MediaIncident) {
                when (type) {
                    MediaIncident.MediaPlay -> buttonPlay.setImageResource(R.mipmap.pause)
                    MediaIncident.MediaPause -> buttonPlay.setImageResource(R.mipmap.play)
                    MediaIncident.BufferingStart -> {
                        loadingTip.visibility = View.VISIBLE
                    }
                    MediaIncident.BufferingEnd -> {
                        loadingTip.visibility = View.GONE
                    }
                    MediaIncident.MediaFinish -> {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.tip_live_end), Toast.LENGTH_SHORT)
                                .show()
                        textInfo.text = mainActivity.getString(R.string.tip_live_end)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Writes a schedule entry's title and content into the player's title and subtitle views,
     * overwriting what they held.
     */
    private fun showScheduleItem(item: ScheduleItem) {
        textTitle.text = item.title
        textInfo.text = item.content
    }

    /**
     * Plays a hard-coded model at once, then asks for live channels. On a non-null response with
     * at least one channel, it plays the first one, records its id and loads that channel's
     * schedule. On an error or an empty list nothing further happens, so the first model keeps
     * playing and channelId keeps its default.
     */
    private fun loadLiveChannel() {
        val model = PlayModel()
        model.title = "Maidong puls"
        model.info = "Sample FM"
        model.url = "https://live.stream.example/hls/live.m3u8"
        this.mediaManager.playSingle(model)
        networkManager.getLiveChannel(
            0,
            object : ResponseCallback<GetLiveChannelResponse> {
                override fun onSuccess(response: GetLiveChannelResponse?) {
                    if (response != null) {
                        if (response.data.size > 0) {
                            this@PlayerFragment.mediaManager.playSingle(
                                PlayModelMapper.liveToPlayModel(
                                    response.data.get(
                                        0
                                    )
                                )
                            )
                            // Set after playSingle but before loadSchedule, which reads channelId
                            // for its request.
                            channelId = response.data.get(0).id
                            loadSchedule()
                        }
                    }
                }

                override fun onError(throwable: Throwable?) {

                }
            })
    }

    /**
     * Parses the current time and each item's start and end with one pattern, then shows every
     * item whose half-open range contains the current time. For an item from 10:00:00 to 11:00:00,
     * 10:59:59 matches but 11:00:00 does not, so back-to-back items never both match. If ranges
     * overlap, the last matching item in the list stays on screen. An empty list or no match
     * leaves the views as they were.
     */
    fun showCurrentProgram() {
        if (this.scheduleItems.isNotEmpty()) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // The current time comes from TimeZoneUtils as text and is parsed back here, so it is
            // compared through the same formatter as the schedule strings.
            val date = formatter.parse(TimeZoneUtils.formatTimeInZone(1f))
            date?.let {
                for (item in this.scheduleItems) {
                    val timeStart = formatter.parse(item.time)
                    val timeEnd = formatter.parse(item.endTime)
                    if (date.time >= timeStart.time && date.time < timeEnd.time) {
                        this@PlayerFragment.showScheduleItem(item)
                    }
                }
            }
        }
    }

    /**
     * Requests channelId's schedule for today's date. A successful non-empty response replaces
     * scheduleItems and shows the current program, while an empty response or an error keeps the
     * previous list.
     */
    fun loadSchedule() {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        // The date is taken at UTC+1, the clock showCurrentProgram matches against, as yyyyMMdd.
        // For example, 20240131.
        sdf.timeZone = TimeZone.getTimeZone("GMT+01:00")
        val time = sdf.format(Date())
        networkManager.getSchedule(
            this.channelId,
            time,
            object : ResponseCallback<GetScheduleResponse> {
                override fun onSuccess(response: GetScheduleResponse?) {
                    if (response != null && response.data.isNotEmpty()) {
                        this@PlayerFragment.scheduleItems.clear()
                        this@PlayerFragment.scheduleItems.addAll(response.data)
                        this@PlayerFragment.showCurrentProgram()
                    }


                }

                override fun onError(throwable: Throwable?) {
                }
            })
    }

    /**
     * Selects page 0, the player page, whatever pos is.
     */
    fun resetViewPager(pos: Int) {
        viewPager.currentItem = 0
    }

    /**
     * Finds the views, wires listeners and adapters, then registers the playback observer and
     * starts the live channel. The observer callbacks read scheduleAdapter and the player views,
     * so those assignments come before bindMediaListener.
     */
    override fun bindView(view: View) {
        buttonClose = view.findViewById(R.id.buttonClose)
        indicator1 = view.findViewById(R.id.indicator1)
        indicator2 = view.findViewById(R.id.indicator2)
        viewPager = view.findViewById(R.id.viewPager)

        buttonClose.setOnClickListener(this)

        val inflater = LayoutInflater.from(mainActivity)
        // Inflated with the pager as parent only for its layout params and not attached, because
        // the pager adapter adds it as the first page.
        viewMediaInfo = inflater.inflate(R.layout.view_media, viewPager, false)
        imageAlbum = viewMediaInfo.findViewById(R.id.imageAlbum)
        textTitle = viewMediaInfo.findViewById(R.id.textTitle)
        textInfo = viewMediaInfo.findViewById(R.id.textSubTitle)
        textPlayTime = viewMediaInfo.findViewById(R.id.textProgress)
        textDuration = viewMediaInfo.findViewById(R.id.textDuration)
        progressBar = viewMediaInfo.findViewById(R.id.seekBar)

        buttonFavorite = viewMediaInfo.findViewById(R.id.buttonFavorite)

        loadingTip = viewMediaInfo.findViewById(R.id.progressBarBuffering)

        buttonFavorite.setOnClickListener(this)

        buttonPrevious = viewMediaInfo.findViewById(R.id.buttonPrevious)
        buttonPrevious.setOnClickListener(this)

        buttonPlay = viewMediaInfo.findViewById(R.id.buttonPlay)
        buttonPlay.setOnClickListener(this)

        buttonNext = viewMediaInfo.findViewById(R.id.buttonNext)
        buttonNext.setOnClickListener(this)

        // The favorite and skip buttons start disabled; onModelChanged enables them once a model
        // is current.
        buttonFavorite.isEnabled = false
        buttonPrevious.isEnabled = false
        buttonNext.isEnabled = false

        // The share button is looked up in the outer layout, not in the player page.
        buttonShare = view.findViewById(R.id.buttonShare)
        buttonShare.setOnClickListener(this)

        this.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Updates the elapsed label on every change, so while onProgress is paused the label
            // follows the finger during a drag.
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                this@PlayerFragment.textPlayTime.text = TimeZoneUtils.formatMinutesSeconds(progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                this@PlayerFragment.isSeeking = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                this@PlayerFragment.isSeeking = false
                p0?.let {
                    // The bar's progress is multiplied by 1000 for seekTo, so a bar value of 90
                    // seeks to 90000.
                    this@PlayerFragment.mediaManager.seekTo(it.progress * 1000)
                }
            }
        })

        playerAdapter = ViewPagerAdapter()
        playerAdapter.addView(viewMediaInfo)
        // The second page lists the audio list; refresh fills it.
        scheduleAdapter = ScheduleAdapter(mediaManager)
        // The list page is a plain RecyclerView built in code. It is added after the player view,
        // which makes it page 1.
        playerAdapter.addView(RecyclerView(mainActivity).apply {
            layoutManager = LinearLayoutManager(mainActivity)
            adapter = scheduleAdapter
        })

        viewPager.adapter = playerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Keeps the two indicators in step with the selected page.
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }
        })

        this.bindMediaListener()

        // Started last, after the observer is registered.
        this.loadLiveChannel()
    }

    /**
     * Dispatches by comparing the clicked view with each button field; a click on any other view
     * does nothing.
     */
    override fun onClick(view: View?) {
        if (view == buttonClose) {
            mainActivity.collapseBottomSheet()
        } else if (view == buttonPlay) {
            if (mediaManager.isPlaying) {
                mediaManager.pause()
            } else {
                mediaManager.replayCurrent()
                mediaManager.play()
            }
        } else if (view == buttonNext) {
            this.mediaManager.playNext()
        } else if (view == buttonPrevious) {
            this.mediaManager.playPrevious()
        } else if (view == buttonFavorite) {
            // Favorites need a logged-in user; without one a toast is shown and no request is
            // made.
            if (!tempManager.isLogin) {
                Toast.makeText(view.context, R.string.tip_need_login, Toast.LENGTH_SHORT).show()
                return
            }
            val model = mediaManager.currentModel
            model?.let {
                // A favorited model is removed with action 0 and its favoriteId, and an
                // unfavorited one is added with action 1 and its own id. Only a response with
                // status 1 changes the model and the icon. Any other status shows the server
                // message and leaves both unchanged.
                if (model.favorite) {
                    networkManager.collectionAction(
                        0,
                        model.favoriteId,
                        object :
                            ResponseCallback<FavoriteResponse> {
                            override fun onError(throwable: Throwable?) {
                                Toast.makeText(
                                    view.context,
                                    throwable?.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            override fun onSuccess(response: FavoriteResponse?) {
                                response?.let {
                                    if (it.status == 1) {
                                        model.favorite = false
                                        // favoriteId is reset, so the next toggle takes the adding
                                        // branch with model.id.
                                        model.favoriteId = 0
                                        buttonFavorite.setImageResource(R.mipmap.favorite)
                                    } else {
                                        Toast.makeText(
                                            view.context,
                                            it.message,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                }
                            }
                        })
                } else {
                    networkManager.collectionAction(
                        1,
                        model.id,
                        object :
                            ResponseCallback<FavoriteResponse> {
                            override fun onError(throwable: Throwable?) {
                                Toast.makeText(
                                    view.context,
                                    throwable?.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            override fun onSuccess(response: FavoriteResponse?) {
                                response?.let {
                                    if (it.status == 1) {
                                        model.favorite = true
                                        // The server's returned id is kept because the removal
                                        // branch sends favoriteId rather than model.id.
                                        model.favoriteId = it.data.id
                                        buttonFavorite.setImageResource(R.mipmap.favorited)
                                    } else {
                                        Toast.makeText(
                                            view.context,
                                            it.message,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                }
                            }
                        })
                }

            }
        } else if (view == buttonShare) {
            // Sharing needs a current model. The text combines its title with a link built from
            // channelId, not from the model's id.
            val model = mediaManager.currentModel
            model?.let {
                ShareCompat.IntentBuilder.from(mainActivity)
                    .setType("text/plain")
                    .setText(
                        "Sample FM - " + model.title + "\n" +
                                "http://share.example/share/shareMedia?id=" + channelId
                    )
                    .startChooser()
            }
        }
    }

    /**
     * Lists the first page of the audio list's news on the second page and makes them the
     * playlist, so a row's index is its playlist index.
     */
    fun refresh() {
        // Requests page 1 of the news for tempManager.audioListId. Errors are ignored and leave
        // both the list and the playlist as they were.
        networkManager.getNews(tempManager.audioListId, 1, object : ResponseCallback<GetNewsResponse> {
            override fun onSuccess(response: GetNewsResponse?) {
                response?.let {
                    // The adapter rows and the playlist are built from the same list in the same
                    // order, which keeps a row's index equal to its playPos.
                    scheduleAdapter.setItems(it.data.data)
                    val models = PlayModelMapper.toPlayModels(it.data.data)
                    // An item that is not in the list (the live channel at first) stays current
                    // behind it.
                    mediaManager.currentModel?.let { current -> if (!models.contains(current)) models.add(current) }
                    mediaManager.replacePlaylist(models)
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }
}
