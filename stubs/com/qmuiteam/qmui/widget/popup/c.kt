// Stand-in for the QMUI list popup as this app calls it (obfuscated member names): a ListView
// shown in an android.widget.PopupWindow below an anchor view.
package com.qmuiteam.qmui.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import f.e.a.n.h_2
import f.e.a.p.e_2

class c(
    private val context: Context,
    width: Int,
    height: Int,
    adapter: ListAdapter,
    listener: AdapterView.OnItemClickListener
) {
    val listView: ListView = ListView(context).apply {
        this.adapter = adapter
        onItemClickListener = listener
    }
    val window: PopupWindow = PopupWindow(listView, width, height, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    private var yOffset = 0

    /** Skin, edge, animation, dim and border settings: this stand-in draws a plain popup and leaves them aside. */
    fun j(skin: h_2?): c = this

    fun I(value: Int): c = this

    fun D(value: Int): c = this

    fun E(value: Boolean): c = this

    fun N(value: Int): c = this

    /** Vertical offset from the anchor's bottom edge, in pixels. */
    fun K(offset: Int): c = apply { yOffset = offset }

    /** Whether the popup casts a shadow. */
    fun P(shadow: Boolean): c = apply { window.elevation = if (shadow) e_2.a(context, 6).toFloat() else 0f }

    /** Shows the popup below [anchor], moved down by the K offset. */
    fun show(anchor: View): c = apply { window.showAsDropDown(anchor, 0, yOffset) }

    /** Dismisses the popup. */
    fun b() {
        window.dismiss()
    }
}
