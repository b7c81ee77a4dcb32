/*
 * Computes a ring's area and both circumferences from its outer and inner radii; calc stores them
 * and the getters format them.
 */
package com.torlefen.abmoyuu.usblsj.entity

class RingModel {
    var outerR = 0.0
    var innerR = 0.0
    var s = 0.0
    var outerL = 0.0
    var innerL = 0.0

    val area: String get() = ScaleUtils.scaleStr(s) + "m²"
    val outerCircumference: String get() = ScaleUtils.scaleStr(outerL) + "m"
    val innerCircumference: String get() = ScaleUtils.scaleStr(innerL) + "m"

    fun clear() {
        outerR = 0.0
        innerR = 0.0
        s = 0.0
        outerL = 0.0
        innerL = 0.0
    }

    fun check(): Boolean = outerR > 0 && innerR > 0

    fun calc(): Boolean {
        // Equal radii leave no ring and are rejected as well. Example outer 2, inner 1:
        // s=3π≈9.4248.
        if (innerR >= outerR) return false
        s = Math.PI * (outerR * outerR - innerR * innerR)
        outerL = 2 * Math.PI * outerR
        innerL = 2 * Math.PI * innerR
        return true
    }
}
