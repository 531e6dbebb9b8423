/*
 * Shows a flat list of content items in the lane_news layout, one DetailViewHolder per item and no
 * header, so adapter positions map straight to list indexes. Every holder shares one click
 * listener that opens the clicked item through ContentNavigator. setItems replaces and appendItems
 * extends the list, and each redraws everything.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager

import app.helper.ContentNavigator
import app.ui.listener.ItemClickListener
import app.ui.holder.DetailViewHolder

class LaneAdapter(private val activity: Activity?, private val tempManager: TempManager, private val mediaManager: MediaManager)
    : RecyclerView.Adapter<DetailViewHolder>() {
    private val items = mutableListOf<ContentItem>()
    private val clickListener = object : ItemClickListener {
        override fun onItemClick(v: View?, pos: Int) {
            // There is no offset or bounds check here, so pos must be a current item index.
            ContentNavigator.openContent(items[pos], activity, mediaManager)
        }
    }
    fun setItems(list: List<ContentItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<ContentItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return DetailViewHolder.Factory.create(
            LayoutInflater.from(parent.context).inflate(R.layout.lane_news, parent, false),
            clickListener)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
