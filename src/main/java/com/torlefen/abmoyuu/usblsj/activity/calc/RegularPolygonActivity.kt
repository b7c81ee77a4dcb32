/*
 * Lets the user enter a regular polygon's side count and up to three lengths, each length with its
 * own unit label, and shows four results computed by RegularPolygonModel. The two panels ll1 and
 * ll2 are swapped by toggling their visibility. Both buttons check whether ll2 is visible to
 * choose their action: going back or clearing, and saving or calculating. calculate reads the
 * fields into the single shared model, runs it, shows the outputs and swaps the panels. saveResult
 * then stores the shown labels and outputs as a TxjsModel record.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.RegularPolygonModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * 正多边形计算
 */
@SuppressLint("SetTextI18n")
class RegularPolygonActivity : BaseCalcActivity() {
    override fun getLayoutId(): Int = R.layout.activity_calc_regular_polygon
    /**
     * One model is reused for every run, and readInputs clears it before reading so values from an
     * earlier calculation are not carried into the next one.
     */
    private val model: RegularPolygonModel = RegularPolygonModel()

    /**
     * Hooks up the unit labels through setupUnitViews first, then wires the two action buttons
     * after the base setup.
     */
    override fun init() {
        super.init()
        this.setupUnitViews()
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            // With results shown, this button acts as a back step. Both panels flip so the input
            // panel returns, the typed inputs are kept, and both icons go back to their
            // calculate-mode images. Otherwise it empties all inputs and outputs.
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(ViewIds.ll2).visibility =
                    if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll1).visibility =
                    if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_clear)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc)
            } else {
                this.resetViews()
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            // The same button saves while results are shown and calculates otherwise. Its icon is
            // switched in calculate to match.
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                saveResult()
            } else {
                this.calculate()
            }
        }
    }

    /**
     * Fills the model from the four fields. A blank or non-numeric length field leaves its model
     * value as clear() set it. A numeric one is passed, together with the text of its unit label,
     * through ScaleUtils.transformM before it is stored. The side count has no unit label and is
     * read as an Int.
     */
    private fun readInputs(): Boolean {
        this.model.clear()
        val numInput = findViewById<EditText>(ViewIds.et_input_value1)
        val nStr = numInput.text.toString()
        if (nStr.isNotEmpty()) {
            this.model.n = nStr.toInt()
        }
        val aInput = findViewById<EditText>(ViewIds.et_input_value2)
        val aStr = aInput.text.toString()
        if (aStr.toDoubleOrNull() != null) {
            this.model.a =
                ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text.toString(), aStr.toDouble())
        }
        val rInput = findViewById<EditText>(ViewIds.et_input_value3)
        val r1Str = rInput.text.toString()
        if (r1Str.toDoubleOrNull() != null) {
            this.model.r1 =
                ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3).text.toString(), r1Str.toDouble())
        }
        val r2Input = findViewById<EditText>(ViewIds.et_input_value4)
        val r2Str = r2Input.text.toString()
        if (r2Str.toDoubleOrNull() != null) {
            this.model.r =
                ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4).text.toString(), r2Str.toDouble())
        }
        // The result picks which tip calculate shows when this fails.
        return this.model.check()
    }

    /**
     * Empties only the four inputs and four outputs; the unit labels and panel visibility stay as
     * they are.
     */
    private fun resetViews() {
        findViewById<EditText>(ViewIds.et_input_value1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2).setText("")
        findViewById<EditText>(ViewIds.et_input_value3).setText("")
        findViewById<EditText>(ViewIds.et_input_value4).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
        findViewById<TextView>(ViewIds.tv_out4).text = ""
    }

    /**
     * Only the three length fields have unit labels; the side count field et_input_value1 has
     * none.
     */
    private fun setupUnitViews() {
        val unitViews = arrayOf<TextView>(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4)
        )
        this.setupUnitClicks(*unitViews)
    }

    override fun calculate() {
        super.calculate()
        val calcButton = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
        // The work is posted to the button, so it runs on a later pass of the main thread, after
        // super.calculate() and this click have finished.
        calcButton.post {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))
            if (this.readInputs()) {
                if (this.model.calc()) {
                    findViewById<TextView>(ViewIds.tv_out1).text = this.model.area
                    findViewById<TextView>(ViewIds.tv_out2).text = this.model.circumference
                    findViewById<TextView>(ViewIds.tv_out3).text = this.model.centerD
                    findViewById<TextView>(ViewIds.tv_out4).text = this.model.interiorD
                    // The length fields are overwritten with the model's values as formatted by
                    // scaleStr. Each unit label is then reset to unitM[0] to go with those
                    // written-back numbers, so a later run passes them through transformM with
                    // that first unit.
                    findViewById<EditText>(ViewIds.et_input_value2).setText(ScaleUtils.scaleStr(this.model.a))
                    findViewById<EditText>(ViewIds.et_input_value3).setText(ScaleUtils.scaleStr(this.model.r1))
                    findViewById<EditText>(ViewIds.et_input_value4).setText(ScaleUtils.scaleStr(this.model.r))
                    findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text = ScaleUtils.unitM[0]
                    findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3).text = ScaleUtils.unitM[0]
                    findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4).text = ScaleUtils.unitM[0]
                    // Each toggle flips the current state. Coming from the input state, ll1 is
                    // hidden and ll2 shown, and the new icons mark the buttons as back and save.
                    findViewById<LinearLayout>(ViewIds.ll2).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll1).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_laststep)
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入边数和其他任意一个数值进行计算")
            }
        }
    }

    /**
     * Builds one text record from the four result rows, each row being its label text followed by
     * its output text, joined by newlines: label1 and out1, newline, label2 and out2, and so on.
     * It is stored under a fixed title with the data from CalcDataProvider, and a toast confirms
     * the save.
     */
    fun saveResult() {
        val model = TxjsModel()
        model.data = CalcDataProvider.getData()
        model.title = "正多边形计算结果"
        model.result = findViewById<TextView>(ViewIds.tv_result1).text.toString() + findViewById<TextView>(ViewIds.tv_out1).text.toString() + "\n" +
                findViewById<TextView>(ViewIds.tv_result2).text.toString() + findViewById<TextView>(ViewIds.tv_out2).text.toString() + "\n" +
                findViewById<TextView>(ViewIds.tv_result3).text.toString() + findViewById<TextView>(ViewIds.tv_out3).text.toString() + "\n" +
                findViewById<TextView>(ViewIds.tv_result4).text.toString() + findViewById<TextView>(ViewIds.tv_out4).text.toString()
        model.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
