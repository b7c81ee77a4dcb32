package com.torlefen.abmoyuu.usblsj.view

import android.app.AlertDialog
import android.content.Context

/** Asks to confirm deleting (type 1) or storing (other types) the checked functions; on yes hands the type back. */
object SaveDialog {
    fun show(context: Context, type: Int, listener: OnClickpostionListener) {
        AlertDialog.Builder(context)
            .setMessage(if (type == 1) "删除选中的函数？" else "存储选中的函数？")
            .setPositiveButton("确定") { _, _ -> listener.onPostionClick(type) }
            .setNegativeButton("取消", null)
            .show()
    }
}
