/*
 * Reads two lengths from text fields, converts each through ScaleUtils.transformM using its unit
 * label, and, if the model accepts and computes them, shows area, circumference and focal length.
 * The screen switches between an input panel (ll1) and a result panel (ll2), and the two top-bar
 * buttons change role with it: menu1 calculates or saves, and menu2 clears or goes back. Saving
 * stores the shown labels and outputs as a TxjsModel.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.torlefen.abmoyuu.usblsj.entity.EllipseModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.android.synthetic.main.activity_calc_ellipse.*

@SuppressLint("SetTextI18n")
class EllipseActivity : BaseCalcActivity() {
    private val model = EllipseModel()
    override fun getLayoutId(): Int {
        return R.layout.activity_calc_ellipse
    }

    private fun readInputs(): Boolean {
        // Clearing first means a blank or non-numeric field leaves its value unset instead of
        // keeping the previous run's number, so model.check can reject it.
        model.clear()

        val aString = et_input_value1.text.toString()
        if (aString.toDoubleOrNull() != null) {
            val unit = qtv_input_unit1.text.toString()
            // The unit is taken from the label's current text, so the value is converted by
            // ScaleUtils.transformM according to whatever unit the user last picked.
            model.a = ScaleUtils.transformM(unit, aString.toDouble())
        }

        val bString = et_input_value2.text.toString()
        if (bString.toDoubleOrNull() != null) {
            val unit = qtv_input_unit2.text.toString()
            model.b = ScaleUtils.transformM(unit, bString.toDouble())
        }

        return model.check()
    }

    private fun clearInputs() {
        et_input_value1.setText("")
        et_input_value2.setText("")
        tv_out1.text = ""
        tv_out2.text = ""
        tv_out3.text = ""
    }

    private fun setUnitViews() {
        setupUnitClicks(qtv_input_unit1, qtv_input_unit2)
    }

    override fun calculate() {
        super.calculate()
        // Posting defers the work until after the current click is handled, and the keyboard is
        // hidden before the fields are read.
        topbarMenu1.post {
            QMUIKeyboardHelper.hideKeyboard(topbarMenu1)
            if (readInputs()) {
                val result = model.calc()
                if (result) {
                    tv_out1.text = model.area
                    tv_out2.text = model.circumference
                    tv_out3.text = model.focalLength
                    // Flipping both panels swaps input for results, which assumes ll1 and ll2
                    // start in opposite states. The icons then make menu1 save and menu2 go back.
                    ll2.visibility = if (ll2.visibility == View.VISIBLE)  View.GONE  else  View.VISIBLE
                    ll1.visibility = if (ll1.visibility == View.VISIBLE)  View.GONE  else  View.VISIBLE
                    topbarMenu2.setImageResource(R.mipmap.ic_calc_laststep)
                    topbarMenu1.setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(topbar, "计算失败")
                }
            } else {
                showMessage(topbar,"请输入长半轴和短半轴")
            }
        }
    }

    override fun init() {
        super.init()
        setUnitViews()

        topbarMenu2.setOnClickListener {
            // With results showing, menu2 returns to input and keeps the entered values; otherwise
            // it empties every field and output.
            if (ll2.visibility == View.VISIBLE) {
                ll2.visibility = if (ll2.visibility == View.VISIBLE)  View.GONE  else  View.VISIBLE
                ll1.visibility = if (ll1.visibility == View.VISIBLE)  View.GONE  else  View.VISIBLE
                topbarMenu2.setImageResource(R.mipmap.ic_calc_clear)
                topbarMenu1.setImageResource(R.mipmap.ic_calc)
            } else {
                clearInputs()
            }
        }

        topbarMenu1.setOnClickListener {
            if (ll2.visibility == View.VISIBLE) {
                saveResult() // 直接调用保存方法
            }else{
                calculate()
            }
        }
    }

    fun saveResult() {
        // 创建并保存结果模型
        val resultModel = TxjsModel().apply {
            data = CalcDataProvider.getData()
            this.title = "椭圆计算结果"
            // Each line joins a label with its output, giving three lines such as
            // "label1value1\nlabel2value2\nlabel3value3".
            this.result = "${tv_result1.text}${tv_out1.text}\n${tv_result2.text}${tv_out2.text}\n${tv_result3.text}${tv_out3.text}"
        }
        resultModel.save()

        // 带反馈的保存成功提示
        val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
        toast.show()
    }
}
