// Stands in for the view properties that the Kotlin Android Extensions plugin would generate from
// res/layout/activity_calc_ellipse.xml (package kotlinx.android.synthetic.main.activity_calc_ellipse):
// one Activity extension property per view id that the screen uses, typed as in the layout.
package kotlinx.android.synthetic.main.activity_calc_ellipse

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torlefen.abmoyuu.usblsj.R

val Activity.topbar: QMUITopBarLayout
    get() = findViewById(R.id.topbar)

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

val Activity.ll2: LinearLayout
    get() = findViewById(R.id.ll2)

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

val Activity.topbarMenu2: QMUIAlphaImageButton
    get() = findViewById(R.id.topbarMenu2)

val Activity.topbarMenu1: QMUIAlphaImageButton
    get() = findViewById(R.id.topbarMenu1)
