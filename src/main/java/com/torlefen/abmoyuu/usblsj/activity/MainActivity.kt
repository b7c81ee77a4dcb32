/*
 * Builds one grid cell per icon from three parallel sources indexed by position: calc_names, the
 * icon ids and calc_fx_names. Both string arrays need at least 18 entries, or building the list
 * throws. Tapping a cell hands that cell's BtnModel to BaseCalcActivity.launch. The three buttons
 * below open the function screen, the settings and the formula text screen.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.activity.calc.BaseCalcActivity
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.BtnModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/** The start screen: the shape calculators, then the function screen, the settings and the formula list. */
class MainActivity : BaseActivity() {

    /**
     * Binds only the icon and name into each item_main cell; the click handling is attached to the
     * adapter in init.
     */
    class BtnAdapter : BaseQuickAdapter<BtnModel, BaseViewHolder>(R.layout.item_main) {
        override fun convert(holder: BaseViewHolder, item: BtnModel) {
            holder.setImageResource(R.id.iv_icon, item.img)
            holder.setText(R.id.tv_name, item.name)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(getString(R.string.app_name))
        val names = resources.getStringArray(R.array.calc_names)
        val fxNames = resources.getStringArray(R.array.calc_fx_names)
        val icons = intArrayOf(
            R.mipmap.icon01, R.mipmap.icon02, R.mipmap.icon03, R.mipmap.icon04, R.mipmap.icon05, R.mipmap.icon06,
            R.mipmap.icon07, R.mipmap.icon08, R.mipmap.icon09, R.mipmap.icon10, R.mipmap.icon11, R.mipmap.icon12,
            R.mipmap.icon13, R.mipmap.icon14, R.mipmap.icon15, R.mipmap.icon16, R.mipmap.icon17, R.mipmap.icon18
        )
        val adapter = BtnAdapter()
        adapter.setOnItemClickListener { _, _, position -> BaseCalcActivity.launch(this, adapter.getItem(position)) }
        // The count comes from icons, so there are 18 cells. For example, cell 0 gets names[0],
        // R.mipmap.icon01 and fxNames[0].
        adapter.setNewInstance(MutableList(icons.size) { BtnModel(names[it], icons[it], fxNames[it]) })
        findViewById<RecyclerView>(ViewIds.rv_main).apply {
            // With three columns, the 18 cells fill six rows.
            layoutManager = GridLayoutManager(mContext, 3)
            this.adapter = adapter
        }
        findViewById<View>(ViewIds.btn_hs).setOnClickListener { startActivity<HsActivity>() }
        findViewById<View>(ViewIds.btn_setting).setOnClickListener { startActivity<SetingActivity>() }
        findViewById<View>(ViewIds.btn_other).setOnClickListener {
            // Passes the screen title and the file name formulas.txt as extras under the keys
            // title and path.
            startActivity<OtherActivity>("title" to getString(R.string.formulas_title), "path" to "formulas.txt")
        }
    }
}
