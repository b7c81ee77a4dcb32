/*
 * Reads the kind index ("position") and the four starting coefficient texts from the launching
 * Intent. It lets the user pick one of four swatch colours and, on OK, returns RESULT_OK with the
 * formatted text, the colour, the four raw texts and the kind index. The same index picks the
 * title from hs_names and the template from hs_templates, so those two arrays must keep the same
 * order. Swatch alpha marks the current pick: 1 for the chosen swatch and 0.3 for the others.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Edits one function: its coefficients a to d and its colour. Returns the function's text, made from
 * the template of its kind ("position"), with the values EdithsActivity reads back.
 */
class AddhsActivity : BaseActivity() {
    private val palette = intArrayOf(Color.RED, Color.BLUE, Color.rgb(0, 150, 0), Color.MAGENTA)
    /**
     * Starts as palette[0], which is the swatch that init draws at full alpha.
     */
    private var color = palette[0]

    override fun getLayoutId(): Int = R.layout.activity_add_hs

    override fun init() {
        val position = intent.getIntExtra("position", 0)
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topbar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(resources.getStringArray(R.array.hs_names)[position])

        val keys = arrayOf("a", "b", "c", "d")
        val edits = arrayOf<EditText>(
            findViewById(ViewIds.et_a), findViewById(ViewIds.et_b), findViewById(ViewIds.et_c), findViewById(ViewIds.et_d)
        )
        // A missing extra yields null, and setText shows null as an empty field.
        keys.forEachIndexed { i, key -> edits[i].setText(intent.getStringExtra(key)) }

        val swatches = arrayOf<View>(
            findViewById(ViewIds.color1), findViewById(ViewIds.color2), findViewById(ViewIds.color3), findViewById(ViewIds.color4)
        )
        swatches.forEachIndexed { i, swatch ->
            swatch.setBackgroundColor(palette[i])
            swatch.alpha = if (i == 0) 1f else 0.3f
            swatch.setOnClickListener {
                color = palette[i]
                swatches.forEach { it.alpha = if (it === swatch) 1f else 0.3f }
            }
        }

        findViewById<View>(ViewIds.btn_ok).setOnClickListener {
            val values = edits.map { it.text.toString() }
            val data = Intent()
            // The four texts fill the template's placeholders in a, b, c, d order. For example,
            // the template "y=%sx+%s" with fields 2, 3, 0 and 0 gives "y=2x+3", and String.format
            // ignores the trailing unused values.
            data.putExtra("hs", String.format(resources.getStringArray(R.array.hs_templates)[position], *values.toTypedArray()))
            data.putExtra("color", color)
            // childpos goes back under the key childnum, and HsActivity passes it into the new
            // Hsmodel.
            data.putExtra("childnum", intent.getIntExtra("childpos", 0))
            keys.forEachIndexed { i, key -> data.putExtra(key, values[i]) }
            data.putExtra("pos", position)
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
