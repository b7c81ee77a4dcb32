// Stand-in for the BaseRecyclerViewAdapterHelper row click listener (obfuscated names).
package com.chad.library.a.a.c

import android.view.View
import com.chad.library.a.a.a

fun interface d_2 {
    /** The row [view] at adapter [position] was clicked. */
    fun a(adapter: a<*, *>, view: View, position: Int)
}
