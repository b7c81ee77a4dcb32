/*
 * Calculates the area and perimeter of a parallelogram from two sides and a height, each read
 * through its own unit label into ParallelogramModel. The area fills tv_out1 and the model's
 * circumference text fills tv_out2.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.ParallelogramModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class ParallelogramActivity : FieldsCalcActivity() {
    private val model = ParallelogramModel()
    override val inputs = intArrayOf(ViewIds.et_input_value1, ViewIds.et_input_value2, ViewIds.et_input_value3)
    override val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2)
    override val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2)
    override val resultTitle = "平行四边形计算结果"
    override val missingInput = "请输入两条边和高"

    override fun getLayoutId(): Int = R.layout.activity_calc_parallelogram

    override fun fillAndCheck(): Boolean {
        model.clear()
        model.a = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        model.b = length(ViewIds.et_input_value2, ViewIds.qtv_input_unit2)
        model.h = length(ViewIds.et_input_value3, ViewIds.qtv_input_unit3)
        return model.check()
    }

    /**
     * The area comes first here, unlike on the quadrilateral screen, so tv_result1 in this layout
     * must be the area label.
     */
    override fun calcOutputs(): Array<String>? = if (model.calc()) arrayOf(model.area, model.circumference) else null

    override fun init() {
        super.init()
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
        )
    }
}
