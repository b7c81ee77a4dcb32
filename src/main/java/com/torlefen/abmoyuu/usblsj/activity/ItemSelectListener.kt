package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.chad.library.a.a.a
import com.chad.library.a.a.c.d_2

/**
 * On a row tap, selects that row's Hsmodel, but only in edit mode; otherwise the tap is ignored.
 * The cast throws if the entry is not an Hsmodel.
 */
class ItemSelectListener constructor(private val editAdapter: EditAdapter) : d_2 {
  override fun a(adapter: a<*, *>, view: View, position: Int) {
    if (editAdapter.isEditMode) {
      editAdapter.selectItem(editAdapter.p()[position] as Hsmodel)
    }
  }
}
