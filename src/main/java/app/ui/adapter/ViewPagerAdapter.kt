/*
 * Serves a caller-built list of views to a ViewPager, adding each view to the container when it is
 * instantiated and removing it when it is destroyed.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter : PagerAdapter() {
    private val views = mutableListOf<View>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    /**
     * Each page object is the view itself, so a view matches only its own page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    fun addView(view: View) {
        views.add(view)
    }
}
