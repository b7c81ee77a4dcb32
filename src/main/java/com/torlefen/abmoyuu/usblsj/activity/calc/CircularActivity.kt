/*
 * Circle calculator screen: three numeric inputs, each with a unit label, are converted through
 * ScaleUtils into a shared CircularModel, which checks and computes the values. The results are
 * then written to the output views and back into the inputs. Visibility of ll2 is the only mode
 * flag: while it is hidden the calc button runs calculate and the clear button empties fields, and
 * while it is shown they save the result and return to input mode. fillModel must run before
 * model.calc because it clears the model first.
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
import com.torlefen.abmoyuu.usblsj.entity.CircularModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class CircularActivity : BaseCalcActivity() {

    /**
     * One model instance is reused for every calculation; fillModel clears it at the start so
     * values from an earlier run cannot leak into the next.
     */
    private val model = CircularModel()

    /**
     * Only fields whose text parses as a Double are copied into the model, so blank or malformed
     * entries such as "1.2.3" stay at whatever clear leaves. The result of model.check decides
     * whether a calculation is attempted. Example: "2" with unit label X gives model.d =
     * ScaleUtils.transformM(X, 2.0).
     */
    private fun fillModel(): Boolean {
        model.clear()

        var et = findViewById<EditText>(ViewIds.et_input_value1)
        var str = et.text.toString()
        if (str.toDoubleOrNull() != null) {
            val tv = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
            model.d = ScaleUtils.transformM(tv.text.toString(), str.toDouble())
        }

        et = findViewById(ViewIds.et_input_value2)
        str = et.text.toString()
        if (str.toDoubleOrNull() != null) {
            val tv = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
            // The second field is an area, so it goes through transformSquareM rather than the
            // transformM used by the other two fields.
            model.area = ScaleUtils.transformSquareM(tv.text.toString(), str.toDouble())
        }

        et = findViewById(ViewIds.et_input_value3)
        str = et.text.toString()
        if (str.toDoubleOrNull() != null) {
            val tv = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
            model.circumference = ScaleUtils.transformM(tv.text.toString(), str.toDouble())
        }

        return model.check()
    }

    /**
     * Empties the three inputs and the three outputs but leaves the unit labels as they are.
     */
    private fun clearInputs() {
        val etR = findViewById<EditText>(ViewIds.et_input_value1)
        etR.setText("")
        val etS = findViewById<EditText>(ViewIds.et_input_value2)
        etS.setText("")
        val etC = findViewById<EditText>(ViewIds.et_input_value3)
        etC.setText("")

        val tvResult1 = findViewById<TextView>(ViewIds.tv_out1)
        tvResult1.text = ""
        val tvResult2 = findViewById<TextView>(ViewIds.tv_out2)
        tvResult2.text = ""
        val tvResult3 = findViewById<TextView>(ViewIds.tv_out3)
        tvResult3.text = ""
    }

    /**
     * The first and third unit labels use the shared setupUnitClicks handler, while the area label
     * opens showUnitM with the argument 1.
     */
    private fun initUnitViews() {
        setupUnitClicks(
            *arrayOf<TextView>(
                findViewById(ViewIds.qtv_input_unit1),
                findViewById(ViewIds.qtv_input_unit3)
            )
        )

        val tvArea = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
        tvArea.setOnClickListener {
            val tv = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
            showUnitM(tv, 1)
        }
    }

    override fun calculate() {
        super.calculate()

        val ib = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
        fun calcAnim() {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))

            // A false result from fillModel and a false result from model.calc show different
            // messages at the top bar, and neither changes the panels.
            if (fillModel()) {
                if (model.calc()) {
                    val tvResult1 = findViewById<TextView>(ViewIds.tv_out1)
                    tvResult1.text = model.ds
                    val tvResult2 = findViewById<TextView>(ViewIds.tv_out2)
                    tvResult2.text = model.areaS
                    val tvResult3 = findViewById<TextView>(ViewIds.tv_out3)
                    tvResult3.text = model.circumferenceS

                    val etR = findViewById<EditText>(ViewIds.et_input_value1)
                    // The inputs are overwritten with the model's values after calculation, so all
                    // three fields are filled even if the user entered only one.
                    etR.setText(ScaleUtils.scaleStr(model.d))
                    val etS = findViewById<EditText>(ViewIds.et_input_value2)
                    etS.setText(ScaleUtils.scaleStr(model.area))
                    val etC = findViewById<EditText>(ViewIds.et_input_value3)
                    etC.setText(ScaleUtils.scaleStr(model.circumference))

                    val tvR = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
                    // Each label is reset to the first entry of its unit list because the
                    // rewritten numbers come straight from the model rather than in the unit
                    // chosen earlier.
                    tvR.text = ScaleUtils.unitM[0]

                    val tvArea = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
                    tvArea.text = ScaleUtils.unitSquareM[0]

                    val tvC = findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
                    tvC.text = ScaleUtils.unitM[0]

                    // Swap between the input panel and the result panel
                    val llResult = findViewById<LinearLayout>(ViewIds.ll2)
                    // This toggles rather than sets the panels, which relies on calculate only
                    // being reached while ll2 is hidden, as the calc button listener ensures; the
                    // result is ll2 shown and ll1 gone.
                    llResult.visibility =
                        if (llResult.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                    val llInput = findViewById<LinearLayout>(ViewIds.ll1)
                    llInput.visibility =
                        if (llInput.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    val ibClear = findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear)
                    // The icons change to show that the clear button now steps back and the calc
                    // button now saves.
                    ibClear.setImageResource(R.mipmap.ic_calc_laststep)
                    ib.setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入任意一个数值进行计算")
            }
        }

        // Posting defers the call to the button's message queue instead of running it inside
        // the click.
        ib.post {
            calcAnim()
        }
    }

    override fun init() {
        super.init()

        initUnitViews()

        val ibClear = findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear)
        ibClear.setOnClickListener {
            val llResult = findViewById<LinearLayout>(ViewIds.ll2)
            // In result mode this returns to input mode, keeping the computed values in the inputs
            // and restoring both icons; otherwise it clears all fields.
            if (llResult.visibility == View.VISIBLE) {
                llResult.visibility =
                    if (llResult.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                val llInput = findViewById<LinearLayout>(ViewIds.ll1)
                llInput.visibility =
                    if (llInput.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                ibClear.setImageResource(R.mipmap.ic_calc_clear)
                val ib = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
                ib.setImageResource(R.mipmap.ic_calc)
            } else {
                clearInputs()
            }
        }

        val ibCalc = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
        ibCalc.setOnClickListener {
            val llResult = findViewById<LinearLayout>(ViewIds.ll2)
            if (llResult.visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }

    /**
     * The saved text pairs each result label with its output value, one pair per line and with no
     * trailing newline. The toast is shown once m.save() returns.
     */
    fun saveResult() {
        val m = TxjsModel()
        m.data = CalcDataProvider.getData()
        m.title = "圆形计算结果"
        val sb = StringBuilder()
        sb.append(findViewById<TextView>(ViewIds.tv_result1).text).append(findViewById<TextView>(ViewIds.tv_out1).text).append('\n')
        sb.append(findViewById<TextView>(ViewIds.tv_result2).text).append(findViewById<TextView>(ViewIds.tv_out2).text).append('\n')
        sb.append(findViewById<TextView>(ViewIds.tv_result3).text).append(findViewById<TextView>(ViewIds.tv_out3).text)
        m.result = sb.toString()
        m.save()

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_calc_circular
    }


}
