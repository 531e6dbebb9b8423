/*
 * Wraps AppCompat's AlertDialog.Builder behind a smaller builder that accepts only string resource
 * ids for the title, the message and the two buttons. Each setter passes straight through and
 * returns the same Builder for chaining.
 */
package common.widget.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

/**
 * The app's message dialog: a title, a message and Yes/No style buttons.
 */
object AppDialog {

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(titleId: Int) = apply { builder.setTitle(titleId) }

        fun setMessage(messageId: Int) = apply { builder.setMessage(messageId) }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener) =
            apply { builder.setPositiveButton(textId, listener) }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener) =
            apply { builder.setNegativeButton(textId, listener) }

        /**
         * Creates the dialog, shows it and returns it.
         */
        fun show(): AlertDialog = builder.show()
    }
}
