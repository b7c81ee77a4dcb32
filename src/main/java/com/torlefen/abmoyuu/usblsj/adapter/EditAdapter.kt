/*
 * The selection lives in checkdata, which selectedItems returns unchanged. toggleCheck and
 * selectItem flip one item, and checkAll adds items without duplicating them. deleteItems drops
 * selected items from storage, from the rows and from the selection. Every change calls
 * notifyDataSetChanged so the checkbox images redraw.
 */
package com.torlefen.abmoyuu.usblsj.adapter

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Function rows. Check mode (editing a list) and edit mode (picking saved functions) share one
 * selection, which each row shows.
 */
class EditAdapter(private var checkMode: Boolean) : BaseQuickAdapter<Hsmodel, BaseViewHolder>(R.layout.item_hs) {
    var isEditMode = false
    val checkdata = ArrayList<Hsmodel>()
    val selectedItems: ArrayList<Hsmodel> get() = checkdata

    fun isCheckMode(): Boolean = checkMode

    fun setCheckMode(checkMode: Boolean) {
        this.checkMode = checkMode
        notifyDataSetChanged()
    }

    fun toggleCheck(model: Hsmodel) {
        // remove returns false when the item was not selected, so one call both selects and
        // deselects. For example, tapping a row twice leaves it unselected.
        if (!checkdata.remove(model)) checkdata.add(model)
        notifyDataSetChanged()
    }

    fun selectItem(model: Hsmodel) = toggleCheck(model)

    fun checkAll(models: List<Hsmodel>) {
        // Skips items that are already selected, so calling it twice leaves no duplicates.
        for (model in models) if (model !in checkdata) checkdata.add(model)
        notifyDataSetChanged()
    }

    /** Deletes from storage and from the rows those of [models] that are selected. */
    fun deleteItems(models: List<Hsmodel>) {
        // filter builds a separate list first, so the loop never iterates data or checkdata while
        // removing from them.
        for (model in models.filter { it in checkdata }) {
            model.delete()
            data.remove(model)
            checkdata.remove(model)
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Hsmodel) {
        holder.setBackgroundColor(R.id.v_color, item.color)
        holder.setText(R.id.tv_hs, item.hs)
        // The checkbox shows membership in checkdata, so it follows the shared selection in either
        // mode.
        holder.setImageResource(
            R.id.qin_del,
            if (item in checkdata) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
    }
}
