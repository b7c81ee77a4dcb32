/*
 * Computes a trapezoid's outputs from three numeric inputs with selectable units, using one
 * TrapezoidModel the activity keeps. The top-bar buttons switch between two states. While ll1 is
 * shown, the top button calculates and the left button clears the inputs. After a successful
 * calculation ll2 is shown: the top button saves the shown text as a TxjsModel and the left button
 * returns to the inputs. The radio group sets model.type, which decides which outputs calculate()
 * writes.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TrapezoidModel
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import kotlinx.android.synthetic.main.activity_calc_trapezoid.*
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * 梯形面积计算
 */
@SuppressLint("SetTextI18n")
class TrapezoidActivity : BaseCalcActivity() {
    /**
     * Reused across calculations; fillModelAndCheck clears it first, but type is set only by the
     * radio listener and so survives the clear.
     */
    private val model = TrapezoidModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_calc_trapezoid
    }

    override fun calculate() {
        super.calculate()
        // 计算并显示结果
        tb_layout_top.post {
            QMUIKeyboardHelper.hideKeyboard(tb_layout_top)
            if (fillModelAndCheck()) {
                if (model.calc()) {
                    // Type 1 fills only tv_out1 with the area; any other type fills tv_out2 with l
                    // and tv_out3 with the area.
                    if (model.type == 1) {
                        tv_out1.text = model.area
                    } else {
                        tv_out2.text = model.l
                        tv_out3.text = model.area
                    }
                    // The two panels are toggled, not set, so this relies on ll1 being visible and
                    // ll2 hidden when calculation starts, which the top button guarantees.
                    ll2.visibility =
                        if (ll2.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    ll1.visibility =
                        if (ll1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tb_layout_left.setImageResource(R.mipmap.ic_calc_laststep)
                    tb_layout_top.setImageResource(R.mipmap.ic_calc_save)
                } else {
                    showMessage(topbar, "计算失败")
                }
            } else {
                showMessage(topbar, "输入值不能为空")
            }
        }
    }

    override fun init() {
        super.init()
        initTypeAndUnits()

        tb_layout_left.setOnClickListener {
            // Same toggle as in calculate, run in reverse, with the icons put back to clear and
            // calculate.
            if (ll2.visibility == View.VISIBLE) {
                ll2.visibility =
                    if (ll2.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                ll1.visibility =
                    if (ll1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                tb_layout_left.setImageResource(R.mipmap.ic_calc_clear)
                tb_layout_top.setImageResource(R.mipmap.ic_calc)
            } else {
                clearFields()
            }
        }
        // 计算/保存按钮设置点击事件
        tb_layout_top.setOnClickListener {
            // ll2 being visible is the only state flag, so it chooses between save and calculate.
            if (ll2.visibility == View.VISIBLE) {
                saveResult()
            } else {
                calculate()
            }
        }
    }


    //保存计算结果
    fun saveResult() {
        // This local model shadows the field, so saving leaves the calculation model untouched.
        val model = TxjsModel()
        model.data = CalcDataProvider.getData()
        model.title = "梯形计算结果"
        // All three label and value pairs are joined, whatever the type, so the pair not used by
        // the current type goes in with whatever text it holds.
        model.result = tv_result1.text.toString() + tv_out1.text + "\n" +
                tv_result2.text + tv_out2.text + "\n" +
                tv_result3.text + tv_out3.text
        model.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }


    private fun fillModelAndCheck(): Boolean {
        model.clear()
        var temp = et_input_value1.text.toString()
        // Text that does not parse, including empty text, leaves the value as clear() set it, and
        // model.check() decides whether that is acceptable.
        if (temp.toDoubleOrNull() != null) {
            model.a = ScaleUtils.transformM(qtv_input_unit1.text.toString(), temp.toDouble())
        }
        temp = et_input_value2.text.toString()
        if (temp.toDoubleOrNull() != null) {
            model.b = ScaleUtils.transformM(qtv_input_unit2.text.toString(), temp.toDouble())
        }
        temp = et_input_value3.text.toString()
        if (temp.toDoubleOrNull() != null) {
            model.h = ScaleUtils.transformM(qtv_input_unit3.text.toString(), temp.toDouble())
        }
        return model.check()
    }

    private fun clearFields() {
        et_input_value1.setText("")
        et_input_value2.setText("")
        et_input_value3.setText("")
        tv_out1.text = ""
        tv_out2.text = ""
        tv_out3.text = ""
    }

    /**
     * 设置事件
     */
    private fun initTypeAndUnits() {
        // Only the two known ids change the type; any other id is ignored.
        rg_calc_type.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_calc_type1 -> {
                    model.type = 1
                    ll_type_out1.visibility = View.VISIBLE
                    ll_type_out2.visibility = View.GONE
                }
                R.id.rb_calc_type2 -> {
                    model.type = 2
                    ll_type_out1.visibility = View.GONE
                    ll_type_out2.visibility = View.VISIBLE
                }
            }
        }
        setupUnitClicks(qtv_input_unit1, qtv_input_unit2, qtv_input_unit3)
    }
}
