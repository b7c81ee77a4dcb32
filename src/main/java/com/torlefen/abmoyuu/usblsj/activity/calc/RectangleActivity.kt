/*
 * Reads a rectangle's two side lengths, converts each through ScaleUtils.transformM using the unit
 * label beside it, and lets RectangleModel validate and calculate before the outputs are shown or
 * saved. The shared rectangleModel is refilled by collectInputs, which must run before showResults
 * or saveResult. The visibility of panel ll2 acts as the mode flag. While ll2 is hidden, the calc
 * button computes, swaps the ll1 and ll2 panels and changes both button icons. While ll2 is
 * visible, calc saves the displayed text and clear swaps back instead of wiping the fields.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.RectangleModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class RectangleActivity : BaseCalcActivity() {
    /**
     * The one model instance is reused for every calculation and is cleared at the start of each
     * collectInputs call before the fields are read again.
     */
    private val rectangleModel = RectangleModel()

    /**
     * 从界面采集长、宽两个边长字段到 [rectangleModel]，
     * 返回 [RectangleModel.check] 的结果。
     */
    private fun collectInputs(): Boolean {
        rectangleModel.clear()

        val edt_a = findViewById<android.widget.EditText>(ViewIds.et_input_value1)
        val edt_a_value = edt_a.text.toString()
        // An empty or non-numeric entry such as "" or "abc" gives null here, so a is not assigned
        // after the clear and check() decides what a missing side means.
        if (edt_a_value.toDoubleOrNull() != null) {
            val unit = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1).text.toString()
            // The number is converted using whichever unit label the unit view currently shows, so
            // switching the unit changes the value passed to the model.
            rectangleModel.a = ScaleUtils.transformM(unit, edt_a_value.toDouble())
        }

        val edt_b = findViewById<android.widget.EditText>(ViewIds.et_input_value2)
        val edt_b_value = edt_b.text.toString()
        if (edt_b_value.toDoubleOrNull() != null) {
            val unit = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text.toString()
            rectangleModel.b = ScaleUtils.transformM(unit, edt_b_value.toDouble())
        }

        // When this returns false, the calc listener shows the prompt asking for length and width
        // and neither computes nor saves.
        return rectangleModel.check()
    }

    /** 清空两个边长输入框以及所有结果文本框。 */
    private fun clearInputsAndResults() {
        findViewById<android.widget.EditText>(ViewIds.et_input_value1).setText("")
        findViewById<android.widget.EditText>(ViewIds.et_input_value2).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
        findViewById<TextView>(ViewIds.tv_out4).text = ""
        findViewById<TextView>(ViewIds.tv_out5).text = ""
    }

    /** 登记长、宽两个单位切换视图。 */
    private fun initUnitViews() {
        val unitViews = arrayOf<TextView>(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
        )
        setupUnitClicks(*unitViews)
    }

    /** 执行计算并把面积、周长、对角线及两角度展示到结果区域，并切换按钮图标。 */
    private fun showResults() {
        if (rectangleModel.calc()) {
            findViewById<TextView>(ViewIds.tv_out1).text = rectangleModel.area
            findViewById<TextView>(ViewIds.tv_out2).text = rectangleModel.circumference
            findViewById<TextView>(ViewIds.tv_out3).text = rectangleModel.diagonal
            findViewById<TextView>(ViewIds.tv_out4).text = ScaleUtils.scaleDegreesS(rectangleModel.DA)
            findViewById<TextView>(ViewIds.tv_out5).text = ScaleUtils.scaleDegreesS(rectangleModel.DB)
            // Each line inverts one panel, so ll2 goes from GONE to VISIBLE while ll1 goes from
            // VISIBLE to GONE. These lines mirror the ones in the clear listener, because ll2's
            // visibility is the mode both listeners test.
            findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility = if (findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility != View.VISIBLE) View.VISIBLE else View.GONE
            findViewById<android.widget.LinearLayout>(ViewIds.ll1).visibility = if (findViewById<android.widget.LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // The new icons mark that clear now steps back to input and calc now saves.
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_laststep)
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc_save)
        } else {
            // When calc() fails, the panels and icons stay in input mode.
            showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
        }
    }

    override fun init() {
        super.init()
        initUnitViews()
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            // In result mode this button only returns to input mode and keeps the typed values.
            // Only in input mode does it empty the fields and outputs.
            if (findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility = if (findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility != View.VISIBLE) View.VISIBLE else View.GONE
                findViewById<android.widget.LinearLayout>(ViewIds.ll1).visibility = if (findViewById<android.widget.LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_clear)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc)
            } else {
                clearInputsAndResults()
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))
            if (collectInputs()) {
                // Inputs are collected and checked again even in result mode, so saving also needs
                // valid side values.
                if (findViewById<android.widget.LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                    saveResult()
                } else {
                    showResults()
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入长和宽")
            }
        }


    }

    /**
     * Saves the text currently displayed, not the model's fields. It joins five label-and-value
     * pairs with newlines and leaves no trailing newline, giving "label1value1\n…\nlabel5value5".
     */
    fun saveResult() {
        val txjsModel = TxjsModel()
        txjsModel.data = CalcDataProvider.getData()
        txjsModel.title = "长方形计算结果"
        txjsModel.result = StringBuilder()
            .append(findViewById<TextView>(ViewIds.tv_result1).text)
            .append(findViewById<TextView>(ViewIds.tv_out1).text).append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result2).text)
            .append(findViewById<TextView>(ViewIds.tv_out2).text).append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result3).text)
            .append(findViewById<TextView>(ViewIds.tv_out3).text).append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result4).text)
            .append(findViewById<TextView>(ViewIds.tv_out4).text).append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result5).text)
            .append(findViewById<TextView>(ViewIds.tv_out5).text)
            .toString()

        txjsModel.save()
        // The toast is shown once save() returns, without any outcome being checked.
        val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
        toast.show()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_calc_rectangle
    }
}
