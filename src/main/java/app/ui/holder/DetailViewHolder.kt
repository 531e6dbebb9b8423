/*
 * Binds a ContentItem into a row showing its title, an optional formatted date and an image loaded
 * through Glide, and forwards taps on click_view to an optional ItemClickListener. The constructor
 * is private, so holders come only from Factory.create. The view lookups run once at construction,
 * and bind reuses them each time the holder is rebound to a different item.
 */
package app.ui.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.helper.TimeFormatUtils
import app.ui.listener.ItemClickListener

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem

class DetailViewHolder private constructor(
    private val view: View,
    private val onItemClickListener: ItemClickListener?
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.text_title)
    private val timeView: TextView = view.findViewById(R.id.text_time)
    private val imageView: ImageView = view.findViewById(R.id.imageView)
    private  val clickView: ConstraintLayout = view.findViewById(R.id.click_view)

    init {
        onItemClickListener?.let {
            // With a null listener no handler is attached, so taps on click_view are not forwarded
            // anywhere.
            clickView.setOnClickListener(ClickListener(it, this))
        }
    }

    fun bind(entity: ContentItem) {
        titleView.text = entity.title
        // A null or empty date hides the time view. Setting VISIBLE in the other branch restores
        // it when a recycled holder was hidden by an earlier item.
        if (TextUtils.isEmpty(entity.date)) {
            timeView.visibility = View.GONE
        } else {
            timeView.visibility = View.VISIBLE
            timeView.text = TimeFormatUtils.formatDayDate(entity.date)
        }
        // Without a picture URL the bundled programme mipmap is loaded, so a recycled image view
        // gets that image instead of keeping an earlier item's picture.
        if (TextUtils.isEmpty(entity.pic)) {
            Glide.with(AppController.instance).load(R.mipmap.programme).into(imageView)
        } else {
            Glide.with(AppController.instance).load(entity.pic).into(imageView)
        }
    }

    /**
     * Keeps the holder itself so adapterPosition is read at click time.
     */
    class ClickListener(
        private val onItemClickListener: ItemClickListener,
        private val holder: DetailViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            this.onItemClickListener.onItemClick(view, this.holder.adapterPosition)
        }
    }

    companion object Factory {
        fun create(
            view: View, onItemClickListener: ItemClickListener?
        ): DetailViewHolder {
            return DetailViewHolder(
                view,
                onItemClickListener
            )
        }
    }
}
