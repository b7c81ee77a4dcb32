/*
 * Lists every Hsmodel stored through LitePal so the user can pick some and return them to the
 * caller. Rows go into an EditAdapter switched to edit mode, where both row taps and taps on
 * qin_del call selectItem. The add button packs selectedItems into the result intent with
 * RESULT_OK and closes the screen.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.litepal.LitePal

class SavehsActivity : BaseActivity() {
  private var models = ArrayList<Hsmodel>()
  @SuppressLint("SetTextI18n")
  override fun init() {
    val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
    topBar.addLeftBackImageButton().setOnClickListener { finish() }
    topBar.setTitle("保存的函数")
    models= LitePal.findAll(Hsmodel::class.java) as ArrayList<Hsmodel>
    val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)

    recyclerView.layoutManager = LinearLayoutManager(activityContext)
    val editAdapter = EditAdapter(false)
    recyclerView.adapter = editAdapter
    editAdapter.setOnItemClickListener(ItemSelectListener(editAdapter))
    editAdapter.addChildClickViewIds(R.id.qin_del)
    editAdapter.setOnItemChildClickListener(ItemClickListener(editAdapter))
    editAdapter.setNewInstance(models)
    // Both listeners read isEditMode at click time, so setting it after wiring them is enough;
    // without it every tap would be ignored.
    editAdapter.isEditMode = true
    val addButton = findViewById<QMUIAlphaImageButton>(ViewIds.addButton)
    addButton.setImageResource(R.mipmap.hs_add)

    val deleteButton = findViewById<QMUIAlphaImageButton>(ViewIds.deleteButton)
    deleteButton.setOnClickListener(DeleteClickListener(editAdapter))
    addButton.setOnClickListener {
      // This replaces the activity's own intent property with a fresh Intent that is used only as
      // the result.
      intent = Intent()
      intent.putParcelableArrayListExtra("models",editAdapter.selectedItems )
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_save_hs
  }
}
