/*
 * Wedge volume screen that switches between an input state and a result state by flipping the
 * visibility of ll1 and ll2; ll2 visible means a result is shown. The calc button either
 * calculates or, when ll2 is visible, saves the result. calculate reads the four inputs into one
 * WedgeModel, runs its calc, writes the volume out, then flips both layouts and swaps the two
 * button icons. The clear button either flips back to the input state and restores the icons or,
 * when already in the input state, empties the fields. The unit labels use BaseCalcActivity's
 * pickers, and their text feeds ScaleUtils.transformM while the inputs are read.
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
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.entity.WedgeModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class WedgeActivity : BaseCalcActivity() {
    /**
     * One model is reused for every calculation. readInputs clears it before filling it, so values
     * from an earlier run do not carry over.
     */
    private val model = WedgeModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_calc_wedge
    }

    override fun calculate() {
        // Runs the base hook, which is empty.
        super.calculate()
        // Queued on the calc button, so it runs after the current click rather than inside
        // calculate.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc).post(object : Runnable {
            override fun run() {
                QMUIKeyboardHelper.hideKeyboard(this@WedgeActivity.findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc))
                // If readInputs returns false (model.check() rejected the inputs), the empty-input
                // message appears on the top bar. If calc returns false, the failure message
                // appears instead. In both cases the layouts and icons stay as they are.
                if (this@WedgeActivity.readInputs()) {
                    if ((this@WedgeActivity.model).calc()) {
                        this@WedgeActivity.findViewById<TextView>(
                            ViewIds.tv_out1
                        ).text = this@WedgeActivity.model.volume
                        val textViewInputData: LinearLayout = this@WedgeActivity.findViewById<LinearLayout>(
                            ViewIds.ll2
                        )
                        // Flips ll2: visible (0) becomes gone (8), and anything else becomes
                        // visible. Coming from the input state ll2 is gone, so it turns visible,
                        // and the calc button's next tap saves instead of calculating.
                        textViewInputData.visibility = if ((this@WedgeActivity.findViewById<LinearLayout>(
                                ViewIds.ll2
                            )).visibility == 0) 8 else 0
                        val linearLayoutGraph: LinearLayout =
                            this@WedgeActivity.findViewById<LinearLayout>(
                                ViewIds.ll1
                            )
                        // ll1 is flipped by the same rule, so each flip toggles both layouts
                        // together.
                        linearLayoutGraph.visibility =
                            if ((this@WedgeActivity.findViewById<LinearLayout>(
                                    ViewIds.ll1
                                )).visibility == 0
                            ) 8 else 0
                        // The icon swap marks the result state: clear now steps back and calc now
                        // saves, matching the click handlers set in init.
                        this@WedgeActivity.findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear)
                            .setImageResource(R.mipmap.ic_calc_laststep)
                        this@WedgeActivity.findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc)
                            .setImageResource(R.mipmap.ic_calc_save)
                    } else {
                        this@WedgeActivity.showMessage(
                            this@WedgeActivity.findViewById<QMUITopBarLayout>(ViewIds.topbar),
                            "计算失败"
                        )
                    }
                } else this@WedgeActivity.showMessage(
                    this@WedgeActivity.findViewById<QMUITopBarLayout>(ViewIds.topbar),
                    "输入值不能为空"
                )
            }
        })
    }

    override fun init() {
        super.init()
        initUnitViews()
        // 清除并返回上一步
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                val textViewDisplay: LinearLayout =
                    this@WedgeActivity.findViewById<LinearLayout>(ViewIds.ll2)
                // In the result state (ll2 visible, 0) this undoes the flip made by calculate and
                // puts the original icons back. In the input state it empties the fields instead.
                if (textViewDisplay.visibility == 0) {
                    val textViewInputData: LinearLayout =
                        this@WedgeActivity.findViewById<LinearLayout>(ViewIds.ll2)
                    // ll2 was found visible just above, so this sets it to gone (8).
                    textViewInputData.visibility =
                        if ((this@WedgeActivity.findViewById<LinearLayout>(
                                ViewIds.ll2
                            )).visibility == 0
                        ) 8
                        else 0
                    val linearLayoutGraph: LinearLayout =
                        this@WedgeActivity.findViewById<LinearLayout>(
                            ViewIds.ll1
                        )
                    linearLayoutGraph.visibility =
                        if ((this@WedgeActivity.findViewById<LinearLayout>(
                                ViewIds.ll1
                            )).visibility == 0
                        ) 8
                        else 0
                    this@WedgeActivity.findViewById<QMUIAlphaImageButton>(ViewIds.btn_clear)
                        .setImageResource(R.mipmap.ic_calc_clear)
                    this@WedgeActivity.findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc)
                        .setImageResource(R.mipmap.ic_calc)
                } else {
                    // clearFields leaves the model untouched; the next readInputs clears it
                    // anyway.
                    this@WedgeActivity.clearFields()
                }
            }
        })
        // 显示结果时保存结果，否则计算
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_calc).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // The same ll2 check decides the mode: if ll2 is visible the shown result is
                // saved, otherwise a new calculation starts.
                if ((this@WedgeActivity.findViewById<LinearLayout>(ViewIds.ll2)).visibility == 0) this@WedgeActivity.saveResult()
                else this@WedgeActivity.calculate()
            }
        })

    }

    /**
     * The four unit labels use the plain length-unit list, one label for each input field in the
     * same order.
     */
    private fun initUnitViews() {
        val unit1 = this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
        val unit2 = this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
        val unit3 = this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
        val unit4 = this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4)
        this.setupUnitClicks(unit1, unit2, unit3, unit4)
    }


    /**
     * Each field is parsed on its own. A blank or non-numeric field is skipped and keeps the value
     * that model.clear() left, so whether the inputs are accepted rests on model.check(). A parsed
     * value goes through ScaleUtils.transformM with the text of its own unit label; for example,
     * field 3 read with unit3's label becomes model.c.
     */
    private fun readInputs(): Boolean {
        model.clear()
        var edit: EditText = this.findViewById(ViewIds.et_input_value1)
        var inputStr: String = edit.text.toString()
        if (inputStr.toDoubleOrNull() != null) model.a =
            ScaleUtils.transformM(this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1).text.toString(), inputStr.toDouble())
        edit = this.findViewById(ViewIds.et_input_value2)
        inputStr = edit.text.toString()
        if (inputStr.toDoubleOrNull() != null) model.b =
            ScaleUtils.transformM(this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text.toString(), inputStr.toDouble())
        edit = this.findViewById(ViewIds.et_input_value3)
        inputStr = edit.text.toString()
        if (inputStr.toDoubleOrNull() != null) model.c =
            ScaleUtils.transformM(this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit3).text.toString(), inputStr.toDouble())
        edit = this.findViewById(ViewIds.et_input_value4)
        inputStr = edit.text.toString()
        if (inputStr.toDoubleOrNull() != null) model.h =
            ScaleUtils.transformM(this.findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4).text.toString(), inputStr.toDouble())

        return model.check()
    }

    private fun clearFields() {
        // Only the four inputs and tv_out1 are emptied; the unit labels keep their current picks.
        this.findViewById<EditText>(ViewIds.et_input_value1).setText("")
        this.findViewById<EditText>(ViewIds.et_input_value2).setText("")
        this.findViewById<EditText>(ViewIds.et_input_value3).setText("")
        this.findViewById<EditText>(ViewIds.et_input_value4).setText("")
        this.findViewById<TextView>(ViewIds.tv_out1).text = ""
    }

    /**
     * Builds a record from CalcDataProvider.getData(), a fixed title, and a result made by joining
     * tv_result1's text with the volume in tv_out1. It then saves the record and shows a short
     * toast.
     */
    fun saveResult() {
        val model = TxjsModel()
        model.data = CalcDataProvider.getData()
        model.title = "楔体计算结果"
        model.result =
            this.findViewById<TextView>(ViewIds.tv_result1).text.toString() + this.findViewById<TextView>(
                ViewIds.tv_out1
            ).text
        model.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
