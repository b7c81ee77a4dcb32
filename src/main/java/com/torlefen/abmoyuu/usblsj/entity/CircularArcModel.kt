/*
 * Takes radius r and a central angle in degrees and computes arc length rθ, chord 2r·sin(θ/2) and
 * sector area r²θ/2, with θ in radians.
 */
package com.torlefen.abmoyuu.usblsj.entity

import kotlin.math.sin

class CircularArcModel {
    var r = 0.0
    var angle = 0.0
    var l = 0.0
    var chord = 0.0
    var s = 0.0

    val arcLength: String get() = ScaleUtils.scaleStr(l) + "m"
    val chordLength: String get() = ScaleUtils.scaleStr(chord) + "m"
    val sectorArea: String get() = ScaleUtils.scaleStr(s) + "m²"

    fun clear() {
        r = 0.0
        angle = 0.0
        l = 0.0
        chord = 0.0
        s = 0.0
    }

    fun check(): Boolean = r > 0 && angle != 0.0

    fun calc(): Boolean {
        if (angle <= 0 || angle > 360) return false
        val theta = Math.toRadians(angle)
        l = r * theta
        chord = 2 * r * sin(theta / 2)
        // For example, r = 2 and angle = 90 give l ≈ 3.14, chord ≈ 2.83 and s ≈ 3.14.
        s = r * r * theta / 2
        return true
    }
}
