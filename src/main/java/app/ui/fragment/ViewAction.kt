/*
 * Declares ViewAction, an abstract class whose subclasses bind themselves to a View.
 */
package app.ui.fragment

import android.view.View

abstract class ViewAction {
    abstract fun bindView(view: View)
}
