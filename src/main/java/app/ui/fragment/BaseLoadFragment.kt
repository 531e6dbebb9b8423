/*
 * Wraps a subclass's layout in a shared base layout that also holds a progress bar and an error
 * panel with a retry button, then runs the subclass's loadData half a second after the view is
 * built. Subclasses supply the layout id, initView and loadData; onCreateView inflates the base
 * layout, inflates the subclass layout into its content frame, calls initView and then posts the
 * delayed load. The show methods switch the loading and error views and do nothing while the
 * fragment is not added. The retry button calls loadData directly. Slide transitions and an
 * id-keyed view cache, emptied in onDestroyView, complete the class.
 */
package app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.ui.activity.MainActivity

/**
 * Base fragment that hosts a content layout together with loading and error views,
 * and starts loading its data shortly after the view is created.
 */
abstract class BaseLoadFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    private var handler: Handler? = null
    /**
     * Kept as a single field so that onDestroyView can remove the same instance that onCreateView
     * posted.
     */
    private val loadRunnable = Runnable { loadData() }
    private lateinit var viewNetError: RelativeLayout
    private lateinit var textErrorTip: TextView
    private lateinit var buttonRetry: AppCompatButton
    private lateinit var imageError: ImageView
    /**
     * Stays null until the first findCachedView call creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    private var mainActivity: MainActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a MainActivity host is stored; any other host leaves the existing value, which
        // setMainActivity may also have set.
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    fun setMainActivity(mainActivity: MainActivity?) {
        this.mainActivity = mainActivity
    }

    fun getMainActivity(): MainActivity? {
        return mainActivity
    }

    /**
     * For an open transition, the entering view slides up from one full height below (Y 1 to 0)
     * and the exiting view slides up off screen (Y 0 to -1). For a close transition, the entering
     * view comes in from the left (X -1 to 0) and the exiting view leaves to the right (X 0 to 1).
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animation: Animation? = null
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            animation = if (enter) {
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
            } else {
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    -1.0f
                )
            }
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit) {
            animation = if (enter) {
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    -1f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
            } else {
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
            }
        }
        // Any other transit gets a zero-distance translate instead of null, so it still lasts 300
        // ms with no visible motion.
        if (animation == null) {
            animation = TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f)
        }
        animation.duration = 300
        return animation
    }

    /**
     * Reuses the error panel with retry hidden; the error image is left as it was.
     */
    fun showNoData() {
        if (isAdded) {
            viewNetError.visibility = View.VISIBLE
            buttonRetry.visibility = View.GONE
            textErrorTip.text = getString(R.string.no_data)
        }
    }

    fun showNoDataWithImage(@DrawableRes res: Int) {
        if (isAdded) {
            viewNetError.visibility = View.VISIBLE
            buttonRetry.visibility = View.GONE
            textErrorTip.text = getString(R.string.no_data)
            imageError.setImageResource(res)
        }
    }

    fun showNetError(show: Boolean) {
        if (isAdded) {
            textErrorTip.text = getString(R.string.net_error)
            // The panel follows show, but the retry button is made visible either way.
            viewNetError.visibility = if (show) View.VISIBLE else View.GONE
            buttonRetry.visibility = View.VISIBLE
        }
    }

    fun showErrorMessage(show: Boolean, string: String) {
        if (isAdded) {
            textErrorTip.text = string
            viewNetError.visibility = if (show) View.VISIBLE else View.GONE
            buttonRetry.visibility = View.VISIBLE
        }
    }

    /**
     * Touches only the progress bar, so callers must hide the error panel themselves.
     */
    fun showLoading(show: Boolean) {
        if (isAdded) {
            progressBar.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    abstract fun loadData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base views are bound before initView runs, so a subclass can call the show methods
        // from initView without hitting an uninitialized lateinit.
        rootView = inflater.inflate(R.layout.base_view, container, false)
        val frameLayout = rootView.findViewById<FrameLayout>(R.id.content)
        progressBar = rootView.findViewById(R.id.tip_loading)
        viewNetError = rootView.findViewById(R.id.view_net_error)
        textErrorTip = rootView.findViewById(R.id.text_view_error_tip)
        buttonRetry = rootView.findViewById(R.id.button_reload)
        imageError = rootView.findViewById(R.id.image_error)
        buttonRetry.setOnClickListener { doReload() }
        // With attachToRoot true, inflate returns the content FrameLayout rather than the subclass
        // layout's own root, so initView receives that frame.
        val resultView = inflater.inflate(getLayoutId(), frameLayout, true)
        initView(resultView)
        // Handler() binds to the calling thread's Looper, which is the main thread during
        // onCreateView, so loadData runs there 500 ms later.
        handler = Handler()
        handler?.run { postDelayed(loadRunnable, 500) }
        return rootView
    }

    /**
     * Retry neither shows loading nor hides the panel; loadData has to update those views.
     */
    private fun doReload() {
        loadData()
    }

    abstract fun initView(rootView: View)

    override fun onDestroyView() {
        super.onDestroyView()
        // A first load still pending is dropped with the view; a new view posts its own.
        handler?.removeCallbacks(loadRunnable)
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks up a view in the fragment's root view and caches it by id
    open fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // getOrPut calls the lookup again when the stored value is null, so ids that are not found
        // are searched on every call. Before the view exists, or after it is destroyed, the lookup
        // yields null.
        return cache.getOrPut(id) { view?.findViewById(id) }
    }
}
