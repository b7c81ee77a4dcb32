// Stand-in for the QMUI popup factory as this app calls it: builds a list popup.
package com.qmuiteam.qmui.widget.popup

import android.content.Context
import android.widget.AdapterView
import android.widget.ListAdapter

object QMUIPopups {
    /** A popup of [width] x [height] pixels listing [adapter]'s rows; a row tap goes to [listener]. */
    @JvmStatic
    fun listPopup(
        context: Context,
        width: Int,
        height: Int,
        adapter: ListAdapter,
        listener: AdapterView.OnItemClickListener
    ): c = c(context, width, height, adapter, listener)
}
