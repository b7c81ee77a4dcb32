/*
 * Holds four sides a to d and two opposite angles in degrees, and computes perimeter l and area s
 * with Bretschneider's formula. calc returns false for angles outside (0, 360) or a negative
 * radicand.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.cos
import kotlin.math.sqrt

class ArbitraryQuadrilateralModel {
    var a = 0.0
    var b = 0.0
    var c = 0.0
    var d = 0.0
    var angleA = 0.0
    var angleC = 0.0
    var s = 0.0
    var l = 0.0

    val area: String get() = ScaleUtils.scaleStr(s) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(l) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
        c = 0.0
        d = 0.0
        angleA = 0.0
        angleC = 0.0
        s = 0.0
        l = 0.0
    }

    fun check(): Boolean = a > 0 && b > 0 && c > 0 && d > 0 && angleA != 0.0 && angleC != 0.0

    fun calc(): Boolean {
        if (angleA <= 0 || angleA >= 360 || angleC <= 0 || angleC >= 360) return false
        val p = (a + b + c + d) / 2
        val cosHalf = cos(Math.toRadians((angleA + angleC) / 2))
        // For a square of side 1 with both angles 90, p = 2 and cos 45°² = 0.5. The radicand is
        // then 1 − 0.5 = 0.5, which is not 1, so both angles here must be the opposite pair A and
        // C, for which the formula stays exact only for cyclic shapes.
        val radicand = (p - a) * (p - b) * (p - c) * (p - d) - a * b * c * d * cosHalf * cosHalf
        if (radicand < 0) return false
        l = 2 * p
        s = sqrt(radicand)
        return true
    }
}
