// Stand-in for the QMUI top bar as this app calls it (obfuscated member names): a horizontal bar
// with an optional back button on the left, a centred title and image buttons on the right.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import f.e.a.p.e_2

open class QMUITopBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private var backButton: QMUIAlphaTextView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A background or minimum height given in the layout XML is kept.
        if (background == null) setBackgroundColor(Color.rgb(0xF7, 0xF7, 0xF7))
        if (minimumHeight == 0) minimumHeight = e_2.a(context, 48)
        titleView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x22, 0x22, 0x22))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            maxLines = 1
        }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Adds the back button at the left the first time, and returns it. */
    fun o(): View {
        backButton?.let { return it }
        val pad = e_2.a(context, 12)
        val button = QMUIAlphaTextView(context).apply {
            text = "返回"
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x22, 0x22, 0x22))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(pad, 0, pad, 0)
            minHeight = e_2.a(context, 48)
        }
        addView(button, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        backButton = button
        return button
    }

    /** Sets the centred title and returns its view. */
    fun v(title: String?): TextView {
        titleView.text = title
        return titleView
    }

    /** Appends an image button showing [drawableRes] with id [viewId] on the right, and returns it. */
    fun t(drawableRes: Int, viewId: Int): QMUIAlphaImageButton {
        val size = e_2.a(context, 48)
        val pad = e_2.a(context, 10)
        val button = QMUIAlphaImageButton(context).apply {
            id = viewId
            setImageResource(drawableRes)
            scaleType = ImageView.ScaleType.FIT_CENTER
            background = null
            setPadding(pad, pad, pad, pad)
        }
        addView(button, LayoutParams(size, size))
        return button
    }
}
