/*
 * Selects the tapped row's Hsmodel when a registered child view is clicked and the adapter is in
 * edit mode; outside edit mode the click does nothing.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * Child-view counterpart of ItemSelectListener, with the same edit-mode check.
 */
class ItemClickListener(private val editAdapter: EditAdapter) : OnItemChildClickListener {
  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    if (editAdapter.isEditMode) {
      editAdapter.selectItem(editAdapter.data[position])
    }
  }
}
