/*
 * Solves a regular n-gon from any one of side a, inscribed radius r1 or circumscribed radius r,
 * then formats area, perimeter and angles. Area needs r1, so it is right only after calc.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class RegularPolygonModel {
    var n = 0
    var a = 0.0
    var r1 = 0.0
    var r = 0.0

    val area: String get() = ScaleUtils.scaleStr(n * a * r1 / 2) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(n * a) + "m"
    val centerD: String get() = ScaleUtils.scaleDegreesS(360.0 / n)
    val interiorD: String get() = ScaleUtils.scaleDegreesS((n - 2) * 180.0 / n)

    fun clear() {
        n = 0
        a = 0.0
        r1 = 0.0
        r = 0.0
    }

    fun check() = n > 0 && (a > 0 || r1 > 0 || r > 0)

    fun calc(): Boolean {
        if (n < 3) return false
        // Half the central angle. Example n=6, a=2: t=π/6, r1=2/(2*0.5774)=1.7321, r=2/(2*0.5)=2.
        val t = PI / n
        // The first positive value in the order a, r1, r wins, and the other two are overwritten.
        when {
            a > 0 -> {
                r1 = a / (2 * tan(t))
                r = a / (2 * sin(t))
            }
            r1 > 0 -> {
                a = 2 * r1 * tan(t)
                r = r1 / cos(t)
            }
            r > 0 -> {
                a = 2 * r * sin(t)
                r1 = r * cos(t)
            }
            else -> return false
        }
        return true
    }
}
