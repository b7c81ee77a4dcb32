package com.torlefen.abmoyuu.usblsj.entity

import java.math.BigDecimal
import java.math.RoundingMode

object ScaleUtils {
    @JvmField
    val unitM = arrayOf("m", "dm", "cm", "mm", "km")

    @JvmField
    val unitSquareM = arrayOf("m²", "dm²", "cm²", "mm²", "km²")

    @JvmField
    val unitCubeM = arrayOf("m³", "dm³", "cm³", "mm³", "km³")

    @JvmField
    val unitDegree = arrayOf("°", "rad", "°′″")

    /** Power of ten from each unit (same order as the unit arrays) to metres. */
    private val powers = intArrayOf(0, -1, -2, -3, 3)

    @JvmStatic
    fun transformM(unit: String, v: Double): Double = toMetres(v, unitM.indexOf(unit), 1)

    @JvmStatic
    fun transformSquareM(unit: String, v: Double): Double = toMetres(v, unitSquareM.indexOf(unit), 2)

    /** Decimal shift, so 3 dm gives exactly 0.3, not 3 * 0.1. */
    private fun toMetres(v: Double, index: Int, dimension: Int): Double =
        if (index < 0 || !v.isFinite()) v
        else BigDecimal.valueOf(v).scaleByPowerOfTen(powers[index] * dimension).toDouble()

    /** For "°′″" the three rows are m (degrees), s (minutes) and ms (seconds); d is ignored. */
    @JvmStatic
    fun transformDegree(unit: String, d: Double, m: Double, s: Double, ms: Double): Double = when (unit) {
        "rad" -> Math.toDegrees(d)
        "°′″" -> m + s / 60 + ms / 3600
        else -> d
    }

    @JvmStatic
    fun scaleStr(d: Double): String = round(d, 4)

    @JvmStatic
    fun scaleDegreesS(d: Double): String = round(d, 2) + "°"

    private fun round(d: Double, scale: Int): String =
        if (!d.isFinite()) d.toString()
        else BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
