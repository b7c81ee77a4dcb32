// Stand-in for the QMUI alpha text view as this app calls it: a text view that is drawn at a
// lower alpha while pressed.
package com.qmuiteam.qmui.alpha

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class QMUIAlphaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed && isEnabled) QMUIAlphaImageButton.PRESSED_ALPHA else 1f
    }
}
