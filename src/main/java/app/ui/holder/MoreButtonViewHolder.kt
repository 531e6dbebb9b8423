/*
 * Looks up three button views when the holder is built and attaches a click handler to one of
 * them. It has no bind method, so what the row shows comes from the inflated layout alone.
 */
package app.ui.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.listener.ItemClickListener

import cn.tortaren.www.serbia.R

class MoreButtonViewHolder(private val view: View, private val onItemClickListener: ItemClickListener) :
    RecyclerView.ViewHolder(view) {
    private  val moreButton: LinearLayout = view.findViewById(R.id.button_more)
    private  val showButton: LinearLayout = view.findViewById(R.id.button_show)
    /**
     * The inferred types must match the layout: if buttonTop is not a RelativeLayout, construction
     * fails with a cast error.
     */
    private  val topButton: RelativeLayout = view.findViewById(R.id.buttonTop)
    init {
        // Only topButton forwards clicks. adapterPosition is read per tap, not captured here, so a
        // recycled holder reports its current value.
        topButton.setOnClickListener {
            onItemClickListener.onItemClick(it, adapterPosition)
        }
    }
    companion object Factory {
        fun create(
            view: View, onItemClickListener: ItemClickListener
        ): MoreButtonViewHolder {
            return MoreButtonViewHolder(
                view,
                onItemClickListener
            )
        }
    }
}
