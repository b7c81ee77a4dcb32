/*
 * Runs a two-mode pyramid calculator screen. The radio group sets mode 1 or 2 on the shared
 * PyramidModel and swaps which input and output panels show. calculate reads the visible inputs
 * into the model through fillModelFromInputs; on success it writes the outputs and flips from the
 * input panel ll1 to the result panel ll2. Whether ll2 is visible is the state both toolbar
 * buttons branch on: while it shows, qib_clear steps back to ll1 and qib_calc calls saveResult;
 * otherwise they clear the fields and calculate.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.PyramidModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class PyramidActivity:BaseCalcActivity() {
    /**
     * Single model kept for the activity's lifetime. The radio group listener sets its type, and
     * every calculation and save reads it, so the mode chosen last decides which inputs are read
     * and which outputs are written or saved.
     */
    private val model = PyramidModel()
    override fun init() {
        super.init()

        setupListeners()

        // Back/clear button. With results showing, it returns to the input panel and restores the
        // two icons that calculate swapped. With inputs showing, it empties every input and output
        // field. In the first branch ll2 is known to be visible, so the toggle always hides it,
        // and since calculate hid ll1, the ll1 toggle shows it again.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear)
            .setOnClickListener {
                //判断–ll2是否可见
                val layout1 = findViewById<LinearLayout>(ViewIds.ll2)
                if (layout1.visibility == View.VISIBLE) {
                    //隐藏–ll2
                    findViewById<LinearLayout>(ViewIds.ll2).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    //切换–ll1的可见性
                    findViewById<LinearLayout>(ViewIds.ll1).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    //修改–qib_clear图标为清理图标
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_clear)
                    //修改–qib_calc图标为计算图标
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc)
                } else {
                    //清理输入内容和计算结果
                    clearInputsAndResults()
                }
            }
        // Uses the same ll2 check as the clear button: results on screen mean the button carries
        // the save icon and saves; otherwise it runs a new calculation.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            //判断–ll2是否可见
            val layout1 = findViewById<LinearLayout>(ViewIds.ll2)
            if (layout1.visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calc_pyramid
    }

    override fun calculate() {
        super.calculate()
        // The work is posted to the button's message queue, so it runs on the UI thread after the
        // current click dispatch returns.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).post {
            QMUIKeyboardHelper.hideKeyboard(findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc))
            // A false from fillModelFromInputs means model.check() rejected the inputs, which is
            // reported as empty input. A false from model.calc() after a passing check is reported
            // as a calculation failure.
            if (fillModelFromInputs()) {
                if (model.calc()) {
                    // Mode 1 fills only tv_out1, and mode 2 fills tv_out2 to tv_out7, matching the
                    // output panel that the radio group made visible.
                    if (model.getType() == 1) {
                        findViewById<TextView>(ViewIds.tv_out1).setText(model.getVolume())
                    } else {
                        findViewById<TextView>(ViewIds.tv_out2).setText(model.getSideH())
                        findViewById<TextView>(ViewIds.tv_out3).setText(model.getL())
                        findViewById<TextView>(ViewIds.tv_out4).setText(model.getSideArea())
                        findViewById<TextView>(ViewIds.tv_out5).setText(model.getBottomAreaS())
                        findViewById<TextView>(ViewIds.tv_out6).setText(model.getArea())
                        findViewById<TextView>(ViewIds.tv_out7).setText(model.getVolume())
                    }
                    // 切换–ll2的可见性
                    findViewById<LinearLayout>(ViewIds.ll2).visibility =
                        if (findViewById<LinearLayout>(ViewIds.ll2).visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    // 切换–ll1的可见性
                    findViewById<LinearLayout>(ViewIds.ll1).visibility =if (findViewById<LinearLayout>(ViewIds.ll1).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // The icons now signal each button's second role, and the clear handler resets
                    // them to ic_calc_clear and ic_calc when going back.
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(R.mipmap.ic_calc_laststep)
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(R.mipmap.ic_calc_save)

                } else {
                    showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
                }
            } else {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "输入值不能为空")
            }
        }
    }

    /**
     * Builds the saved text from the result panel's label and value TextViews, not from the model,
     * so it stores exactly what is displayed. Mode 1 stores one pair. Mode 2 stores six pairs,
     * each followed by a newline, e.g. tv_result2 text, then tv_out2 text, then '\n'.
     */
    fun saveResult() {
        val t = TxjsModel()
        t.data = CalcDataProvider.getData()
        if (model.getType() == 1) {
            t.result =
                buildString {
                    append(findViewById<TextView>(ViewIds.tv_result1).text)
                    append(findViewById<TextView>(ViewIds.tv_out1).text)
                }
            t.save()
        } else {
            t.result =
                buildString {
                    append(findViewById<TextView>(ViewIds.tv_result2).text)
                    append(findViewById<TextView>(ViewIds.tv_out2).text)
                    append('\n')
                    append(findViewById<TextView>(ViewIds.tv_result3).text)
                    append(findViewById<TextView>(ViewIds.tv_out3).text)
                    append('\n')
                    append(findViewById<TextView>(ViewIds.tv_result4).text)
                    append(findViewById<TextView>(ViewIds.tv_out4).text)
                    append('\n')
                    append(findViewById<TextView>(ViewIds.tv_result5).text)
                    append(findViewById<TextView>(ViewIds.tv_out5).text)
                    append('\n')
                    append(findViewById<TextView>(ViewIds.tv_result6).text)
                    append(findViewById<TextView>(ViewIds.tv_out6).text)
                    append('\n')
                    append(findViewById<TextView>(ViewIds.tv_result7).text)
                    append(findViewById<TextView>(ViewIds.tv_out7).text)
                    append('\n')
                }
        }
        t.title = "棱锥计算结果"
        t.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Resets the model, then copies in each field whose text parses as a number, converted by
     * ScaleUtils according to the unit label text beside it. Fields that do not parse are left
     * unset, and model.check() decides whether enough was given. In mode 1, for example, '12' goes
     * through transformSquareM before setBottomArea, while the height goes through transformM
     * before setH.
     */
    private fun fillModelFromInputs(): Boolean {
        model.clear()
        // The branch follows the type stored in the model, not the radio group directly, so it is
        // the value last passed to setType.
        val type = model .getType()
        if(type == 1){
            val n = findViewById<EditText>(ViewIds.et_input_value1).text.toString()
            if(n.toDoubleOrNull() != null){
                val unitN = findViewById<AppCompatTextView>(ViewIds.qtv_input_unit1).text.toString()
                model.setBottomArea(ScaleUtils.transformSquareM(unitN,n.toDouble()))
            }
            val l = findViewById<EditText>(ViewIds.et_input_value2).text.toString()
            if(l.toDoubleOrNull() != null){
                val unitL = findViewById<AppCompatTextView>(ViewIds.qtv_input_unit2).text.toString()
                model.setH(ScaleUtils.transformM(unitL,l.toDouble()))
            }
        }else{
            val n = findViewById<EditText>(ViewIds.et_input_value3).text.toString()
            // Unlike the decimal fields, the side count is checked only for emptiness and is
            // parsed as an Int.
            if(n.isNotEmpty()){
                model.setBottomN(n.toInt())
            }
            val a = findViewById<EditText>(ViewIds.et_input_value4).text.toString()
            if(a.toDoubleOrNull() != null){
                val unitA = findViewById<AppCompatTextView>(ViewIds.qtv_input_unit4).text.toString()
                model.setBottomA(ScaleUtils.transformM(unitA,a.toDouble()))
            }
            val l = findViewById<EditText>(ViewIds.et_input_value5).text.toString()
            if(l.toDoubleOrNull() != null){
                val unitL = findViewById<AppCompatTextView>(ViewIds.qtv_input_unit5).text.toString()
                model.setH(ScaleUtils.transformM(unitL,l.toDouble()))
            }
        }

        return model.check()
    }

    /**
     * Resets all five inputs and all seven outputs of both modes, whatever the current mode. The
     * model is not touched here because fillModelFromInputs clears it at the start of each
     * calculation.
     */
    private fun clearInputsAndResults() {
        findViewById<EditText>(ViewIds.et_input_value1).setText("")
        findViewById<EditText>(ViewIds.et_input_value2).setText("")
        findViewById<EditText>(ViewIds.et_input_value3).setText("")
        findViewById<EditText>(ViewIds.et_input_value4).setText("")
        findViewById<EditText>(ViewIds.et_input_value5).setText("")
        findViewById<TextView>(ViewIds.tv_out1).text = ""
        findViewById<TextView>(ViewIds.tv_out2).text = ""
        findViewById<TextView>(ViewIds.tv_out3).text = ""
        findViewById<TextView>(ViewIds.tv_out4).text = ""
        findViewById<TextView>(ViewIds.tv_out5).text = ""
        findViewById<TextView>(ViewIds.tv_out6).text = ""
        findViewById<TextView>(ViewIds.tv_out7).text = ""
    }
    /**
     * Radio ids are matched against R.id, while the panels are found through ViewIds. Mode 1 shows
     * ll_type_input1 and ll_type_out1, mode 2 shows the second pair, and any other id changes
     * nothing, not even the model type.
     */
    private fun setupListeners() {
        findViewById<RadioGroup>(ViewIds.rg_calc_type).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_calc_type1 -> {
                    model.setType(1)
                    findViewById<LinearLayout>(ViewIds.ll_type_input1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_type_input2).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_type_out1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_type_out2).visibility = View.GONE
                }

                R.id.rb_calc_type2 -> {
                    model.setType(2)
                    findViewById<LinearLayout>(ViewIds.ll_type_input1).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_type_input2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_type_out1).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_type_out2).visibility = View.VISIBLE
                }
            }
        }
        // 设置点击监听
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
            .setOnClickListener { showUnitM(findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit1), 1) }
        // qtv_input_unit1 is wired separately above because its value is converted with
        // transformSquareM. These three labels feed transformM and share setupUnitClicks.
        val textViews: Array<TextView> = arrayOf(
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit2),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit4),
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_input_unit5)
        )
        setupUnitClicks(*textViews)
    }
}
