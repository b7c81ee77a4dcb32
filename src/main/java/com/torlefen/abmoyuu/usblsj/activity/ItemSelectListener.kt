package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * On a row tap, selects that row's Hsmodel, but only in edit mode; otherwise the tap is ignored.
 */
class ItemSelectListener constructor(private val editAdapter: EditAdapter) : OnItemClickListener {
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    if (editAdapter.isEditMode) {
      editAdapter.selectItem(editAdapter.data[position])
    }
  }
}
