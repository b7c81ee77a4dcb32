/*
 * Puts text on the system clipboard as plain text through the application context and shows a
 * short toast, so no activity is needed.
 */
package com.torlefen.abmoyuu.usblsj.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.App

object CopyUtil {
    fun copy(text: String) {
        val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(App.instance, "已复制", Toast.LENGTH_SHORT).show()
    }
}
