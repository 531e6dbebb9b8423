/*
 * Shows a ContentItem's title and its picture loaded by Glide, and reports taps on click_view to a
 * listener that, unlike in the detail row, must not be null. View lookups and the click handler
 * are set up once at construction, and bind only refreshes the text and image.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.ui.listener.ItemClickListener

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem

class ImageViewHolder(
    private val view: View, private val onItemClickListener: ItemClickListener
) : RecyclerView.ViewHolder(view) {

    private val imageView: ImageView = view.findViewById(R.id.imageView)
    private val titleView: TextView = view.findViewById(R.id.textView)
    private val clickView: ConstraintLayout = view.findViewById(R.id.click_view)

    init {
        // adapterPosition is read inside the lambda, so it is taken at each click rather than when the
        // holder is created.
        clickView.setOnClickListener { onItemClickListener.onItemClick(it, adapterPosition) }
    }

    fun bind(item: ContentItem) {
        titleView.text = item.title
        // pic goes to Glide without an empty check, so unlike the detail row no fallback mipmap is
        // chosen here.
        Glide.with(AppController.instance).load(item.pic).into(imageView)
    }

    companion object Factory {
        fun create(
            view: View, onItemClickListener: ItemClickListener
        ): ImageViewHolder {
            return ImageViewHolder(view, onItemClickListener)
        }
    }
}
