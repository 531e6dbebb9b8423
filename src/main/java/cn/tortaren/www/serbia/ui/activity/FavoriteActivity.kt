/*
 * Lists favorited content in a paged RecyclerView, loading pages from
 * ApiRepository.getCollectionData for the content type given by the "type" extra. Page 1 replaces
 * the adapter's items and later pages are appended. onResume, pull-to-refresh and scrolling near
 * the end all call fetchFavorites and share page, hasMore and loading: loading blocks
 * scroll-triggered fetches while a request is out, and hasMore stops paging once a short first
 * page or an empty later page arrives.
 */
package cn.tortaren.www.serbia.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.GetFavoriteResponse
import cn.tortaren.www.serbia.ui.BaseActivity

import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.ui.adapter.LaneAdapter

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class FavoriteActivity : BaseActivity() {

    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var loading = false

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var adapter: LaneAdapter

    /**
     * This default is overwritten in onCreate by the "type" extra, which itself falls back to 1.
     */
    private var contentType = 2
    private var page = 1
    private var hasMore = true
    /**
     * A fetch starts once the last visible position is within this many of the item count; with 20
     * items and position 15 visible, 20 <= 15 + 5 loads page 2.
     */
    private var visibleThreshold = 5
    /**
     * Only compared against the size of the first page; it is not sent with the request.
     */
    private var pageSize = 20

    private val dataService by inject<ApiRepository>()
    /**
     * Resolved with get during construction rather than lazily, so Koin must already be started
     * when the activity is instantiated.
     */
    private val mediaManager = get<MediaManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        contentType = intent.getIntExtra("type", 1)
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen and, like a pull-to-refresh, starts from the first
        // page, whose result replaces the list.
        page = 1
        hasMore = true
        fetchFavorites()
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view)
        toolbar = findViewById(R.id.toolbar)
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            // A pull-to-refresh restarts from the first page, and that page's result replaces the
            // list; paging may go on past it again.
            page = 1
            hasMore = true
            fetchFavorites()
        }

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.title = getString(R.string.favorite_content)
        }

        adapter = LaneAdapter(this, get(), mediaManager)

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Load the next page once the end of the list comes near
                if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold && hasMore) {
                    // page is advanced before the request is sent, so onError can step it back if
                    // the request fails.
                    page++
                    fetchFavorites()
                }
            }
        })
    }

    private fun fetchFavorites() {
        loading = true
        dataService.getCollectionData(contentType, page, object : ResponseCallback<GetFavoriteResponse> {
            override fun onSuccess(response: GetFavoriteResponse?) {
                refreshLayout.isRefreshing = false
                loading = false

                // A null response or null data only clears the flags, and the list stays as it
                // was.
                response?.let { resp ->
                    resp.data?.let { items ->
                        if (page == 1) {
                            adapter.setItems(items)
                            // A first page shorter than pageSize means everything fits: 12 items
                            // ends paging, while a full 20 leaves hasMore true.
                            if (items.size < pageSize) {
                                hasMore = false
                            }
                        } else {
                            // Later pages end paging only when empty, so a short non-empty page is
                            // appended and the next scroll asks for one more page.
                            if (items.isEmpty()) {
                                hasMore = false
                                Toast.makeText(this@FavoriteActivity, R.string.no_more_data, Toast.LENGTH_SHORT).show()
                            } else {
                                adapter.appendItems(items)
                            }
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
                // Clearing the flags on failure lets the next scroll or refresh try again, and the
                // failed page is asked for again.
                refreshLayout.isRefreshing = false
                loading = false
                if (page > 1) page--

                Toast.makeText(this@FavoriteActivity, R.string.net_error, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button closes the screen, and the item is still passed on to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
