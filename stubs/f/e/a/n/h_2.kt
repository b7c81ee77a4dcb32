// Stand-in for the QMUI skin manager as this app calls it (obfuscated names): the skin holder
// handed to popups. It only carries the context it was made for.
package f.e.a.n

import android.content.Context

class h_2 private constructor(val context: Context) {
    companion object {
        /** The skin holder for [context]. */
        @JvmStatic
        fun h(context: Context): h_2 = h_2(context)
    }
}
