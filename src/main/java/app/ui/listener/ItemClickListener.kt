/*
 * Callback for a click on the item at position pos; the view may be null.
 */
package app.ui.listener

import android.view.View

interface ItemClickListener {

    fun onItemClick(v: View?, pos: Int)
}
