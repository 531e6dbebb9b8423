/*
 * Renders one playback list row with a title, a minutes-and-seconds duration from TimeZoneUtils
 * and a play tip icon. bind switches the colours, the icon and the background on the playing flag
 * passed in. The caller decides which row is playing. Taps anywhere on wholeView report the
 * holder's current adapter position to the listener.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.helper.TimeZoneUtils
import app.ui.listener.ItemClickListener

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem

class PlaybackItemViewHolder(
        view: View,
        private val onItemClickListener: ItemClickListener
) :
        RecyclerView.ViewHolder(view) {
    private  val rootView: LinearLayout = view.findViewById(R.id.wholeView)
    private  val playTipView: ImageView = view.findViewById(R.id.image_play_tip)
    private  val titleView: TextView = view.findViewById(R.id.textTitle)
    private  val timeView: TextView = view.findViewById(R.id.textTime)

    init {
        rootView.setOnClickListener { onItemClickListener.onItemClick(it, adapterPosition) }
    }

    /**
     * Each styled property is set in both branches. A recycled holder that last showed the playing
     * row is therefore fully reset when it is rebound with playing false.
     */
    fun bind(data: ContentItem, playing: Boolean) {
        titleView.text = data.title
        titleView.setTextColor(ContextCompat.getColor(titleView.context, if (playing) R.color.white else R.color.titleTextLight))
        timeView.text = TimeZoneUtils.formatMinutesSeconds(data.duration)
        timeView.setTextColor(ContextCompat.getColor(timeView.context, if (playing) R.color.white else R.color.subtitleTextLight))
        // INVISIBLE rather than GONE keeps the tip's space, so the row's layout is the same
        // whether or not it is playing.
        playTipView.visibility = if (playing) View.VISIBLE else View.INVISIBLE
        rootView.setBackgroundResource(if (playing) R.drawable.background_playing else R.color.white)
    }

    companion object Factory {
        fun create(
            view: View, onItemClickListener: ItemClickListener
        ): PlaybackItemViewHolder {
            return PlaybackItemViewHolder(
                    view,
                    onItemClickListener
            )
        }
    }
}
