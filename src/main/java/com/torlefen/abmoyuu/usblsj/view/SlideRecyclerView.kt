/*
 * A RecyclerView that adds no behaviour; JvmOverloads lets layout XML inflate it with attributes.
 */
package com.torlefen.abmoyuu.usblsj.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
