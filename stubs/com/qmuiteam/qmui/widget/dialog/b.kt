// Stand-in for the QMUI dialog builders as this app calls them (obfuscated names): b.a builds a
// dialog listing items, on android.app.AlertDialog.
package com.qmuiteam.qmui.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

class b private constructor() {

    /** Builder of an item-list dialog. */
    class a(private val context: Context) {
        private var items: Array<out CharSequence> = emptyArray()
        private var listener: DialogInterface.OnClickListener? = null

        /** The rows to list; a tap calls [listener] with the row index. */
        fun B(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener): a {
            this.items = items
            this.listener = listener
            return this
        }

        /** Creates the dialog, shows it and returns it. */
        fun u(): Dialog {
            val dialog = AlertDialog.Builder(context).setItems(items, listener).create()
            dialog.show()
            return dialog
        }
    }
}
