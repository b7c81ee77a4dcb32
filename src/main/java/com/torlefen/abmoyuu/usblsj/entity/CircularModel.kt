/*
 * Takes any one of diameter d, area or circumference, derives d from it, and then recomputes the
 * other two from d.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.PI
import kotlin.math.sqrt

class CircularModel {
    var d = 0.0
    var area = 0.0
    var circumference = 0.0

    val ds: String get() = ScaleUtils.scaleStr(d) + "m"
    val areaS: String get() = ScaleUtils.scaleStr(area) + "m²"
    val circumferenceS: String get() = ScaleUtils.scaleStr(circumference) + "m"

    fun clear() {
        d = 0.0
        area = 0.0
        circumference = 0.0
    }

    fun check() = d > 0 || area > 0 || circumference > 0

    fun calc(): Boolean {
        when {
            // The diameter wins when several values are filled, then the area. For example, area =
            // π gives d = 2 and circumference 2π.
            d > 0 -> {}
            area > 0 -> d = 2 * sqrt(area / PI)
            circumference > 0 -> d = circumference / PI
            else -> return false
        }
        area = PI * d * d / 4
        circumference = PI * d
        return true
    }
}
