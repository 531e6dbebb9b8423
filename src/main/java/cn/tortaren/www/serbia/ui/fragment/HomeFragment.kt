/*
 * Hosts the home video list by handing the real work to a VideoListFragment object used as a
 * presenter. The presenter is built in onCreate and uploads history right away, and the inflated
 * layout is passed to it in onViewCreated.
 */
package cn.tortaren.www.serbia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.net.request.ApiRepository
import app.radio.db.RadioDatabase
import app.ui.home.VideoListFragment
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class HomeFragment : Fragment() {

    private var presenter: VideoListFragment? = null
    /**
     * Resolved from Koin when the fragment is constructed, before it is attached.
     */
    private val radioDatabase: RadioDatabase = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A lazy delegate, so the repository is resolved only when it is passed to the presenter.
        val apiRepository: ApiRepository by inject()
        val tempManager: TempManager = get()
        val mediaManager: MediaManager = get()
        val activity = activity
        if (activity != null) {
            // If the fragment has no activity yet, presenter stays null, and uploadHistory,
            // bindView and refresh then do nothing.
            presenter = VideoListFragment(activity, apiRepository, tempManager, mediaManager, radioDatabase)
        }
        // History is uploaded before any view exists. The view is only bound later, in
        // onViewCreated.
        presenter?.uploadHistory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.bindView(view)
    }

    /**
     * Lets the host reload the list, and it does nothing when no presenter exists.
     */
    fun refresh() {
        presenter?.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
