/*
 * Gives space diagonal √(a²+b²+c²), surface 2(ab+bc+ca) and volume abc; calc is only the check
 * that all three edges are positive.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.sqrt

class CuboidModel {
    var a = 0.0
    var b = 0.0
    var c = 0.0

    val diagonal: String get() = ScaleUtils.scaleStr(sqrt(a * a + b * b + c * c)) + "m"
    val area: String get() = ScaleUtils.scaleStr(2 * (a * b + b * c + c * a)) + "m²"
    val volume: String get() = ScaleUtils.scaleStr(a * b * c) + "m³"

    fun clear() {
        a = 0.0
        b = 0.0
        c = 0.0
    }

    fun check() = a > 0 && b > 0 && c > 0

    fun calc() = check()
}
