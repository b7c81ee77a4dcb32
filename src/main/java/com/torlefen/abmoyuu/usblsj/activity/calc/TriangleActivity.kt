/*
 * Calculates a triangle's area, perimeter and three angles from its three sides, read with their
 * unit labels into TriangleModel. The five texts fill tv_out1 to tv_out5 in the order area,
 * perimeter, angle A, B and C. The same order pairs them with tv_result1 to tv_result5 when saved.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.TriangleModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class TriangleActivity : FieldsCalcActivity() {
    private val model = TriangleModel()
    override val inputs = intArrayOf(ViewIds.et_input_value1, ViewIds.et_input_value2, ViewIds.et_input_value3)
    override val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2, ViewIds.tv_result3, ViewIds.tv_result4, ViewIds.tv_result5)
    /**
     * There are five outputs for three inputs, and saveResult indexes outputs by the positions of
     * results, so the two arrays must keep the same length.
     */
    override val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2, ViewIds.tv_out3, ViewIds.tv_out4, ViewIds.tv_out5)
    override val resultTitle = "三角形计算结果"
    override val missingInput = "请输入三条边"

    override fun getLayoutId(): Int = R.layout.activity_calc_triangle

    override fun fillAndCheck(): Boolean {
        model.clear()
        model.a = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        model.b = length(ViewIds.et_input_value2, ViewIds.qtv_input_unit2)
        model.c = length(ViewIds.et_input_value3, ViewIds.qtv_input_unit3)
        return model.check()
    }

    override fun calcOutputs(): Array<String>? =
        if (model.calc()) arrayOf(model.area, model.circumference, model.degreesA, model.degreesB, model.degreesC) else null

    override fun init() {
        super.init()
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
        )
    }
}
