/*
 * Calculates arc length, chord length and sector area from a radius and a central angle. The
 * radius is read through its unit label, and the angle through its unit label, value field and
 * three extra fields, into CircularArcModel. The three texts fill tv_out1 to tv_out3 in that
 * order.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.CircularArcModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class CircularArcActivity : FieldsCalcActivity() {
    private val model = CircularArcModel()
    override val inputs = intArrayOf(
        ViewIds.et_input_value1, ViewIds.et_input_value2,
        ViewIds.et_input_value2_1, ViewIds.et_input_value2_2, ViewIds.et_input_value2_3
    )
    override val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2, ViewIds.tv_result3)
    override val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2, ViewIds.tv_out3)
    override val resultTitle = "圆弧计算结果"
    override val missingInput = "请输入半径和圆心角"

    override fun getLayoutId(): Int = R.layout.activity_calc_circular_arc

    override fun fillAndCheck(): Boolean {
        model.clear()
        model.r = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        model.angle = degrees(
            ViewIds.qtv_input_unit2, ViewIds.et_input_value2,
            ViewIds.et_input_value2_1, ViewIds.et_input_value2_2, ViewIds.et_input_value2_3
        )
        // check only needs a positive radius and a non-zero angle. The angle's range is left to
        // calc, and calc's false return becomes the failure toast.
        return model.check()
    }

    override fun calcOutputs(): Array<String>? =
        if (model.calc()) arrayOf(model.arcLength, model.chordLength, model.sectorArea) else null

    override fun init() {
        super.init()
        setupUnitClicks(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1))
        setupAngleUnit(ViewIds.qtv_input_unit2, ViewIds.et_input_value2, ViewIds.ll_input2_1, ViewIds.ll_input2_2, ViewIds.ll_input2_3)
    }
}
