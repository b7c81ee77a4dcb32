package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.hypot

/** type 1: any trapezoid (area only); type 2: isosceles, which also has the leg l. */
class TrapezoidModel {
    var type = 1
    var a = 0.0
    var b = 0.0
    var h = 0.0

    val area: String get() = ScaleUtils.scaleStr((a + b) * h / 2) + "m²"
    val l: String get() = ScaleUtils.scaleStr(hypot(h, (b - a) / 2)) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
        h = 0.0
    }

    fun check() = a > 0 && b > 0 && h > 0

    fun calc() = check()
}
