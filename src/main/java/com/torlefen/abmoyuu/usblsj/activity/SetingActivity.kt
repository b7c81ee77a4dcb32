/*
 * Edits display settings kept in the "LuckyPrivacy" SharedPreferences file: two switches (gsxs,
 * dygxs), two numeric sizes (xzdx, yzdx) and a line thickness (xtdx). init copies the stored
 * values, or their defaults, into the checkboxes and text views. onBtnClick dispatches on the
 * clicked view's id and writes each change back with apply() as soon as it is made. When the
 * screen pauses, a RefshEvent is posted on the default EventBus, after all edits are already in
 * the preferences.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.RefshEvent
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class SetingActivity : BaseActivity() {
  lateinit var prefs: SharedPreferences
  @SuppressLint("SetTextI18n")
  override fun init() {
    val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)

    topBar.addLeftBackImageButton().setOnClickListener { finish() }
    topBar.setTitle("设置")

    prefs = activityContext.getSharedPreferences("LuckyPrivacy", MODE_PRIVATE);
    findViewById<CheckBox>(ViewIds.checkbox1).isChecked = prefs.getBoolean("gsxs", true) == true
    findViewById<CheckBox>(ViewIds.checkbox2).isChecked = prefs.getBoolean("dygxs", true) == true

    findViewById<TextView>(ViewIds.yzdxText).text = prefs.getFloat("yzdx", 1f).toString()

    findViewById<TextView>(ViewIds.xzdxText).text = prefs.getFloat("xzdx", 1f).toString()


    Log.i("89892", "onBtnClick: ${prefs.getFloat("yzdx", 1f)}")
    Log.i("89892", "onBtnClick: ${prefs.getFloat("xzdx", 1f)}")

  // Thickness is stored as 2, 4 or 6; any other stored value leaves the text as the layout set it.
  when(prefs.getInt("xtdx", 2)){
    2->{
      findViewById<TextView>(ViewIds.thicknessText).text = "细"
    }
    4->{
      findViewById<TextView>(ViewIds.thicknessText).text = "中"
    }
    6->{
      findViewById<TextView>(ViewIds.thicknessText).text = "粗"
    }
  }

  }

  fun onBtnClick(view: View) {
    when (view.id) {
      // Tapping the row flips the checkbox in code and then saves the new state.
      R.id.bg1 -> {
        findViewById<CheckBox>(ViewIds.checkbox1).isChecked =
          !findViewById<CheckBox>(ViewIds.checkbox1).isChecked
        prefs.edit().putBoolean("gsxs", findViewById<CheckBox>(ViewIds.checkbox1).isChecked).apply()

      }

      R.id.bg2 -> {
        findViewById<CheckBox>(ViewIds.checkbox2).isChecked =
          !findViewById<CheckBox>(ViewIds.checkbox2).isChecked

     Log.i("589891", "onBtnClick: ${findViewById<CheckBox>(ViewIds.checkbox2).isChecked}")

        prefs.edit().putBoolean("dygxs", findViewById<CheckBox>(ViewIds.checkbox2).isChecked).apply()
      }

      R.id.bg3->{
        val items = arrayOf("细", "中", "粗")
        val builder = QMUIDialog.MenuDialogBuilder(this)
        builder.addItems(items) { dialog, which ->
          findViewById<TextView>(ViewIds.thicknessText).text = items[which].toString()
          dialog.dismiss()
          // The menu index maps to thickness as (index+1)*2: 细 at 0 gives 2, 中 at 1 gives 4, 粗 at
          // 2 gives 6, which are the values init reads back.
          prefs.edit().putInt("xtdx",(which+1)*2).apply()

        }
        builder.show()
      }
      R.id.bg4->{
        val pd = NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->

          findViewById<TextView>(ViewIds.xzdxText).text =newVal.toString()+""
          // The picked integer is stored as a float, so choosing 5 shows "5" now but "5.0" the
          // next time init formats the saved value.
          prefs.edit().putFloat("xzdx",newVal.toFloat()).apply()
          Log.i("89892", "onBtnClick: ${newVal.toFloat()}")
        }
        val npd = f.a.a.a(
         this,pd,
          10000,
          1,
          1,
        )
        npd.a(1)
        npd.show()

      }
      R.id.bg5->{
        val pd = NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->

          findViewById<TextView>(ViewIds.yzdxText).text =newVal.toString()+""
          prefs.edit().putFloat("yzdx",newVal.toFloat()).apply()
          Log.i("89892", "onBtnClick: ${newVal.toFloat()}")
        }
        val npd = f.a.a.a(
          this,pd,
          1000,
          1,
          1,
        )
        npd.a(1)
        npd.show()

      }
      // A direct tap has already toggled the checkbox, so these branches only save its current
      // state without inverting it.
      R.id.checkbox2->{
        Log.i("589891", "onBtnClick: ${findViewById<CheckBox>(ViewIds.checkbox2).isChecked}")

        prefs.edit().putBoolean("dygxs", findViewById<CheckBox>(ViewIds.checkbox2).isChecked).apply()
      }
      R.id.checkbox1->{    prefs.edit().putBoolean("gsxs", findViewById<CheckBox>(ViewIds.checkbox1).isChecked).apply()}
    }
  }

  /**
   * The event is posted on every pause, whether or not any setting changed.
   */
  override fun onPause() {
    super.onPause()
    org.greenrobot.eventbus.EventBus.getDefault().post(RefshEvent())
  }
  override fun getLayoutId(): Int {
    return R.layout.activity_setinghs
  }
}
