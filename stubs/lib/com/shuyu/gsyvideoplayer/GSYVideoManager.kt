// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager of the GSYVideoPlayer library, which no registry here
// serves: only backFromWindowFull(Context), which MainActivity.onBackPressed calls.
package com.shuyu.gsyvideoplayer

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

object GSYVideoManager {

    /**
     * Tag of the full-screen player view that the player puts into the activity's content view.
     */
    const val FULLSCREEN_TAG = "gsy_full_screen"

    /**
     * Handles Back for a full-screen player: when the activity's content view holds one, it is
     * removed and true is returned. False when there is none (or the context is no activity).
     */
    @JvmStatic
    fun backFromWindowFull(context: Context): Boolean {
        val activity = context as? Activity ?: return false
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val fullView = content.findViewWithTag<View>(FULLSCREEN_TAG) ?: return false
        (fullView.parent as ViewGroup).removeView(fullView)
        return true
    }
}
