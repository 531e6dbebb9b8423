/*
 * Hosts the profile screen: it inflates the layout and passes lifecycle events to a
 * ProfileFragment presenter, which onCreate builds from Koin-resolved TempManager, AccountManager
 * and ApiRepository. The presenter binds to the view once it is created, refreshes login state on
 * every resume, and handles image-picker results that the host forwards through
 * forwardActivityResult.
 */
package cn.tortaren.www.serbia.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.activity.MainActivity
import app.net.request.ApiRepository
import app.ui.home.ProfileFragment
import app.account.AccountManager
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MeFragment : Fragment() {
    private lateinit var presenter: ProfileFragment

    companion object {
        @JvmStatic
        fun newInstance(): MeFragment {
            val fragment = MeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only under a MainActivity host, and onResume and onViewCreated
        // read it, so this fragment expects that host.
        if (activity is MainActivity) {
            val tempManager: TempManager = get()
            val accountManager: AccountManager = get()
            // This lazy delegate is resolved on first access, which is when it is passed to the
            // presenter below.
            val apiRepo: ApiRepository by inject()
            presenter = ProfileFragment(
                activity as MainActivity,
                tempManager = tempManager,
                networkManager = apiRepo,
                userModule = accountManager
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so login changes made on other screens show up
        // here.
        presenter.updateLoginState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after onCreateView, so the presenter binds to the inflated fragment_me layout.
        presenter.bindView(view)
    }

    /**
     * Results reach this fragment only if the caller forwards them; the presenter decides which
     * request codes are its own.
     */
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.handleImagePickerResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
