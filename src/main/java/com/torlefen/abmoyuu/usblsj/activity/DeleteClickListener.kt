package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter

class DeleteClickListener constructor(private val editAdapter: EditAdapter) : View.OnClickListener {
  override fun onClick(view: View) {
    // Passes the whole data list to deleteItems on every click, with no confirmation.
    editAdapter.deleteItems(editAdapter.data)
  }
}
