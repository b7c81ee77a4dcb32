// Stand-in for the QMUI alpha image button as this app calls it: an image button that is drawn
// at a lower alpha while pressed.
package com.qmuiteam.qmui.alpha

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

open class QMUIAlphaImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed && isEnabled) PRESSED_ALPHA else 1f
    }

    companion object {
        internal const val PRESSED_ALPHA = 0.5f
    }
}
