/*
 * Computes a parallelogram's area and perimeter from sides a, b and the height h onto a; calc
 * stores s and l, which the getters format.
 */
package com.torlefen.abmoyuu.usblsj.entity

class ParallelogramModel {
    var a = 0.0
    var b = 0.0
    var h = 0.0
    var s = 0.0
    var l = 0.0

    val area: String get() = ScaleUtils.scaleStr(s) + "m²"
    val circumference: String get() = ScaleUtils.scaleStr(l) + "m"

    fun clear() {
        a = 0.0
        b = 0.0
        h = 0.0
        s = 0.0
        l = 0.0
    }

    fun check(): Boolean = a > 0 && b > 0 && h > 0

    fun calc(): Boolean {
        // The height cannot exceed the slanted side b, so b=3 with h=4 is rejected.
        if (h > b) return false
        s = a * h
        l = 2 * (a + b)
        return true
    }
}
