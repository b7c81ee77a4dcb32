/*
 * Takes side a and angle d in degrees and gives area a²·sin d, perimeter 4a and diagonals
 * 2a·cos(d/2) and 2a·sin(d/2). calc accepts only 0 < d < 180.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.cos
import kotlin.math.sin

class DiamondModel {
    var a = 0.0
    var d = 0.0

    private val rad get() = Math.toRadians(d)

    val area: String get() = ScaleUtils.scaleStr(a * a * sin(rad)) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(4 * a) + "m"
    val diagonalD: String get() = ScaleUtils.scaleStr(2 * a * cos(rad / 2)) + "m"
    val diagonalF: String get() = ScaleUtils.scaleStr(2 * a * sin(rad / 2)) + "m"

    fun clear() {
        a = 0.0
        d = 0.0
    }

    fun check() = a > 0 && d > 0

    fun calc() = check() && d < 180
}
