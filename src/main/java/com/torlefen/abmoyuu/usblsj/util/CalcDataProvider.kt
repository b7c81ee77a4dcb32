package com.torlefen.abmoyuu.usblsj.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date stored with a saved result. */
object CalcDataProvider {
    fun getData(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
}
