package app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.tortaren.www.serbia.ui.activity.MainActivity

/**
 * Base fragment that keeps a reference to the hosting MainActivity.
 */
abstract class BaseMainFragment : Fragment() {
    /**
     * Cache of views keyed by id. It is cleared when the view is destroyed so that a recreated
     * view is never served views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var mainActivity: MainActivity? = null

    fun getMainActivity(): MainActivity? {
        return mainActivity
    }

    fun setMainActivity(mainActivity: MainActivity?) {
        this.mainActivity = mainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After attach, context is the host activity, so this is set only when the host is a
        // MainActivity.
        if (context is MainActivity) {
            mainActivity = context as MainActivity
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks up a view in the fragment's root view and caches it by id
    open fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) { view?.findViewById(id) }
    }
}
