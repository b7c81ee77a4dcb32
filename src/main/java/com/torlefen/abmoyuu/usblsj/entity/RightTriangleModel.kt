/*
 * Solves a right triangle from two given values and formats its area, perimeter, inscribed and
 * circumscribed radii and the height onto the hypotenuse.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** Legs a and b, hypotenuse c, DA the angle opposite a in degrees. */
class RightTriangleModel {
    var a = 0.0
    var b = 0.0
    var c = 0.0
    var DA = 0.0

    val area: String get() = ScaleUtils.scaleStr(a * b / 2) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(a + b + c) + "m"
    /**
     * Inradius of a right triangle; 3, 4, 5 gives 1.
     */
    val internalCircleR: String get() = ScaleUtils.scaleStr((a + b - c) / 2) + "m"
    val outerCircleR: String get() = ScaleUtils.scaleStr(c / 2) + "m"
    val h: String get() = ScaleUtils.scaleStr(a * b / c) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
        c = 0.0
        DA = 0.0
    }

    fun check() = listOf(a, b, c, DA).count { it > 0 } >= 2

    /**
     * Any two lengths decide the triangle and DA is ignored; with one length the angle is used. If
     * a, b and c are all set, the first branch wins and c is recomputed.
     */
    fun calc(): Boolean {
        val rad = Math.toRadians(DA)
        when {
            a > 0 && b > 0 -> c = hypot(a, b)
            // A leg must be shorter than the hypotenuse.
            a > 0 && c > 0 -> if (a < c) b = sqrt(c * c - a * a) else return false
            b > 0 && c > 0 -> if (b < c) a = sqrt(c * c - b * b) else return false
            // Only reached with at most one length set, and the angle must be strictly between 0
            // and 90.
            DA <= 0 || DA >= 90 -> return false
            a > 0 -> {
                // Example a=3, DA=30: b=5.1962, c=6.
                b = a / tan(rad)
                c = a / sin(rad)
            }
            b > 0 -> {
                a = b * tan(rad)
                c = b / cos(rad)
            }
            c > 0 -> {
                a = c * sin(rad)
                b = c * cos(rad)
            }
            else -> return false
        }
        // Recomputed so DA matches the legs in every branch; a=3, b=4 gives 36.87.
        DA = Math.toDegrees(atan2(a, b))
        return true
    }
}
