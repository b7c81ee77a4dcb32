/*
 * Calculates a ring's area and its outer and inner circumferences from an outer and an inner
 * radius. The radii are read with their unit labels into RingModel, and the three texts go to
 * tv_out1 to tv_out3 in that order.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.RingModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class RingActivity : FieldsCalcActivity() {
    private val model = RingModel()
    /**
     * Only the two radius fields are listed, so the clear button empties these and the three
     * outputs.
     */
    override val inputs = intArrayOf(ViewIds.et_input_value1, ViewIds.et_input_value2)
    override val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2, ViewIds.tv_result3)
    override val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2, ViewIds.tv_out3)
    override val resultTitle = "圆环计算结果"
    override val missingInput = "请输入外半径和内半径"

    override fun getLayoutId(): Int = R.layout.activity_calc_ring

    override fun fillAndCheck(): Boolean {
        model.clear()
        model.outerR = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        // Fields are read outer first and inner second; how the two must relate is decided by
        // RingModel.check and calc.
        model.innerR = length(ViewIds.et_input_value2, ViewIds.qtv_input_unit2)
        return model.check()
    }

    override fun calcOutputs(): Array<String>? =
        if (model.calc()) arrayOf(model.area, model.outerCircumference, model.innerCircumference) else null

    override fun init() {
        super.init()
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
        )
    }
}
