package app.ui.home

import android.app.Activity
import android.view.View
import android.widget.Toast

import cn.tortaren.www.serbia.R
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.GetNewsResponse
import cn.tortaren.www.serbia.ui.activity.MainActivity

import app.radio.db.RadioDatabase
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.ui.fragment.ViewAction
import app.ui.adapter.HomeAdapter

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Shows the video list in a two-column grid with a full-width header, pull-to-refresh, and paging
 * when the user scrolls near the end.
 */
class VideoListFragment(private val activity: Activity,
                        private val networkManager: ApiRepository,
                        private val tempManager: TempManager,
                        private val mediaManager: MediaManager,
                        private val dbHelper: RadioDatabase) : ViewAction() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: HomeAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Index of last visible item in recycler view
     */
    private var lastVisibleItem: Int = 0
    /**
     * Total count of items in recycler view
     */
    private var totalItemCount: Int = 0
    /**
     * A flag to detect if there is an active loading
     */
    private var loading = false
    /**
     * The first page in list should be 1 when loaded
     */
    private var page = 1
    /**
     * A flag indicate whether there is any content in another page
     */
    private var hasMore = true
    /**
     * Threshold to trigger loading more content
     */
    private var visibleThreshold = 5
    /**
     * Default page size
     */
    private var pageSize = 20

    override fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // page must be reset before refresh so that page 1 is requested and showData
                // replaces the list instead of appending to it.
                page = 1
                refresh()
                hasMore = true
                // Reload player
                if (activity is MainActivity) activity.refreshPlayer()
            }
        })
        layoutManager = GridLayoutManager(recyclerView.context, 2)
        layoutManager.setSpanSizeLookup(HeaderSpanSizeLookup())
        recyclerView.layoutManager = layoutManager
        adapter = HomeAdapter(activity, dbHelper, mediaManager)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Loads the next page within visibleThreshold items of the end. With 21 positions
                // (header plus 20 items), loading starts once position 16 is visible. The loading
                // flag blocks a second request meanwhile; the header alone never pages.
                if (!loading && totalItemCount > 1 && totalItemCount <= lastVisibleItem + visibleThreshold && hasMore) {
                    page += 1
                    refresh()
                }
            }
        })
    }

    /**
     * Starts the network request and, for page 1, emits any cached first page. Both go through
     * showData, so the value of page when each arrives decides replace or append; the cached page
     * shows only until the network result is there.
     */
    private fun loadVideoList(id: Int) {
        loading = true
        // Set once the network result is shown, so a cached page arriving later does not replace it.
        var fresh = false
        networkManager.getNews(id, page, object : ResponseCallback<GetNewsResponse> {
            override fun onError(throwable: Throwable?) {
                swipeRefreshLayout.isRefreshing = false
                loading = false
                // The failed page is asked for again on the next scroll.
                if (page > 1) page -= 1
                Toast.makeText(activity, throwable?.message, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(response: GetNewsResponse?) {
                swipeRefreshLayout.isRefreshing = false
                loading = false
                if (response != null) {
                    fresh = true
                    // A short page is the last one.
                    if (response.data.data.size < pageSize) hasMore = false
                    showData(response)
                    // Only page 1 is cached, so the cache holds the start of the list.
                    if (page == 1) tempManager.cache.put("homeVideo", response)
                }
            }
        })

        Observable.create(ObservableOnSubscribe<GetNewsResponse> {
            val model = tempManager.cache.getAsObject("homeVideo")
            // Nothing is emitted for a later page, or when the cache is empty or holds another
            // type; then only the network result shows.
            if (page == 1 && model is GetNewsResponse) it.onNext(model)
            it.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (!fresh) showData(it)
                })
    }

    private fun showData(response: GetNewsResponse) {
        val list = response.data.data
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            adapter.setItems(list)
        } else {
            adapter.appendItems(list)
        }
    }

    fun refresh() {
        // Zero means no list id is known yet, so navigation is loaded instead.
        if (tempManager.videoListId != 0) {
            loadVideoList(tempManager.videoListId)
        } else {
            if (activity is MainActivity) {
                activity.loadNavigation()
            }
        }
    }

    fun uploadHistory() {
        val list = dbHelper.getAllItems()
        // A null or empty result skips the upload.
        if (list != null && !list.isEmpty()) {
            networkManager.uploadHistory(list)
        }
    }

    // The header spans the full row, other items take one column
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The header fills both columns; every other position takes one.
            return if (position == 0) 2 else 1
        }
    }
}
