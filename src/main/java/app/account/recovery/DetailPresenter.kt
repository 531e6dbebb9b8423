/*
 * Drives an article detail screen. initView binds the views, sets up the toolbar and builds a
 * WebView inside webViewContainer. loadContent then shows the list item's title, date and favorite
 * state at once and asks ApiRepository for the full article, which showDetail wraps in an HTML
 * page and loads into the WebView. contentItem must be set and initView called before loadContent,
 * because the lateinit views are used there. favorite and favoriteId hold the current bookmark
 * state: onClick reads them to choose between adding and removing, and rewrites them from the
 * server reply.
 */
package app.account.recovery

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.DetailModel
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.network.response.FavoriteResponse
import cn.tortaren.www.serbia.network.response.GetDetailResponse
import cn.tortaren.www.serbia.ui.activity.DetailActivity

import com.google.android.material.snackbar.Snackbar

import androidx.core.app.ShareCompat

import app.net.request.ApiRepository
import app.net.request.ResponseCallback

class DetailPresenter(private val activity: DetailActivity, private val networkManager: ApiRepository, private val tempManager: TempManager) :
    View.OnClickListener {

    /**
     * Item picked on the previous screen. loadContent, favoriting and sharing all do nothing while
     * it is null, and its id keys the detail request, the favorite add and the share link.
     */
    var contentItem: ContentItem? = null
    /**
     * Whether the item is bookmarked; it is first taken from contentItem, then replaced by the
     * server's copy in showDetail and by favorite replies.
     */
    var favorite = false
    /**
     * Id of the bookmark record, not of the article; it is sent when removing a favorite and reset
     * to 0 after a successful removal.
     */
    var favoriteId = 0
    private lateinit var wholeView: FrameLayout
    private lateinit var textTitle: TextView
    private lateinit var textTime: TextView
    private lateinit var webViewContainer: FrameLayout
    private lateinit var videoContainer: FrameLayout
    private lateinit var buttonShare: ImageView
    private lateinit var buttonFavorite: ImageView
    /**
     * Created in initView, so it is nullable; every use goes through safe calls, which do nothing
     * before initView.
     */
    private var webView: WebView? = null
    /**
     * Full-screen view handed over by the page's video player; it is set while shown and cleared
     * when hidden.
     */
    private var customView: View? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun initView() {
        // initView must run after the activity's layout is inflated, because every view comes from
        // activity.findViewById.
        wholeView = activity.findViewById(R.id.whole_view)
        textTitle = activity.findViewById(R.id.textTitle)
        textTime = activity.findViewById(R.id.textTime)
        buttonShare = activity.findViewById(R.id.buttonShare)
        buttonShare.setOnClickListener(this)
        buttonFavorite = activity.findViewById(R.id.buttonFavorite)
        buttonFavorite.setOnClickListener(this)
        webViewContainer = activity.findViewById(R.id.webViewContainer)
        videoContainer = activity.findViewById(R.id.videoContainer)

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The blank title keeps the action bar text empty; the article title goes into textTitle
        // instead.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            title = ""
        }

        // The WebView is built in code rather than taken from the layout, and it is added to
        // webViewContainer at the end of this method.
        webView = WebView(activity)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        // Pages cannot load file URLs; the article arrives as a string through loadDataWithBaseURL
        // instead.
        webView?.settings?.allowFileAccess = false
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT

        // Compatibility mode lets an https page load some http resources, such as images, instead
        // of blocking all of them.
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webView?.settings?.domStorageEnabled = true
        // webViewClient is a property declared further down; it is already initialised because
        // property initialisers run during construction, before initView can be called.
        webView?.webViewClient = webViewClient
        webView?.webChromeClient = object : WebChromeClient() {
            // Undoes onShowCustomView: empties and hides the video container, drops the view and
            // returns the screen to portrait.
            override fun onHideCustomView() {
                videoContainer.removeAllViews()
                videoContainer.visibility = View.GONE
                customView = null
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Runs when page video goes full screen: moves the player's view into videoContainer,
            // hides the system bars and turns the screen to landscape; the callback argument is
            // not kept.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                videoContainer.visibility = View.VISIBLE
                videoContainer.addView(view)
                customView = view
                applyImmersiveMode(view)
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        // Full width, with height taken from the content, so the page grows inside its container.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        webViewContainer.addView(webView, layoutParams)
    }

    fun applyImmersiveMode(view: View?) {
        // From API 30 the window draws behind the system bars; older versions set the legacy
        // immersive flags on the video view itself.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Handles certificate errors and link navigation for the WebView set up in initView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Each SslError opens a dialog, and the load waits until the user picks Continue,
            // which calls proceed, or Cancel, which calls cancel.
            val builder = AlertDialog.Builder(activity)
            // The primary error picks the opening phrase, and a null error falls through to the
            // generic one; for example, SSL_EXPIRED gives "The certificate has expired, You chose
            // to load an unsecure page...".
            var message = when (error?.primaryError) {
                SslError.SSL_EXPIRED -> "The certificate has expired, "
                SslError.SSL_IDMISMATCH -> "The certificate authority is not trusted,"
                SslError.SSL_NOTYETVALID -> "The certificate is not yet valid,"
                SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted, "
                SslError.SSL_INVALID -> "A generic error occurred, "
                else -> "SSL errors, "
            }
            message += "You chose to load an unsecure page, are you sure you want to do that?"
            builder.setTitle("WARNING")
            builder.setMessage(message)
            builder.setPositiveButton("Continue") { _, _ -> handler?.proceed() }
            builder.setNegativeButton("Cancel") { _, _ -> handler?.cancel() }
            val dialog = builder.create()
            dialog.show()
        }

        // Only non-empty URLs with a scheme other than http/https are kept out of the WebView
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return if (!TextUtils.isEmpty(url) && !url!!.startsWith("http:") && !url.startsWith("https:")) {
                true
            } else false
        }
    }

    fun showDetail(data: DetailModel?) {
        // A null model leaves on screen what loadContent already showed.
        if (data == null) return
        textTitle.text = data.title
        // The source comes from the server model and the date from contentItem; with source
        // "Daily" and no contentItem the line reads "Daily null".
        textTime.text = String.format("%s %s", data.source, contentItem?.date)
        // The server flag replaces the one loadContent took from contentItem: 1 means bookmarked,
        // and any other value means not.
        favorite = data.favorite == 1
        favoriteId = data.favoriteId
        buttonFavorite.setImageResource(if (favorite) R.mipmap.favorited else R.mipmap.favorite)
        // Wraps the body in a page whose viewport and styles fit images and video to the screen
        // width and lock the zoom; data.content is inserted as raw HTML.
        val content =
            "<html><meta name='viewport' content='width=device-width, " +
                    "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, " +
                    "user-scalable=no'></meta><head><style type=\"text/css\">" +
                    "img{max-width: 100%; width:auto; height: auto;}" +
                    "video{width:100%; height: auto;}" +
                    "body{font-size:105%;line-height:135%;background-color:#FFFFFF;" +
                    "color:#333333;font-family:\"Arial\"}" +
                    "</style></head><body>" + data.content + "</body></html>"
        // The body loads from a string under about:blank, so relative links in it have no server
        // to resolve against; the charset is given in the MIME type, leaving the encoding argument
        // null.
        webView?.loadDataWithBaseURL(
            "about:blank", content, "text/html; charset=UTF-8",
            null, "about:blank"
        )
    }

    /**
     * The clicked view is compared with the two bound buttons; any other view does nothing.
     */
    override fun onClick(view: View) {
        if (view == buttonFavorite) {
            // A logged-out user only gets a toast, and no request is sent.
            if (!tempManager.isLogin) {
                Toast.makeText(view.context, R.string.tip_need_login, Toast.LENGTH_SHORT).show()
                return
            }
            // Nothing happens while contentItem is null.
            contentItem?.let {
                if (favorite) {
                    // Already favorited: the first argument is 0 and the key is favoriteId. A
                    // reply with status 1 clears the bookmark state and the icon; any other status
                    // shows the server message.
                    networkManager.collectionAction(
                        0,
                        favoriteId,
                        object : ResponseCallback<FavoriteResponse> {
                            override fun onSuccess(response: FavoriteResponse?) {
                                // A null reply changes nothing and shows nothing.
                                if (response != null) {
                                    if (response.status == 1) {
                                        favorite = false
                                        favoriteId = 0
                                        buttonFavorite.setImageResource(R.mipmap.favorite)
                                    } else {
                                        Toast.makeText(
                                            view.context,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            // An error shows its message and leaves favorite unchanged, so the
                            // next tap sends the same request again.
                            override fun onError(throwable: Throwable?) {
                                Toast.makeText(view.context, throwable?.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })
                } else {
                    // Not favorited: the first argument is 1 and the key is the item's own id. On
                    // status 1, the reply's data.id becomes favoriteId, which a later removal
                    // sends.
                    networkManager.collectionAction(
                        1,
                        it.id,
                        object : ResponseCallback<FavoriteResponse> {
                            override fun onSuccess(response: FavoriteResponse?) {
                                if (response != null) {
                                    if (response.status == 1) {
                                        favorite = true
                                        favoriteId = response.data.id
                                        buttonFavorite.setImageResource(R.mipmap.favorited)
                                    } else {
                                        Toast.makeText(
                                            view.context,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            override fun onError(throwable: Throwable?) {
                                Toast.makeText(view.context, throwable?.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })
                }
            }
        } else if (view == buttonShare) {
            // Shares the title and an id-based link as plain text through the system chooser.
            contentItem?.let {
                ShareCompat.IntentBuilder.from(activity)
                    .setType("text/plain")
                    .setText(
                        "Example News - ${it.title}\nhttp://app.example/share/shareInfo?id=${it.id}"
                    )
                    .startChooser()
            }
        }
    }

    /**
     * Shows the list item's fields at once, then requests the full detail; showDetail later
     * overwrites the title, time and favorite state with the server's copy.
     */
    fun loadContent() {
        contentItem?.apply {
            textTitle.text = title
            textTime.text = date
            // Inside apply, this refers to the ContentItem, so the labelled this is needed to
            // write the presenter's fields of the same names.
            this@DetailPresenter.favorite = this.favorite == 1
            this@DetailPresenter.favoriteId = this.favoriteId
            buttonFavorite.setImageResource(if (this@DetailPresenter.favorite) R.mipmap.favorited else R.mipmap.favorite)
            // The request is keyed by the item id; a success with a null response or null data
            // reaches showDetail, which then returns at once.
            networkManager.getDetail(id, object : ResponseCallback<GetDetailResponse> {
                override fun onSuccess(response: GetDetailResponse?) {
                    val data = response?.data
                    showDetail(data)
                }

                override fun onError(throwable: Throwable?) {
                    // An error without a message shows no snackbar.
                    throwable?.message?.let { Snackbar.make(wholeView, it, Snackbar.LENGTH_SHORT).show() }
                }
            })
        }
    }
}
