// Stands in for the view properties that the Kotlin Android Extensions plugin would generate from
// res/layout/activity_calc_trapezoid.xml (package kotlinx.android.synthetic.main.activity_calc_trapezoid):
// one Activity extension property per view id that the screen uses, typed as in the layout.
package kotlinx.android.synthetic.main.activity_calc_trapezoid

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torlefen.abmoyuu.usblsj.R

/**
 * Each property here calls findViewById on every read, whereas the plugin's generated code in an
 * Activity compiled with it caches each view in a per-activity map after the first lookup.
 */
val Activity.topbar: QMUITopBarLayout
    get() = findViewById(R.id.topbar)

val Activity.rg_calc_type: RadioGroup
    get() = findViewById(R.id.rg_calc_type)

val Activity.ll1: LinearLayout
    get() = findViewById(R.id.ll1)

val Activity.et_input_value1: EditText
    get() = findViewById(R.id.et_input_value1)

val Activity.qtv_input_unit1: QMUIAlphaTextView
    get() = findViewById(R.id.qtv_input_unit1)

val Activity.et_input_value2: EditText
    get() = findViewById(R.id.et_input_value2)

val Activity.qtv_input_unit2: QMUIAlphaTextView
    get() = findViewById(R.id.qtv_input_unit2)

val Activity.et_input_value3: EditText
    get() = findViewById(R.id.et_input_value3)

val Activity.qtv_input_unit3: QMUIAlphaTextView
    get() = findViewById(R.id.qtv_input_unit3)

val Activity.ll2: LinearLayout
    get() = findViewById(R.id.ll2)

val Activity.ll_type_out1: LinearLayout
    get() = findViewById(R.id.ll_type_out1)

val Activity.ll_type_out2: LinearLayout
    get() = findViewById(R.id.ll_type_out2)

val Activity.tv_result1: TextView
    get() = findViewById(R.id.tv_result1)

val Activity.tv_out1: TextView
    get() = findViewById(R.id.tv_out1)

val Activity.tv_result2: TextView
    get() = findViewById(R.id.tv_result2)

val Activity.tv_out2: TextView
    get() = findViewById(R.id.tv_out2)

val Activity.tv_result3: TextView
    get() = findViewById(R.id.tv_result3)

val Activity.tv_out3: TextView
    get() = findViewById(R.id.tv_out3)

val Activity.tb_layout_left: QMUIAlphaImageButton
    get() = findViewById(R.id.tb_layout_left)

val Activity.tb_layout_top: QMUIAlphaImageButton
    get() = findViewById(R.id.tb_layout_top)
