package com.torlefen.abmoyuu.usblsj.entity

/** Bottom a x b, top edge c (parallel to a), height h. */
class WedgeModel {
    var a = 0.0
    var b = 0.0
    var c = 0.0
    var h = 0.0

    val volume: String get() = ScaleUtils.scaleStr((2 * a + c) * b * h / 6) + "m³"

    fun clear() {
        a = 0.0
        b = 0.0
        c = 0.0
        h = 0.0
    }

    fun check() = a > 0 && b > 0 && c > 0 && h > 0

    fun calc() = check()
}
