/*
 * Subclasses supply the field ids and two hooks, and this class wires the calc and clear buttons,
 * whose action depends on which panel is visible. Calculating hides the keyboard, calls
 * fillAndCheck and then calcOutputs, and then either shows a toast or fills outputs and switches
 * to the result panel. Tapping calc on the result panel saves, while clear there returns to the
 * inputs without erasing them. The parsing helpers treat unparsable text as 0 and pass the unit
 * label's text to ScaleUtils.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.util.CalcDataProvider
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * A calculator that reads all its fields into its model at once. Calc fills [outputs] on the result
 * panel (ll2) and then saves them; clear steps back to the input panel (ll1) or empties the inputs.
 */
abstract class FieldsCalcActivity : BaseCalcActivity() {
    /**
     * Lists every EditText that the clear button empties.
     */
    protected abstract val inputs: IntArray
    /**
     * Holds the label views read at save time. Index i pairs with outputs[i], so outputs must be
     * at least as long.
     */
    protected abstract val results: IntArray
    protected abstract val outputs: IntArray
    /** Title of the saved result. */
    protected abstract val resultTitle: String
    /** Shown when [fillAndCheck] finds the inputs incomplete. */
    protected abstract val missingInput: String

    /** Reads the fields into the model; false when they are not enough to calculate. */
    protected abstract fun fillAndCheck(): Boolean

    /** Calculates and returns the texts for [outputs], or null when the calculation fails. */
    protected abstract fun calcOutputs(): Array<String>?

    protected fun number(id: Int): Double = findViewById<EditText>(id).text.toString().toDoubleOrNull() ?: 0.0

    /**
     * Empty or unparsable text counts as 0.0 through number. An empty side therefore reaches the
     * model as 0, and every model check shown here rejects a zero length.
     */
    protected fun length(valueId: Int, unitId: Int): Double =
        ScaleUtils.transformM(findViewById<QMUIAlphaTextView>(unitId).text.toString(), number(valueId))

    /**
     * Parses the value field and all three extra fields and passes them together with the unit
     * label's text.
     */
    protected fun degrees(unitId: Int, valueId: Int, dId: Int, mId: Int, sId: Int): Double =
        ScaleUtils.transformDegree(
            findViewById<QMUIAlphaTextView>(unitId).text.toString(),
            number(valueId), number(dId), number(mId), number(sId)
        )

    protected fun setupAngleUnit(unitId: Int, valueId: Int, l1: Int, l2: Int, l3: Int) {
        findViewById<QMUIAlphaTextView>(unitId).setOnClickListener {
            showExtendedUnitPopup(
                findViewById(unitId), findViewById(valueId), findViewById(l1), findViewById(l2), findViewById(l3)
            )
        }
    }

    private fun clearInputs() {
        inputs.forEach { findViewById<EditText>(it).setText("") }
        outputs.forEach { findViewById<TextView>(it).text = "" }
    }

    /**
     * Swaps which panel is visible and repaints both buttons to match. The click handlers then
     * test ll2's visibility to decide what each button does.
     */
    private fun showResults(shown: Boolean) {
        findViewById<LinearLayout>(ViewIds.ll2).visibility = if (shown) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(ViewIds.ll1).visibility = if (shown) View.GONE else View.VISIBLE
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setImageResource(if (shown) R.mipmap.ic_calc_laststep else R.mipmap.ic_calc_clear)
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setImageResource(if (shown) R.mipmap.ic_calc_save else R.mipmap.ic_calc)
    }

    override fun init() {
        super.init()
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_clear).setOnClickListener {
            // On the result panel, clear only steps back, and the inputs stay so one value can be
            // changed and recalculated.
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) showResults(false) else clearInputs()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc).setOnClickListener {
            // After a successful calculation ll2 is visible, so a second tap on the same button
            // saves instead of recalculating.
            if (findViewById<LinearLayout>(ViewIds.ll2).visibility == View.VISIBLE) saveResult() else calculate()
        }
    }

    override fun calculate() {
        super.calculate()
        val calcButton = findViewById<QMUIAlphaImageButton>(ViewIds.qib_calc)
        // View.post runs the rest on the UI thread after the current click has been handled.
        calcButton.post {
            QMUIKeyboardHelper.hideKeyboard(calcButton)
            // When inputs are missing, this shows missingInput and leaves the input panel in
            // place.
            if (!fillAndCheck()) {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), missingInput)
                return@post
            }
            val texts = calcOutputs()
            // Null means the model rejected the numbers, such as an arc angle of 400, and the
            // input panel stays visible.
            if (texts == null) {
                showMessage(findViewById<QMUITopBarLayout>(ViewIds.topbar), "计算失败")
            } else {
                // texts[i] goes to outputs[i], so calcOutputs must return its texts in the same
                // order as outputs.
                texts.forEachIndexed { i, text -> findViewById<TextView>(outputs[i]).text = text }
                showResults(true)
            }
        }
    }

    /**
     * Each saved line is the result label's text followed by the output's text, and the lines are
     * joined by newlines. For example, two pairs give "label1value1\nlabel2value2".
     */
    fun saveResult() {
        TxjsModel().apply {
            data = CalcDataProvider.getData()
            title = resultTitle
            result = results.indices.joinToString("\n") {
                "${findViewById<TextView>(results[it]).text}${findViewById<TextView>(outputs[it]).text}"
            }
        }.save()
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
