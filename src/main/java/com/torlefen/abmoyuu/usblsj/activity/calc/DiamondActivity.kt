/*
 * Runs a rhombus calculator screen. It reads a length and an angle from the input fields, converts
 * them through ScaleUtils into a reused DiamondModel, and runs the model's calculation. The four
 * results go into tv_out1 to tv_out4. Two panels alternate: ll1 holds the inputs and ll2 holds the
 * results. The clear and calc buttons change meaning with whichever panel is visible. On the input
 * panel they clear or compute; on the result panel they go back or save. The save step reads the
 * shown result texts, so it depends on a prior successful calculate.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.DiamondModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class DiamondActivity : BaseCalcActivity() {

    /**
     * This single model is reused by every calculation, which is why collectInputs clears it
     * before filling it again.
     */
    private val model = DiamondModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_calc_diamond
    }

    /**
     * Returns model.check(). model.a is set only when the first field parses as a number;
     * otherwise it keeps whatever clear() left. Angle parts that fail to parse count as 0.0, so
     * "60" with empty minute and second fields becomes transformDegree(unit, 60.0, 0.0, 0.0, 0.0).
     */
    private fun collectInputs(): Boolean {
        model.clear()

        // get a
        var str = findViewById<EditText>(ViewIds.et_input_value1).text.toString()
        if (str.toDoubleOrNull() != null) {
            // The unit label's current text selects how transformM converts the typed value.
            model.a = ScaleUtils.transformM(findViewById<AppCompatTextView>(ViewIds.qtv_input_unit1).text.toString(), str.toDouble())
        }

        // get A
        val angleA = findViewById<EditText>(ViewIds.et_input_value2).text.toString()
        val angleA_m = findViewById<EditText>(ViewIds.et_input_value2_1).text.toString()
        val angleA_s = findViewById<EditText>(ViewIds.et_input_value2_2).text.toString()
        val angleA_ms = findViewById<EditText>(ViewIds.et_input_value2_3).text.toString()
        val d_angleA = angleA.toDoubleOrNull() ?: 0.0
        val d_angleAm = angleA_m.toDoubleOrNull() ?: 0.0
        val d_angleAs = angleA_s.toDoubleOrNull() ?: 0.0
        val d_angleAms = angleA_ms.toDoubleOrNull() ?: 0.0
        model.d = ScaleUtils.transformDegree(findViewById<AppCompatTextView>(ViewIds.qtv_input_unit2).text.toString(), d_angleA, d_angleAm, d_angleAs, d_angleAms)
        return model.check()
    }

    /**
     * Empties the inputs and the shown outputs only; panel visibility and the model are left
     * unchanged.
     */
    private fun clearInputs() {
        findViewById<EditText>(ViewIds.et_input_value1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2).setText("")
        findViewById<EditText>(ViewIds.et_input_value2_1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2_2).setText("")
        findViewById<EditText>(ViewIds.et_input_value2_3).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
        findViewById<TextView>(ViewIds.tv_out4).text = ""
    }

    override fun init() {
        super.init()
        setupUnitSwitch()

        // When the result panel is shown this acts as "back"; otherwise it clears the inputs.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                // switch back from the result panel to the input panel
                findViewById<LinearLayout>(ViewIds.ll2).visibility = if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll1).visibility = if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // This branch runs only while ll2 is visible, so the toggles above always land on
                // the input panel. The icons are reset to match the buttons' input-panel meanings.
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_clear)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc)
            } else {
                clearInputs()
            }
        }
        // The same visibility test decides the calc button's action. Saving is only reachable
        // after a successful calculation has opened the result panel.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }

    private fun setupUnitSwitch() {
        // The length unit uses the base class's shared click setup. The angle unit opens an
        // extended popup, which receives the angle field and the three extra angle rows.
        setupUnitClicks(*arrayOf(findViewById(ViewIds.qtv_input_unit1)))
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).setOnClickListener {
            showExtendedUnitPopup(
                findViewById(ViewIds.qtv_input_unit2),
                findViewById(ViewIds.et_input_value2),
                findViewById(ViewIds.ll_input2_1),
                findViewById(ViewIds.ll_input2_2),
                findViewById(ViewIds.ll_input2_3),
            )
        }
    }

    override fun calculate() {
        super.calculate()
        // The work is posted to the button's message queue, so it runs after the current click
        // handling, with the keyboard hidden first.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).post {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))
            if (collectInputs()) {
                // Failures are reported in two stages. When collectInputs fails, the user is asked
                // for a side and an angle; when model.calc() fails, the calculation is reported as
                // failed. The panel does not switch in either case.
                if (model.calc()) {
                    findViewById<TextView>(ViewIds.tv_out1).text = model.area
                    findViewById<TextView>(ViewIds.tv_out2).text = model.circumference
                    findViewById<TextView>(ViewIds.tv_out3).text = model.diagonalD
                    findViewById<TextView>(ViewIds.tv_out4).text = model.diagonalF

                    // switch from the input panel to the result panel
                    findViewById<LinearLayout>(ViewIds.ll2).visibility = if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll1).visibility = if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // The icons now show "last step" and "save", matching the buttons'
                    // result-panel meanings.
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_laststep)
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入边和角")
            }
        }
    }

    /**
     * Builds a record whose result is four lines, each pairing the label in tv_resultN with the
     * value in tv_outN. The record also carries the data from CalcDataProvider and a fixed title,
     * and is then saved.
     */
    fun saveResult() {
        val result = TxjsModel().apply {
            data = CalcDataProvider.getData()
            title = "菱形计算结果"
            this.result = "${findViewById<TextView>(ViewIds.tv_result1).text}${findViewById<TextView>(ViewIds.tv_out1).text}\n${findViewById<TextView>(ViewIds.tv_result2).text}${findViewById<TextView>(ViewIds.tv_out2).text}\n${findViewById<TextView>(ViewIds.tv_result3).text}${findViewById<TextView>(ViewIds.tv_out3).text}\n${findViewById<TextView>(ViewIds.tv_result4).text}${findViewById<TextView>(ViewIds.tv_out4).text}"
        }
        result.save()
    }
}
