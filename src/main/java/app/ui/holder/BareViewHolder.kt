/*
 * Wraps a view in a RecyclerView holder with no lookups, binding or click handling; create only
 * calls the constructor.
 */
package app.ui.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BareViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object Factory {

        fun create(
            view: View
        ): BareViewHolder {
            return BareViewHolder(
                view
            )
        }
    }
}
