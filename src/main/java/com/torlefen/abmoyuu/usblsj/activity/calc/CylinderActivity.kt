/*
 * Computes a cylinder's two areas and volume from a radius and a height typed with chosen units,
 * and switches between an input panel (ll1) and a result panel (ll2). Whether ll2 is visible is
 * the only mode state. The clear and calc buttons check it to choose between clearing and going
 * back, or between calculating and saving. One CylinderModel is reused for every calculation and
 * is cleared on each read. saveResult reads the output TextViews, so it has something to save only
 * after a successful calculation has filled them.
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
import com.torlefen.abmoyuu.usblsj.entity.CylinderModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class CylinderActivity : BaseCalcActivity() {

    /**
     * Reused across calculations; readAndValidateInput clears it before setting new values, so no
     * value from an earlier run is carried over.
     */
    private val model = CylinderModel()

    override fun getLayoutId(): Int = R.layout.activity_calc_cylinder

    override fun calculate() {
        // Reached only from the calc click while ll2 is not visible, so the toggles below move to
        // the result panel.
        super.calculate()
        // The posted block runs after the calc click that called this has been handled. It reads,
        // calculates and shows the results.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).post {

            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))

            // An invalid read shows the radius-and-height prompt, and a failed model.calc shows
            // the failure message; in both cases the panels and button icons stay as they are.
            if (readAndValidateInput()) {
                if (model.calc()) {
                    findViewById<TextView>(ViewIds.tv_out1).text = model.area1
                    findViewById<TextView>(ViewIds.tv_out2).text = model.area2
                    findViewById<TextView>(ViewIds.tv_out3).text = model.volume
                    // Switch from the input panel to the result panel
                    findViewById<LinearLayout>(ViewIds.ll2).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // These lines toggle rather than set, so they depend on ll1 and ll2 being in
                    // opposite states beforehand.
                    findViewById<LinearLayout>(ViewIds.ll1).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // The new icons match the listeners' result-mode branches: clear now steps
                    // back and calc now saves.
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_laststep)
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "请输入半径和高")
            }
        }
    }


    override fun init() {
        super.init()

        setUnitViews()

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            // In result mode this undoes the panel swap and the icon change made by calculate; in
            // input mode it only empties the fields.
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                // Go back from the result panel to the input panel
                findViewById<LinearLayout>(ViewIds.ll2).visibility = if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll1).visibility = if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_clear)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc)
            } else {
                // The model is not touched here because the next read clears it anyway.
                clearInputs()
            }
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }

    private fun setUnitViews() {
        setupUnitClicks(
            *arrayOf<TextView>(
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1),
                findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
            )
        )
    }

    /**
     * Sets only the fields whose text parses as a Double. For example "2.5" is set, while "",
     * "abc" or "2,5" leave that field unset, and model.check() then decides the result.
     */
    private fun readAndValidateInput(): Boolean {
        model.clear()

        val rText = findViewById<EditText>(ViewIds.et_input_value1).text.toString()
        if (rText.toDoubleOrNull() != null) {
            // The unit label's text and the parsed number both go through ScaleUtils.transformM
            // before setR; height follows the same path with its own unit label.
            model.setR(ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1).text.toString(), rText.toDouble()))
        }

        val hText = findViewById<EditText>(ViewIds.et_input_value2).text.toString()
        if (hText.toDoubleOrNull() != null) {
            model.setH(ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text.toString(), hText.toDouble()))
        }

        return model.check()
    }

    /**
     * Resets the fields and outputs but not the panels; it only runs while the input panel is
     * shown.
     */
    private fun clearInputs() {
        findViewById<EditText>(ViewIds.et_input_value1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
    }

    /**
     * 保存结果
     */
    fun saveResult() {
        val txjsModel = TxjsModel()
        txjsModel.data = CalcDataProvider.getData()
        txjsModel.title = "圆柱计算结果"
        // Builds three newline-separated lines, each made of a result label followed by its value,
        // e.g. the tv_result1 text plus the tv_out1 text.
        txjsModel.result = findViewById<TextView>(ViewIds.tv_result1).text.toString() + findViewById<TextView>(ViewIds.tv_out1).text.toString() + "\n" +
                findViewById<TextView>(ViewIds.tv_result2).text.toString() + findViewById<TextView>(ViewIds.tv_out2).text.toString() + "\n" +
                findViewById<TextView>(ViewIds.tv_result3).text.toString() + findViewById<TextView>(ViewIds.tv_out3).text.toString()
        // The success toast is shown right after save() returns, with no check of its outcome.
        txjsModel.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
