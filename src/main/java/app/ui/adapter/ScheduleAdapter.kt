/*
 * Lists playback items under one header row, so adapter position p shows items[p - 1]. Tapping an
 * item asks MediaManager to play the item at that list index. selectPosition marks one row as
 * current and redraws all rows, and setItems replaces the whole list.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.media.MediaManager

import app.ui.listener.ItemClickListener
import app.ui.holder.BareViewHolder
import app.ui.holder.PlaybackItemViewHolder

class ScheduleAdapter(private val mediaManager: MediaManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ContentItem>()

    private val clickListener = object : ItemClickListener {
        override fun onItemClick(v: View?, pos: Int) {
            val index = pos - 1
            // The header gives index -1, which is outside the range, so clicks on it do nothing.
            if (index in 0 until items.size)
                mediaManager.playAt(index)

        }
    }

    // Index of the selected item in the list, 1 by default
    var selectedPosition: Int = 1

    fun setItems(data: List<ContentItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun selectPosition(pos: Int) {
        selectedPosition = pos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position > 0 && holder is PlaybackItemViewHolder) {
            val pos = position - 1
            // selectedPosition is compared with the list index, not the adapter position: with
            // selectedPosition 1, the second item, at adapter position 2, is highlighted.
            holder.bind(items[pos], selectedPosition == pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.head_schedule, parent, false)
            return BareViewHolder.Factory.create(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
            return PlaybackItemViewHolder.Factory.create(view, clickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Here the header is view type 1 and items are 0, the reverse of HomeAdapter.
        return if (position == 0) 1 else 0
    }
}
