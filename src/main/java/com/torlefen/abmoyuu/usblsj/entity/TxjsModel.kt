package com.torlefen.abmoyuu.usblsj.entity

import org.litepal.crud.LitePalSupport

/** A saved calculation: the screen's title, the shown result text and the date it was saved. */
class TxjsModel : LitePalSupport() {
    var title: String? = null
    var result: String? = null
    var data: String? = null
}
