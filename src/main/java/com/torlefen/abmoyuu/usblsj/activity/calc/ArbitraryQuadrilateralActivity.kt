/*
 * Calculates the perimeter and area of a general quadrilateral from four sides and two opposite
 * angles. fillAndCheck reads each side through its unit label. It reads each angle through its
 * unit label, its value field and three extra fields, and stores everything in
 * ArbitraryQuadrilateralModel. FieldsCalcActivity then calls calcOutputs and writes the perimeter
 * into tv_out1 and the area into tv_out2.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.ArbitraryQuadrilateralModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class ArbitraryQuadrilateralActivity : FieldsCalcActivity() {
    private val model = ArbitraryQuadrilateralModel()
    /**
     * Lists every field the clear button empties, including both angles' three extra fields, so
     * hidden rows do not keep old values.
     */
    override val inputs = intArrayOf(
        ViewIds.et_input_value1, ViewIds.et_input_value2, ViewIds.et_input_value3, ViewIds.et_input_value4,
        ViewIds.et_input_value5, ViewIds.et_input_value5_1, ViewIds.et_input_value5_2, ViewIds.et_input_value5_3,
        ViewIds.et_input_value6, ViewIds.et_input_value6_1, ViewIds.et_input_value6_2, ViewIds.et_input_value6_3
    )
    /**
     * results and outputs pair by index when saved: tv_result1 with tv_out1, and tv_result2 with
     * tv_out2.
     */
    override val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2)
    override val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2)
    override val resultTitle = "任意四边形计算结果"
    override val missingInput = "请输入四条边和两个对角"

    override fun getLayoutId(): Int = R.layout.activity_calc_arbitrary_quadrilateral

    override fun fillAndCheck(): Boolean {
        // Also zeroes the perimeter and area from the previous run before any field is read.
        model.clear()
        model.a = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        model.b = length(ViewIds.et_input_value2, ViewIds.qtv_input_unit2)
        model.c = length(ViewIds.et_input_value3, ViewIds.qtv_input_unit3)
        model.d = length(ViewIds.et_input_value4, ViewIds.qtv_input_unit4)
        model.angleA = degrees(
            ViewIds.qtv_input_unit5, ViewIds.et_input_value5,
            ViewIds.et_input_value5_1, ViewIds.et_input_value5_2, ViewIds.et_input_value5_3
        )
        model.angleC = degrees(
            ViewIds.qtv_input_unit6, ViewIds.et_input_value6,
            ViewIds.et_input_value6_1, ViewIds.et_input_value6_2, ViewIds.et_input_value6_3
        )
        return model.check()
    }

    /**
     * The order must match outputs: the perimeter comes first and the area second.
     */
    override fun calcOutputs(): Array<String>? = if (model.calc()) arrayOf(model.circumference, model.area) else null

    override fun init() {
        // super.init installs the calc and clear button handlers from FieldsCalcActivity before
        // the unit labels are wired.
        super.init()
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4)
        )
        // Each angle's unit label opens the extended popup with its own value field and its own
        // three extra rows.
        setupAngleUnit(ViewIds.qtv_input_unit5, ViewIds.et_input_value5, ViewIds.ll_input5_1, ViewIds.ll_input5_2, ViewIds.ll_input5_3)
        setupAngleUnit(ViewIds.qtv_input_unit6, ViewIds.et_input_value6, ViewIds.ll_input6_1, ViewIds.ll_input6_2, ViewIds.ll_input6_3)
    }
}
