/*
 * Shows one page of favorites of a given type in a list. The type comes from the fragment
 * arguments set by newInstance, and onViewCreated builds the adapter before loading, because
 * FavoriteCallback writes its result straight into that adapter.
 */
package cn.tortaren.www.serbia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.request.ApiRepository
import app.net.request.ResponseCallback
import app.ui.adapter.LaneAdapter
import app.ui.fragment.BaseMainFragment
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.network.response.GetFavoriteResponse
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class FavoriteFragment : BaseMainFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: LaneAdapter

    /**
     * Kept at 2 only when the fragment has no arguments at all. Arguments that lack the key make
     * Bundle.getInt return 0.
     */
    private var fragmentType = 2

    private val favoriteService: ApiRepository by inject()

    private val mediaManager: MediaManager = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            fragmentType = arguments.getInt(ARG_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favorite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        val tempManager: TempManager = get()
        adapter = LaneAdapter(getMainActivity(), tempManager, mediaManager)
        recyclerView.layoutManager = LinearLayoutManager(getMainActivity())
        recyclerView.adapter = adapter
        // The load has to come after the adapter is assigned, since the lateinit adapter is used
        // by the callback.
        loadFavorites()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadFavorites() {
        // Only page 1 is requested, and no further pages are loaded here.
        favoriteService.getCollectionData(fragmentType, 1, FavoriteCallback())
    }

    /**
     * An inner class, so the result reaches the fragment's adapter.
     */
    inner class FavoriteCallback : ResponseCallback<GetFavoriteResponse> {
        override fun onSuccess(response: GetFavoriteResponse?) {
            // If the response or its data is null, the list keeps whatever it was showing.
            response?.data?.let { adapter.setItems(it) }
        }

        override fun onError(throwable: Throwable?) {
            println(throwable.toString())
            // context is null once the fragment is detached, and then the toast is skipped.
            context?.let { Toast.makeText(it, R.string.net_error, Toast.LENGTH_SHORT).show() }
        }
    }

    companion object {
        private const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int): FavoriteFragment {
            val fragment = FavoriteFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
