/*
 * Base for the shape calculator screens. The Launcher picks a subclass from a BtnModel's image
 * resource and passes the model as the "Model" extra. init reads that extra back: it closes the
 * screen when the extra is missing and otherwise builds the top bar from it. Subclasses attach
 * unit pickers to their unit labels; each picker shows a list popup and writes the chosen entry
 * into the label. Both popup methods store the shown popup in one shared field, which the item
 * listener dismisses when a row is tapped.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.activity.FxActivity
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.BtnModel
import com.torlefen.abmoyuu.usblsj.entity.ScaleUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.jetbrains.anko.startActivity

abstract class BaseCalcActivity : BaseActivity() {
    /**
     * Set only in init from the intent extra. initTopBar and the fx button click both read it, so
     * neither may run before init has assigned it.
     */
    private lateinit var homeModel: BtnModel
    /**
     * Holds the most recently shown unit popup. Each item listener dismisses whatever this field
     * refers to at tap time, so a second popup opened before a tap replaces the first here.
     */
    private lateinit var popup: QMUIPopup

    companion object Launcher {
        /**
         * Does nothing for a null context. The model is sent under the key "Model", the same key
         * init reads. An img value that matches none of the listed icons starts no screen.
         */
        fun launch(context: Context?, model: BtnModel) {
            if (null == context) return
            when (model.img) {
                R.mipmap.icon01 -> context.startActivity<TriangleActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon02 -> context.startActivity<RightTriangleActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon03 -> context.startActivity<RectangleActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon04 -> context.startActivity<CircularArcActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon05 -> context.startActivity<CircularActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon06 -> context.startActivity<RegularPolygonActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon07 -> context.startActivity<ParallelogramActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon08 -> context.startActivity<EllipseActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon09 -> context.startActivity<TrapezoidActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon10 -> context.startActivity<DiamondActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon11 -> context.startActivity<RingActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon12 -> context.startActivity<ArbitraryQuadrilateralActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon13 -> context.startActivity<CuboidActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon14 -> context.startActivity<CubeActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon15 -> context.startActivity<CylinderActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon16 -> context.startActivity<CircularConeActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon17 -> context.startActivity<PyramidActivity>(
                    Pair("Model", model)
                )
                R.mipmap.icon18 -> context.startActivity<WedgeActivity>(
                    Pair("Model", model)
                )
            }
        }
    }

    override fun init() {
        val model = intent.getSerializableExtra("Model")
        // With no extra, the screen finishes and returns before initTopBar, so homeModel stays
        // unassigned. A subclass that calls super.init() still runs its own code after this
        // returns.
        if (null == model) {
            finish()
            return
        }
        // The cast throws if the extra is a Serializable of some other type.
        homeModel = model as BtnModel
        initTopBar()
    }

    /** The calc buttons call this; each screen overrides it with its calculation. */
    open fun calculate() {}

    private fun initTopBar() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle(homeModel.name)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The right button opens FxActivity with this screen's fxName, and homeModel is read at
        // the moment the button is pressed.
        topBar.addRightImageButton(R.mipmap.ic_calc_fx, R.id.top_bar_right_image).setOnClickListener {
            FxActivity.start(context, homeModel.fxName)
        }
    }

    /**
     * Gives each label a click listener that opens the plain length-unit list anchored on that
     * label, so tapping a row replaces the label's text with that unit.
     */
    protected fun setupUnitClicks(vararg textViews: TextView) {
        for (textView in textViews) {
            textView.setOnClickListener { showUnitM(textView) }
        }
    }

    /**
     * sqr chooses the list: 1 gives square units, 2 gives cube units, and 0 or any other value
     * gives the plain length units. For example, showUnitM(label, 2) lists ScaleUtils.unitCubeM,
     * and tapping row 3 puts unitCubeM[3] into label.
     */
    protected fun showUnitM(textView: TextView, sqr: Int = 0) {
        val unitArray =
            if (sqr == 1) ScaleUtils.unitSquareM else if (sqr == 2) ScaleUtils.unitCubeM else ScaleUtils.unitM
        // The adapter and the listener share unitArray, so the tapped row index maps straight back
        // to the displayed string.
        val adapter = ArrayAdapter(context, R.layout.item_calc_unit, unitArray)
        val listPopup = QMUIPopups.listPopup(
            context, QMUIDisplayHelper.dp2px(context, 55), QMUIDisplayHelper.dp2px(
                context,
                140
            ), adapter, AdapterView.OnItemClickListener { _, _, index, _ ->
                popup.dismiss()
                textView.text = unitArray[index]
            })
        listPopup.skinManager(QMUISkinManager.defaultInstance(context))
        listPopup.edgeProtection(QMUIDisplayHelper.dp2px(context, 5))
        listPopup.offsetYIfBottom(-QMUIDisplayHelper.dp2px(context, 12))
        listPopup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
        listPopup.shadow(true)
        listPopup.arrow(false)
        listPopup.borderWidth(0)
        // Stores the returned popup in the shared field; this is the popup the item listener
        // dismisses.
        popup = listPopup.show(textView)
    }

    /**
     * Works like showUnitM but over the degree unit list, and a pick also switches which input
     * widgets are shown.
     */
    protected fun showExtendedUnitPopup(
        textView: TextView,
        edit: EditText,
        layout1: LinearLayout,
        layout2: LinearLayout,
        layout3: LinearLayout
    ) {
        val unitArray = ScaleUtils.unitDegree
        val adapter = ArrayAdapter(context, R.layout.item_calc_unit, unitArray)
        val listPopup = QMUIPopups.listPopup(
            context, QMUIDisplayHelper.dp2px(context, 55), QMUIDisplayHelper.dp2px(
                context,
                140
            ), adapter, AdapterView.OnItemClickListener { _, _, index, _ ->
                popup.dismiss()
                textView.text = unitArray[index]
                // Row 2 hides the single EditText and shows the three layouts instead. Every other
                // row restores the EditText and hides all three layouts, so after each pick the
                // visible inputs match the picked row.
                if (index == 2) {
                    edit.visibility = View.GONE
                    layout1.visibility = View.VISIBLE
                    layout2.visibility = View.VISIBLE
                    layout3.visibility = View.VISIBLE
                } else {
                    edit.visibility = View.VISIBLE
                    layout1.visibility = View.GONE
                    layout2.visibility = View.GONE
                    layout3.visibility = View.GONE
                }
            })
        listPopup.skinManager(QMUISkinManager.defaultInstance(context))
        listPopup.edgeProtection(QMUIDisplayHelper.dp2px(context, 5))
        listPopup.offsetYIfBottom(-QMUIDisplayHelper.dp2px(context, 12))
        listPopup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
        listPopup.shadow(true)
        listPopup.arrow(false)
        listPopup.borderWidth(0)
        popup = listPopup.show(textView)
    }
}
