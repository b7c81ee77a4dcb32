// Stand-in for the BaseRecyclerViewAdapterHelper quick adapter as this app calls it (obfuscated
// member names): one row layout, a data list, row clicks and clicks on chosen child views.
package com.chad.library.adapter.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.a.a.a
import com.chad.library.a.a.c.b
import com.chad.library.a.a.c.d_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {

    private var data: MutableList<T> = ArrayList()
    private var itemClickListener: d_2? = null
    private var childClickListener: b? = null
    private val childClickIds = LinkedHashSet<Int>()

    /** The data: the very list last handed to [M]. */
    open fun p(): MutableList<T> = data

    /** Shows [list] (kept as is, not copied; null means empty). */
    @SuppressLint("NotifyDataSetChanged")
    open fun M(list: MutableList<T>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    /** Row click listener. */
    fun R(listener: d_2?) {
        itemClickListener = listener
    }

    /** Click listener for the child views registered with [d]. */
    fun O(listener: b?) {
        childClickListener = listener
    }

    /** Registers child view ids whose clicks go to the [O] listener. */
    fun d(vararg viewIds: Int) {
        for (id in viewIds) childClickIds.add(id)
    }

    open fun x(position: Int): T = data[position]

    open fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(view) as VH
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            val listener = itemClickListener
            if (position != RecyclerView.NO_POSITION && listener != null) listener.a(this, v, position)
        }
        for (id in childClickIds) {
            view.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                val listener = childClickListener
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    @Suppress("UNCHECKED_CAST")
                    listener.a(this as a<Any, BaseViewHolder>, v, position)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, data[position])
    }

    /** Fills [holder]'s views from [item]. */
    protected abstract fun convert(holder: VH, item: T)
}
