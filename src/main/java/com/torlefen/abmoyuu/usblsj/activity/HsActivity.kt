/*
 * Keeps the function list in models and shows it through an EditAdapter that starts with check
 * mode off. Three launchers are registered in init, which runs during onCreate as the activity
 * result API requires. An added function is appended, saved functions are appended as a batch, and
 * the list returned by EdithsActivity replaces models outright. The delete, edit and store buttons
 * each send the whole current list, differing only in the type extra.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * The function screen: holds the current functions while it is open. Adds new ones through
 * AddhsActivity and saved ones through SavehsActivity; deletes, edits and stores them through
 * EdithsActivity, whose returned list replaces this one.
 */
class HsActivity : BaseActivity() {
    /**
     * This is a var because an edit result swaps in a new list object, which must then be handed
     * to the adapter again.
     */
    private var models = ArrayList<Hsmodel>()

    override fun getLayoutId(): Int = R.layout.activity_hs

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("函数")
        val adapter = EditAdapter(false)
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(activityContext)
            this.adapter = adapter
        }
        // setNewInstance gives the adapter this list object itself, so the later add and addAll
        // calls show up after notifyDataSetChanged without setting the list again.
        adapter.setNewInstance(models)

        val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) result.data?.apply {
                // A missing colour falls back to white, and pos and childnum fall back to 0.
                models.add(Hsmodel(getIntExtra("pos", 0), getIntExtra("childnum", 0), getIntExtra("color", Color.parseColor("#ffffff")),
                    getStringExtra("hs"), getStringExtra("a"), getStringExtra("b"), getStringExtra("c"), getStringExtra("d")))
                adapter.notifyDataSetChanged()
            }
        }
        val savedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) result.data?.getParcelableArrayListExtra<Hsmodel>("models")?.let {
                models.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) result.data?.getParcelableArrayListExtra<Hsmodel>("models")?.let {
                // Replacing instead of merging means that items removed in EdithsActivity also
                // vanish here. setNewInstance must follow, or the adapter keeps drawing the old
                // list object.
                models = it
                adapter.setNewInstance(models)
            }
        }

        findViewById<View>(ViewIds.btn_add).setOnClickListener {
            // which is the index into hs_names, and AddhsActivity uses that same index for its
            // title and its template.
            QMUIDialog.MenuDialogBuilder(this).addItems(resources.getStringArray(R.array.hs_names)) { dialog, which ->
                dialog.dismiss()
                addLauncher.launch(Intent(mActivity, AddhsActivity::class.java).putExtra("position", which))
            }.show()
        }
        findViewById<View>(ViewIds.btn_saved).setOnClickListener {
            savedLauncher.launch(Intent(mActivity, SavehsActivity::class.java))
        }
        // 删除, 编辑 and 存储 open EdithsActivity with type 1, 2 and 3.
        intArrayOf(ViewIds.btn_delete, ViewIds.btn_edit, ViewIds.btn_store).forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener {
                // The current list goes along on every tap, so EdithsActivity also sees functions
                // added since this screen opened.
                editLauncher.launch(Intent(mActivity, EdithsActivity::class.java).putExtra("type", i + 1).putParcelableArrayListExtra("models", models))
            }
        }
    }
}
