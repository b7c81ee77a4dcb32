/*
 * Solves a triangle from its three sides: perimeter and area by Heron's formula, two angles by the
 * law of cosines and the third from the angle sum.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.acos
import kotlin.math.sqrt

class TriangleModel {
    var a = 0.0
    var b = 0.0
    var c = 0.0
    var s = 0.0
    var l = 0.0
    var angleA = 0.0
    var angleB = 0.0
    var angleC = 0.0

    val area: String get() = ScaleUtils.scaleStr(s) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(l) + "m"
    val degreesA: String get() = ScaleUtils.scaleDegreesS(angleA)
    val degreesB: String get() = ScaleUtils.scaleDegreesS(angleB)
    val degreesC: String get() = ScaleUtils.scaleDegreesS(angleC)

    fun clear() {
        a = 0.0
        b = 0.0
        c = 0.0
        s = 0.0
        l = 0.0
        angleA = 0.0
        angleB = 0.0
        angleC = 0.0
    }

    fun check(): Boolean = a > 0 && b > 0 && c > 0

    fun calc(): Boolean {
        // Strict, so a flat triangle such as 1, 2, 3 is rejected.
        if (a + b <= c || a + c <= b || b + c <= a) return false
        l = a + b + c
        val p = l / 2
        // Sides 3, 4, 5 give p=6 and s=sqrt(6*3*2*1)=6.
        s = sqrt(p * (p - a) * (p - b) * (p - c))
        angleA = Math.toDegrees(acos((b * b + c * c - a * a) / (2 * b * c)))
        angleB = Math.toDegrees(acos((a * a + c * c - b * b) / (2 * a * c)))
        // Taken from the sum of 180, which saves a third acos.
        angleC = 180 - angleA - angleB
        return true
    }
}
