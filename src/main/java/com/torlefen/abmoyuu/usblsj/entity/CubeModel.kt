/*
 * Gives diagonal a√3, surface 6a² and volume a³ for edge a; calc only repeats the check that a >
 * 0.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.sqrt

class CubeModel {
    var a = 0.0

    val diagonal: String get() = ScaleUtils.scaleStr(a * sqrt(3.0)) + "m"
    val area: String get() = ScaleUtils.scaleStr(6 * a * a) + "m²"
    val volume: String get() = ScaleUtils.scaleStr(a * a * a) + "m³"

    fun clear() {
        a = 0.0
    }

    fun check() = a > 0

    fun calc() = check()
}
