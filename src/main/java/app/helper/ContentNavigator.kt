/*
 * Routes a tapped content item by its numeric type to playback through the given media manager, to
 * a web page, or to a detail screen that receives the whole item as a serializable extra. It keeps
 * no state and reads nothing but its arguments.
 */
package app.helper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.ui.activity.DetailActivity
import cn.tortaren.www.serbia.ui.activity.WebActivity
import com.google.firebase.analytics.FirebaseAnalytics

object ContentNavigator {

    fun openContent(
        item: ContentItem,
        activity: Activity?,
        mediaManager: MediaManager?,
    ) {
        // Type 2 goes to the player, type 5 opens the web page, and every other type opens the
        // detail screen. Without an activity no screen is opened.
        when (item.type) {
            2 -> {
                // Playback needs no activity, and a null media manager makes this step do nothing.
                mediaManager?.playModel(PlayModelMapper.toPlayModel(item))
            }
            5 -> {
                val intent = Intent(activity ?: return, WebActivity::class.java)
                intent.putExtra("url", item.url)
                activity?.startActivity(intent)
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("name", item.title)
                    putInt("id", item.id)
                }
                activity?.let {
                    // The analytics event with the item's title and id is logged only on the
                    // detail path, before the screen opens.
                    FirebaseAnalytics.getInstance(it).logEvent("playVideo", bundle)
                }
                val intent = Intent(activity ?: return, DetailActivity::class.java)
                intent.putExtras(Bundle().apply {
                    putSerializable("item", item)
                })
                activity?.startActivity(intent)
            }
        }
    }
}
