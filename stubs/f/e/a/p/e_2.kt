// Stand-in for the QMUI display helper as this app calls it (obfuscated names): dp to pixels.
package f.e.a.p

import android.content.Context

object e_2 {
    /** Converts [dp] to pixels for the screen density of [context], rounded to the nearest pixel. */
    @JvmStatic
    fun a(context: Context, dp: Int): Int {
        val px = dp * context.resources.displayMetrics.density
        return if (px >= 0) (px + 0.5f).toInt() else (px - 0.5f).toInt()
    }
}
