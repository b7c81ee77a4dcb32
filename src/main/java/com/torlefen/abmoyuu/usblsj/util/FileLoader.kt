package com.torlefen.abmoyuu.usblsj.util

import com.torlefen.abmoyuu.usblsj.App

/** Reads a text file from the app's assets, one item per line. */
object FileLoader {
    fun load(path: String?): ArrayList<String> =
        App.instance.assets.open(path!!).bufferedReader(Charsets.UTF_8).use { ArrayList(it.readLines()) }
}
