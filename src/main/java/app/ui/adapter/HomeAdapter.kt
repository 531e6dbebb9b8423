/*
 * Feeds a RecyclerView with one header row followed by content cards, so adapter position p shows
 * items[p - 1]. Every holder shares one click listener: position 0 opens the player when the host
 * is a MainActivity, and any other position saves the item to the database before opening it.
 * setItems replaces the list and appendItems extends it, and each redraws the whole list.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.ui.activity.MainActivity

import app.radio.db.RadioDatabase
import app.helper.ContentNavigator
import app.ui.listener.ItemClickListener
import app.ui.holder.ImageViewHolder
import app.ui.holder.MoreButtonViewHolder

class HomeAdapter(private val activity: Activity, private val dbHelper: RadioDatabase, private val mediaManager: MediaManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ContentItem>()
    private val clickListener = object : ItemClickListener {
        override fun onItemClick(v: View?, pos: Int) {
            if (pos == 0) {
                // The header item opens the player
                if (activity is MainActivity) {
                    activity.openPlayer(1)
                }
            } else {
                val index = pos - 1
                // Skips positions that have no matching item in the current list.
                if (index < items.size) {
                    // The item is saved before navigation starts, so it is stored whatever opening
                    // it does to this screen.
                    dbHelper.saveItem(items[index])
                    ContentNavigator.openContent(items[index], activity, mediaManager)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_head, parent, false)
            return MoreButtonViewHolder.Factory.create(view, clickListener)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
            return ImageViewHolder.Factory.create(view, clickListener)
        }
    }

    fun appendItems(data: List<ContentItem>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setItems(data: List<ContentItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * One extra position for the header; with 20 items the adapter reports 21.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pos = position - 1
        // Position 0 binds nothing, so the header keeps its inflated layout as is.
        if (holder is ImageViewHolder && pos >= 0) holder.bind(items[pos])
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and 1 a card, matching the branches in onCreateViewHolder.
        return if (position == 0) 0 else 1
    }
}
