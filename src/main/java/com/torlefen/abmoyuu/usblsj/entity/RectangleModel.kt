/*
 * Formats a rectangle's area, perimeter and diagonal from sides a and b, and calc stores the two
 * angles, in degrees, that the diagonal makes with the sides.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.atan
import kotlin.math.hypot

class RectangleModel {
    var a = 0.0
    var b = 0.0
    var DA = 0.0
    var DB = 0.0

    val area: String get() = ScaleUtils.scaleStr(a * b) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(2 * (a + b)) + "m"
    val diagonal: String get() = ScaleUtils.scaleStr(hypot(a, b)) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
        DA = 0.0
        DB = 0.0
    }

    fun check() = a > 0 && b > 0

    fun calc(): Boolean {
        if (!check()) return false
        // Angle between the diagonal and side a; a=3, b=3 gives 45 and DB 45. check keeps a above
        // zero for the division.
        DA = Math.toDegrees(atan(b / a))
        DB = 90 - DA
        return true
    }
}
