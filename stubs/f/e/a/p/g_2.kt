// Stand-in for the QMUI view press-feedback helper as this app calls it (obfuscated names).
package f.e.a.p

import android.view.View

object g_2 {
    private const val DIP_ALPHA = 0.6f
    private const val DIP_MILLIS = 100L

    /** Briefly dims [view], then restores it to full opacity. */
    @JvmStatic
    fun a(view: View) {
        view.alpha = DIP_ALPHA
        view.postDelayed({ view.alpha = 1f }, DIP_MILLIS)
    }
}
