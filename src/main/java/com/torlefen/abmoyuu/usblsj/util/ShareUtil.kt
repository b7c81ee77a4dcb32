/*
 * Opens the system chooser for a plain-text send intent carrying the text, started from the given
 * context.
 */
package com.torlefen.abmoyuu.usblsj.util

import android.content.Context
import android.content.Intent

object ShareUtil {
    fun share(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
