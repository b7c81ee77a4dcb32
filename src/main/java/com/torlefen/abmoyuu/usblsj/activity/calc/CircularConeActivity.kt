/*
 * Runs a circular cone calculator screen with three numeric inputs: a base radius, a height and a
 * value l. Each input has its own unit label. readInputs converts each parseable input through
 * ScaleUtils.transformM into the shared model, and model.check decides whether calculation may
 * proceed. A successful calc shows the three outputs and swaps the ll1 and ll2 panels. While ll2
 * is visible, the clear and calc buttons act as back and save. Views are looked up through a
 * lazily built cache.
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
import com.torlefen.abmoyuu.usblsj.entity.CircularConeModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

@SuppressLint("SetTextI18n")
class CircularConeActivity : BaseCalcActivity() {
    /**
     * Shared across calls: readInputs clears and refills it, and calculate then reads r, h, l and
     * the result strings from it.
     */
    private val model = CircularConeModel()

    override fun calculate() {
        super.calculate()
        // View.post queues the work on the UI thread, so it runs after the current click event has
        // finished.
        getView<QMUIAlphaImageButton>(ViewIds.qib_calc).post {
            QMUIKeyboardHelper.hideKeyboard(getView(ViewIds.qib_calc) as QMUIAlphaImageButton)

            val isValid = readInputs()
            if (isValid) {
                val res = model.calc()
                if (res) {
                    getView<TextView>(ViewIds.tv_out1).text = model.area1
                    getView<TextView>(ViewIds.tv_out2).text = model.area2
                    getView<TextView>(ViewIds.tv_out3).text = model.volume

                    (getView(ViewIds.et_input_value1) as EditText).setText(model.r.toString())
                    (getView(ViewIds.et_input_value2) as EditText).setText(model.h.toString())
                    (getView(ViewIds.et_input_value3) as EditText).setText(model.l.toString())

                    // The written-back inputs are the model's converted values, so all three unit
                    // labels are reset to the first entry of ScaleUtils.unitM.
                    val m = ScaleUtils.unitM
                    getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit1).text = m[0]
                    getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit2).text = m[0]
                    getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit3).text = m[0]


                    // Both panels are toggled rather than set. This relies on ll2 being hidden
                    // when calculate runs, which the calc click handler ensures.
                    val ll2 = getView<LinearLayout>(ViewIds.ll2)
                    ll2.visibility = if (ll2.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    val ll = getView<LinearLayout>(ViewIds.ll1)
                    ll.visibility = if (ll.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    (getView(ViewIds.qib_clear) as QMUIAlphaImageButton).setImageResource(R.mipmap.ic_calc_laststep)
                    (getView(ViewIds.qib_calc) as QMUIAlphaImageButton).setImageResource(R.mipmap.ic_calc_save)

                } else {
                    // Reached when input passed model.check but model.calc returned false.
                    showMessage(getView(ViewIds.topbar) as QMUITopBarLayout, "计算失败")
                }

            } else {
                // Reached when model.check rejects the input, for example when every field is
                // empty.
                showMessage(getView(ViewIds.topbar) as QMUITopBarLayout, "请输入任意两个数值进行计算")
            }

        }
    }

    override fun init() {
        super.init()
        setUnitViews()
        getView<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            // 结果显示时返回输入界面
            val ll2 = getView<LinearLayout>(ViewIds.ll2)
            // While results are showing, this button returns to the input panel and restores the
            // input-mode icons. Otherwise it clears the fields.
            if (ll2.visibility == View.VISIBLE) {
                ll2.visibility = if (ll2.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                val ll = getView<LinearLayout>(ViewIds.ll1)
                ll.visibility = if (ll.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                (getView(ViewIds.qib_clear) as QMUIAlphaImageButton).setImageResource(R.mipmap.ic_calc_clear)
                (getView(ViewIds.qib_calc) as QMUIAlphaImageButton).setImageResource(R.mipmap.ic_calc)
            } else {
                // 清空界面
                clearFields()
            }
        }

        getView<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            val ll2 = getView<LinearLayout>(ViewIds.ll2)
            // The same button saves while results are shown and calculates otherwise.
            if (ll2.visibility == View.VISIBLE) {// 保存计算结果
                saveResult()
            } else {
                calculate()
            }
        }
    }

    /**
     * 清空
     */
    private fun clearFields() {
        (getView(ViewIds.et_input_value1) as EditText).setText("")
        (getView(ViewIds.et_input_value2) as EditText).setText("")
        (getView(ViewIds.et_input_value3) as EditText).setText("")
        // Only the texts are emptied. The unit labels keep their current selection.
        getView<TextView>(ViewIds.tv_out1).text = ""
        getView<TextView>(ViewIds.tv_out2).text = ""
        getView<TextView>(ViewIds.tv_out3).text = ""
    }

    fun saveResult() {
        val txjsModel = TxjsModel()
        // The record combines CalcDataProvider.getData() with the title and the result text built
        // below.
        txjsModel.data = CalcDataProvider.getData()
        txjsModel.title = "圆锥形计算结果"
        val sb = StringBuilder()
        // Each line joins a label view (tv_resultN) with its output (tv_outN), and lines are
        // separated by newlines. For example, a label "体积" and an output "3.14" give the line
        // "体积3.14".
        sb.append(getView<TextView>(ViewIds.tv_result1).text).append(getView<TextView>(ViewIds.tv_out1).text)
            .append('\n').append(getView<TextView>(ViewIds.tv_result2).text)
            .append(getView<TextView>(ViewIds.tv_out2).text)
            .append('\n').append(getView<TextView>(ViewIds.tv_result3).text)
            .append(getView<TextView>(ViewIds.tv_out3).text)
        txjsModel.result = sb.toString()
        // The toast appears once save() has returned.
        txjsModel.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }


    /**
     * 读取界面输入的数据
     */
    private fun readInputs(): Boolean {
        // Fields are assigned only when they parse, so clearing first stops a blank field from
        // keeping a value from an earlier run.
        model.clear()

        // 读取底半径
        val etR: EditText = getView(ViewIds.et_input_value1)
        val br = etR.text.toString()
        // For example, "2.5" parses and is converted using the unit text shown in qtv_input_unit1.
        // An empty field or "abc" gives null, and r stays as left by clear().
        if (br.toDoubleOrNull() != null) {
            // 读取单位
            val tvDp: QMUIAlphaTextView = getView(ViewIds.qtv_input_unit1)
            val dp = tvDp.text.toString()
            model.r = ScaleUtils.transformM(dp, br.toDouble())
        }

        // 读取高度
        val etH: EditText = getView(ViewIds.et_input_value2)
        val h = etH.text.toString()
        if (h.toDoubleOrNull() != null) {
            // 读取单位
            val tvDp: QMUIAlphaTextView = getView(ViewIds.qtv_input_unit2)
            val dp = tvDp.text.toString()
            model.h = ScaleUtils.transformM(dp, h.toDouble())
        }

        // 读取 l
        val etL: EditText = getView(ViewIds.et_input_value3)
        val l = etL.text.toString()
        if (l.toDoubleOrNull() != null) {
            // 读取单位
            val tvDp: QMUIAlphaTextView = getView(ViewIds.qtv_input_unit3)
            val dp = tvDp.text.toString()
            model.l = ScaleUtils.transformM(dp, l.toDouble())
        }

        // Whether enough fields were given is decided entirely by model.check.
        return model.check()
    }

    private fun setUnitViews() {
        val uc0 = getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit1)
        val uc1 = getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit2)
        val uc2 = getView<QMUIAlphaTextView>(ViewIds.qtv_input_unit3)
        val view: Array<TextView> = arrayOf(uc0, uc1, uc2)
        // The three unit labels are passed in input order: radius, then height, then l.
        setupUnitClicks(*view)
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_calc_circular_cone
    }

    /**
     * Created on first use. A null lookup result is stored too, but it reads back as null, so that
     * id is searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun <T : View?> getView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        // The cast to T is unchecked here, so a wrong type argument fails with ClassCastException
        // where the caller uses the view.
        return v as T
    }
}
