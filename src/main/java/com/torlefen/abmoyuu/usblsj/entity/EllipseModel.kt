/*
 * Holds an ellipse's semi-axes a and b and formats its area, perimeter and focal distance; calc
 * only validates, since each result is computed when read.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sqrt

class EllipseModel {
    var a = 0.0
    var b = 0.0

    val area: String get() = ScaleUtils.scaleStr(PI * a * b) + "m²"
    val circumference: String
        get() = ScaleUtils.scaleStr(PI * (3 * (a + b) - sqrt((3 * a + b) * (a + 3 * b)))) + "m"
    /**
     * The abs lets either axis be the longer one; a=5, b=3 gives 2*4=8.
     */
    val focalLength: String get() = ScaleUtils.scaleStr(2 * sqrt(abs(a * a - b * b))) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
    }

    fun check() = a > 0 && b > 0

    fun calc() = check()
}
