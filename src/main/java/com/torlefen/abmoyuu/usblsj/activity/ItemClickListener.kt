package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.chad.library.a.a.a
import com.chad.library.a.a.c.b
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Child-view counterpart of ItemSelectListener, with the same edit-mode check. The entry at
 * position is cast to Hsmodel, so any other type throws.
 */
class ItemClickListener(private val editAdapter: EditAdapter) : b {
  override fun a(adapter: a<Any, BaseViewHolder>, view: View, position: Int) {
    if (editAdapter.isEditMode) {
      editAdapter.selectItem(editAdapter.p()[position] as Hsmodel)
    }
  }
}
