/*
 * Needs any two of radius r, height h and slant l and derives the third. It then gives the lateral
 * area πrl, the total area πr(r+l) and the volume πr²h/3.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.PI
import kotlin.math.hypot
import kotlin.math.sqrt

class CircularConeModel {
    var r = 0.0
    var h = 0.0
    var l = 0.0

    val area1: String get() = ScaleUtils.scaleStr(PI * r * l) + "m²"
    val area2: String get() = ScaleUtils.scaleStr(PI * r * (r + l)) + "m²"
    val volume: String get() = ScaleUtils.scaleStr(PI * r * r * h / 3) + "m³"

    fun clear() {
        r = 0.0
        h = 0.0
        l = 0.0
    }

    fun check() = listOf(r, h, l).count { it > 0 } >= 2

    fun calc(): Boolean {
        when {
            r > 0 && h > 0 -> l = hypot(r, h)
            // For example, r = 3 and l = 5 give h = 4, while l ≤ r returns false. When r and h are
            // both set, l is recomputed from them.
            r > 0 && l > 0 -> if (l > r) h = sqrt(l * l - r * r) else return false
            h > 0 && l > 0 -> if (l > h) r = sqrt(l * l - h * h) else return false
            else -> return false
        }
        return true
    }
}
