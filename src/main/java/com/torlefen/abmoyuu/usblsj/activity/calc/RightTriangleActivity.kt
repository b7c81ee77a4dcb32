/*
 * Runs a right-triangle calculator screen. The user types any two of three sides and an angle,
 * each with a unit label, and taps calculate. The values are converted into one shared model,
 * which checks and computes them, and the results replace the input panel. From the result panel
 * the same two buttons either go back to the inputs or save the labelled results as a record. The
 * visibility of panel ll2 decides what each button does, so the toggles in showResults and the
 * back branch must stay paired.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.RightTriangleModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class RightTriangleActivity : BaseCalcActivity() {

    /**
     * A single model instance is reused for every calculation. It is cleared at the start of each
     * fill, so values from an earlier run never leak into the next check.
     */
    private val model: RightTriangleModel = RightTriangleModel()

    /**
     * Each side field is parsed and converted with the unit shown beside it. A field that is empty
     * or not a number leaves its model value as cleared. The first field feeds model.b and the
     * second feeds model.a, so the field order does not follow a, b, c. The result of
     * model.check() tells the caller whether enough input is present.
     */
    private fun RightTriangleActivity.fillModelFromInputs(): Boolean {
        val v1 = findViewById<EditText>(ViewIds.et_input_value1).text.toString()
        model.clear()

        if (v1.toDoubleOrNull() != null) {
            val tag = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
            model.b = ScaleUtils.transformM(tag.text.toString(), v1.toDouble())
        }

        val v2 = findViewById<EditText>(ViewIds.et_input_value2).text.toString()
        if (v2.toDoubleOrNull() != null) {
            val tag = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
            model.a = ScaleUtils.transformM(tag.text.toString(), v2.toDouble())
        }

        val v3 = findViewById<EditText>(ViewIds.et_input_value3).text.toString()
        if (v3.toDoubleOrNull() != null) {
            val tag = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
            model.c = ScaleUtils.transformM(tag.text.toString(), v3.toDouble())
        }

        val v4 = findViewById<EditText>(ViewIds.et_input_value4).text.toString()
        val v5 = findViewById<EditText>(ViewIds.et_input_value4_1).text.toString()
        val v6 = findViewById<EditText>(ViewIds.et_input_value4_2).text.toString()
        val v7 = findViewById<EditText>(ViewIds.et_input_value4_3).text.toString()

        // Any angle part that does not parse counts as 0.0. That way transformDegree always
        // receives four numbers.
        val x = v4.toDoubleOrNull() ?: 0.0
        val y = v5.toDoubleOrNull() ?: 0.0
        val z = v6.toDoubleOrNull() ?: 0.0
        val c = v7.toDoubleOrNull() ?: 0.0
        val tag = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4)

        // DA is set on every call, even when all four angle fields are empty. In that case it gets
        // whatever transformDegree returns for zeros.
        model.DA = ScaleUtils.transformDegree(tag.text.toString(), x, y, z, c)

        return model.check()
    }

    /**
     * Resets all seven input fields, including the three extra angle parts, and all five outputs.
     * It does not touch the unit labels or which panel is visible.
     */
    private fun RightTriangleActivity.clearAllFields() {
        findViewById<EditText>(ViewIds.et_input_value1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2).setText("")
        findViewById<EditText>(ViewIds.et_input_value3).setText("")
        findViewById<EditText>(ViewIds.et_input_value4).setText("")
        findViewById<EditText>(ViewIds.et_input_value4_1).setText("")
        findViewById<EditText>(ViewIds.et_input_value4_2).setText("")
        findViewById<EditText>(ViewIds.et_input_value4_3).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
        findViewById<TextView>(ViewIds.tv_out4).text = ""
        findViewById<TextView>(ViewIds.tv_out5).text = ""
    }

    /**
     * The three side labels share the common unit picker. The angle label opens a wider popup that
     * also receives the single angle field and the three extra angle rows.
     */
    private fun RightTriangleActivity.setupUnitViews() {
        val unitTvs = arrayOf<TextView>(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3),
        )
        setupUnitClicks(*unitTvs)

        val unitTvDegrees = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4)
        unitTvDegrees.setOnClickListener {
            showExtendedUnitPopup(
                unitTvDegrees,
                findViewById<EditText>(ViewIds.et_input_value4),
                findViewById<LinearLayout>(ViewIds.ll_input4_1),
                findViewById<LinearLayout>(ViewIds.ll_input4_2),
                findViewById<LinearLayout>(ViewIds.ll_input4_3),
            )
        }
    }

    /**
     * Runs only after fillModelFromInputs has filled the model. If model.calc() fails, the panels
     * stay as they are and only a message is shown.
     */
    private fun RightTriangleActivity.showResults() {
        if (model.calc()) {
            findViewById<TextView>(ViewIds.tv_out1).text = model.area
            findViewById<TextView>(ViewIds.tv_out2).text = model.circumference
            findViewById<TextView>(ViewIds.tv_out3).text = model.internalCircleR
            findViewById<TextView>(ViewIds.tv_out4).text = model.outerCircleR
            findViewById<TextView>(ViewIds.tv_out5).text = model.h
            // The input fields are refilled from the model's converted values. The unit labels
            // below are then reset to the first entry of each unit list, so later edits start from
            // that unit.
            findViewById<EditText>(ViewIds.et_input_value1).setText(ScaleUtils.scaleStr(model.b))
            findViewById<EditText>(ViewIds.et_input_value2).setText(ScaleUtils.scaleStr(model.a))
            findViewById<EditText>(ViewIds.et_input_value3).setText(ScaleUtils.scaleStr(model.c))
            findViewById<EditText>(ViewIds.et_input_value4).setText(ScaleUtils.scaleStr(model.DA))
            val unitM: Array<String> = ScaleUtils.unitM
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1).text = unitM[0]
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text = unitM[0]
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3).text = unitM[0]
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4).text = ScaleUtils.unitDegree[0]
            // The angle input goes back to the single field, and the extra angle rows are hidden.
            // This matches the reset degree label.
            val et = findViewById<EditText>(ViewIds.et_input_value4)
            et.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_input4_1).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_input4_2).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_input4_3).visibility = View.GONE

            // Switch from the input panel to the result panel
            findViewById<LinearLayout>(ViewIds.ll2).run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            findViewById<LinearLayoutCompat>(ViewIds.ll1).run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // While ll2 is showing, the clear button acts as a back step and the calc button acts
            // as save. The icons change to show this.
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear).setImageResource(R.mipmap.ic_calc_laststep)
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc).setImageResource(R.mipmap.ic_calc_save)
        } else {
            showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
        }
    }

    override fun init() {
        super.init()
        setupUnitViews()

        // Checking ll2 decides what this button does. On the result panel it toggles back and
        // restores the icons. On the input panel it clears every field.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear).setOnClickListener {
            val llUp = findViewById<LinearLayout>(ViewIds.ll2)
            if (llUp.visibility == View.VISIBLE) {
                // Back from the result panel to the input panel
                llUp.run {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                findViewById<LinearLayoutCompat>(ViewIds.ll1).run {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear).setImageResource(R.mipmap.ic_calc_clear)
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc).setImageResource(R.mipmap.ic_calc)
            } else
                clearAllFields()
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc).setOnClickListener {
            // The keyboard is hidden before either branch runs, so it cannot stay over the result
            // panel or the message.
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc))
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                saveResult()
            } else {
                // If the check fails, nothing is computed. A message asks for any two values
                // instead.
                if (fillModelFromInputs())
                    showResults()
                else
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入任意两个数值进行计算")
            }
        }
    }

    /**
     * Builds one line for each result, made of a label view followed by its output view. There are
     * five lines with no trailing newline. The record is saved together with
     * CalcDataProvider.getData() and a fixed title, and a short toast confirms the save. The text
     * comes from the views, so this must run only while the result panel holds values.
     */
    fun saveResult() {
        val t = TxjsModel()
        t.data = CalcDataProvider.getData()
        t.title = "直角三角形计算结果"
        val sb = StringBuilder()
        sb.append(findViewById<TextView>(ViewIds.tv_result1).text)
            .append(findViewById<TextView>(ViewIds.tv_out1).text)
            .append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result2).text)
            .append(findViewById<TextView>(ViewIds.tv_out2).text)
            .append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result3).text)
            .append(findViewById<TextView>(ViewIds.tv_out3).text)
            .append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result4).text)
            .append(findViewById<TextView>(ViewIds.tv_out4).text)
            .append('\n')
            .append(findViewById<TextView>(ViewIds.tv_result5).text)
            .append(findViewById<TextView>(ViewIds.tv_out5).text)
        t.result = sb.toString()
        t.save()
        val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calc_right_triangle
    }


}
