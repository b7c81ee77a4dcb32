// Stand-in for the BaseRecyclerViewAdapterHelper child-view click listener (obfuscated names).
package com.chad.library.a.a.c

import android.view.View
import com.chad.library.a.a.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun interface b {
    /** A registered child [view] of the row at adapter position [i] was clicked. */
    fun a(adapter: a<Any, BaseViewHolder>, view: View, i: Int)
}
