/*
 * Runs a cube calculator screen. One side length is read with its unit and converted through
 * ScaleUtils into a CubeModel, and the model's diagonal, area and volume are shown. The visibility
 * of ll2 is the only mode flag: while it is gone, the two buttons mean clear and calculate; after
 * a successful calculate it is visible, and they mean back and save. Each switch flips ll1 and ll2
 * together, so the panels stay opposite as long as they start that way.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.entity.CubeModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class CubeActivity : BaseCalcActivity() {
    /**
     * One model instance serves the whole screen and is reset at the start of every fillAndCheck.
     */
    private val model = CubeModel()

    /**
     * clear() runs before the field is read. A blank or non-numeric entry is then skipped, so
     * check() sees a as clear() left it, not as the previous run set it.
     */
    private fun fillAndCheck(): Boolean {
        model.clear()
        findViewById<EditText>(R.id.et_input_value1).text.toString().let { text ->
            if (text.toDoubleOrNull() != null) {
                // The unit label's current text is passed as the unit name, so a holds the typed
                // number after ScaleUtils.transformM.
                model.a = ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(R.id.qtv_input_unit1).text.toString(), text.toDouble())
            }
        }
        return model.check()
    }

    /**
     * Empties the input and the three outputs only; the model, the panels and the button icons are
     * left unchanged.
     */
    private fun clearInputs() {
        findViewById<EditText>(R.id.et_input_value1).setText("")
        findViewById<TextView>(R.id.tv_out1).setText("")
        findViewById<TextView>(R.id.tv_out2).setText("")
        findViewById<TextView>(R.id.tv_out3).setText("")
    }

    private fun initUnitViews() {
        setupUnitClicks(
            findViewById<QMUIAlphaTextView>(R.id.qtv_input_unit1)
        )
    }

    /**
     * The parent's calculate runs first. The real work is then posted to the calc button, so it
     * runs later on the UI thread.
     */
    override fun calculate() {
        super.calculate()
        findViewById<QMUIAlphaImageButton>(R.id.qib_calc).post {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(R.id.qib_calc))
            if (fillAndCheck()) {
                if (model.calc()) {
                    findViewById<TextView>(R.id.tv_out1).run {
                        setText(model.diagonal)
                    }
                    findViewById<TextView>(R.id.tv_out2).run {
                        setText(model.area)
                    }
                    findViewById<TextView>(R.id.tv_out3).run {
                        setText(model.volume)
                    }
                    // Swap the input panel (ll1) for the result panel (ll2)
                    findViewById<LinearLayout>(R.id.ll2).run {
                        // This flips the visibility rather than setting it. From the input state,
                        // GONE becomes VISIBLE here and ll1 goes from VISIBLE to GONE below, so a
                        // second flip would restore both.
                        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                    findViewById<LinearLayout>(R.id.ll1).run {
                        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                    // The new icons show the buttons' second meanings, which the listeners in init
                    // choose by ll2's visibility.
                    findViewById<QMUIAlphaImageButton>(R.id.qib_clear).run {
                        setImageResource(R.mipmap.ic_calc_laststep)
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_calc).run {
                        setImageResource(R.mipmap.ic_calc_save)
                    }
                } else {
                    showMessage(findViewById<QMUITopBarLayout>(R.id.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入边 a")
            }
        }
    }

    override fun init() {
        super.init()
        initUnitViews()
        findViewById<QMUIAlphaImageButton>(R.id.qib_clear).setOnClickListener {
            // Results shown: go back to the inputs; otherwise clear them
            if (findViewById<LinearLayout>(R.id.ll2).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll2).run {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.ll1).run {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                findViewById<QMUIAlphaImageButton>(R.id.qib_clear).run {
                    setImageResource(R.mipmap.ic_calc_clear)
                }
                findViewById<QMUIAlphaImageButton>(R.id.qib_calc).run {
                    setImageResource(R.mipmap.ic_calc)
                }
            } else {
                clearInputs()
            }
        }
        // Uses the same mode test as the clear button: if results are showing it saves, otherwise
        // it calculates.
        findViewById<QMUIAlphaImageButton>(R.id.qib_calc).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll2).visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }

    /**
     * Reads the shown TextViews, not the model, so it saves whatever text they display. result is
     * label1+value1, newline, label2+value2, newline, label3+value3, with no trailing newline.
     */
    fun saveResult() {
        TxjsModel().apply {
            this.data = CalcDataProvider.getData()
            this.title = "正方体计算结果"
            this.result = StringBuilder().apply {
                append(findViewById<TextView>(R.id.tv_result1).text)
                append(findViewById<TextView>(R.id.tv_out1).text)
                append('\n')
                append(findViewById<TextView>(R.id.tv_result2).text)
                append(findViewById<TextView>(R.id.tv_out2).text)
                append('\n')
                append(findViewById<TextView>(R.id.tv_result3).text)
                append(findViewById<TextView>(R.id.tv_out3).text)
            }.toString()
            this.save()
            Toast.makeText(this@CubeActivity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_calc_cube
}
