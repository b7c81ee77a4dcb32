package com.torlefen.abmoyuu.usblsj.activity.calc

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.ParallelogramModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import f.e.a.p.g_2

class ParallelogramActivity : BaseCalcActivity() {
    private val model = ParallelogramModel()
    private val inputs = intArrayOf(ViewIds.et_input_value1, ViewIds.et_input_value2, ViewIds.et_input_value3)
    private val results = intArrayOf(ViewIds.tv_result1, ViewIds.tv_result2)
    private val outputs = intArrayOf(ViewIds.tv_out1, ViewIds.tv_out2)

    override fun getLayoutId(): Int = R.layout.activity_calc_parallelogram

    private fun number(id: Int): Double = findViewById<EditText>(id).text.toString().toDoubleOrNull() ?: 0.0

    private fun length(valueId: Int, unitId: Int): Double =
        ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(unitId).text.toString(), number(valueId))

    private fun fillAndCheck(): Boolean {
        model.clear()
        model.a = length(ViewIds.et_input_value1, ViewIds.qtv_input_unit1)
        model.b = length(ViewIds.et_input_value2, ViewIds.qtv_input_unit2)
        model.h = length(ViewIds.et_input_value3, ViewIds.qtv_input_unit3)
        return model.check()
    }

    private fun clearInputs() {
        inputs.forEach { findViewById<EditText>(it).setText("") }
        outputs.forEach { findViewById<TextView>(it).text = "" }
    }

    private fun showResults(shown: Boolean) {
        findViewById<LinearLayout>(ViewIds.ll2).visibility = if (shown) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(ViewIds.ll1).visibility = if (shown) View.GONE else View.VISIBLE
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(if (shown) R.mipmap.ic_calc_laststep else R.mipmap.ic_calc_clear)
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(if (shown) R.mipmap.ic_calc_save else R.mipmap.ic_calc)
    }

    override fun init() {
        super.init()
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
        )
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) showResults(false) else clearInputs()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) saveResult() else calculate()
        }
    }

    override fun calculate() {
        super.calculate()
        val calcButton = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
        calcButton.post {
            g_2.a(calcButton)
            if (!fillAndCheck()) {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入两条边和高")
            } else if (!model.calc()) {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
            } else {
                arrayOf(model.area, model.circumference)
                    .forEachIndexed { i, text -> findViewById<TextView>(outputs[i]).text = text }
                showResults(true)
            }
        }
    }

    fun saveResult() {
        TxjsModel().apply {
            data = CalcDataProvider.getData()
            title = "平行四边形计算结果"
            result = results.indices.joinToString("\n") {
                "${findViewById<TextView>(results[it]).text}${findViewById<TextView>(outputs[it]).text}"
            }
        }.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
