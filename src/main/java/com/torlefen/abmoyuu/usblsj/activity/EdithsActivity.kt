/*
 * Shows the Hsmodel list passed in under "models" and, depending on the "type" extra, lets the
 * user check rows to delete or save them, or open one row in AddhsActivity to edit it. Each path
 * that ends the screen through its own buttons or the edit result sends the list back to the
 * caller with result code -1 (RESULT_OK) before finish(). For editing, the tapped row's index goes
 * into selectedPosition before the launch, and the result callback replaces that index, so a row
 * click must come before a result; the index survives recreation through the saved instance state.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.torlefen.abmoyuu.usblsj.view.OnClickpostionListener
import com.torlefen.abmoyuu.usblsj.view.SaveDialog
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class EdithsActivity : BaseActivity() {
    /**
     * Mode read from the "type" extra: 1 and 3 open in check mode, for delete and save; 2 opens
     * rows for editing; 0, the default, matches no branch in init.
     */
    private var type: Int = 0
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Index of the row being edited; stays -1 until a row is clicked in type 2.
     */
    private var selectedPosition: Int = -1
    /**
     * The list handed back as the result; the edit result and the delete branch both change it.
     */
    private var models: ArrayList<Hsmodel> = arrayListOf()

    /**
     * A row click toggles that row's checked state only while the adapter is in check mode;
     * otherwise the click does nothing.
     */
    class CheckItemListener(private val editAdapter: EditAdapter) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            if (editAdapter.isCheckMode()) {
                editAdapter.toggleCheck(editAdapter.data[i])
            }
        }
    }

    /**
     * Select-all handler that passes the adapter's whole data list to checkAll.
     */
    class DataClickListener(private val editAdapter: EditAdapter) : View.OnClickListener {
        override fun onClick(view: View) {
            editAdapter.checkAll(editAdapter.data);
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_hs

    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("函数")

        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // selectedPosition was set by the row click just before launch (and is kept
                    // across recreation), so the returned model replaces that row in place.
                    result.data?.apply {
                        val hs = getStringExtra("hs")
                        val color = getIntExtra("color", Color.parseColor("#ffffff"))
                        val childnum = getIntExtra("childnum", 0)
                        val a = getStringExtra("a")
                        val b = getStringExtra("b")
                        val c = getStringExtra("c")
                        val d = getStringExtra("d")
                        // The stored model takes this returned "pos" as its first field;
                        // selectedPosition only picks which row is replaced.
                        val position = getIntExtra("pos", 0)
                        Log.i("8989", "addhs: ${Hsmodel(selectedPosition,childnum,color,hs,a ,b,c,d)}")
                        // Removing and then inserting at the same index keeps the list order, so 2
                        // in a five-row list replaces the third row; selectedPosition must be a
                        // valid index here.
                        models.removeAt(selectedPosition)
                        models.add(selectedPosition, Hsmodel(position,childnum,color,hs,a ,b,c,d))
                        val intent1 = Intent()
                        intent1.putParcelableArrayListExtra("models", models);
                        // The caller receives the whole list, not just the edited row.
                        setResult(-1, intent1)
                        finish()
                    }
                }
            }
        type = intent.getIntExtra("type", 0)
        // The cast fails if the caller supplied no "models", so this screen needs that extra.
        models = intent.getParcelableArrayListExtra<Hsmodel>("models") as ArrayList<Hsmodel>
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(mActivity)
        val adapter = EditAdapter(false)
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter

        adapter.setOnItemClickListener(CheckItemListener(adapter))
        // Only clicks on the qin_del view inside a row reach the child listener below.
        adapter.addChildClickViewIds(R.id.qin_del)
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            if (adapter.isCheckMode()) {
                adapter.toggleCheck(adapter.data[position])
            }
            // In edit mode the tapped row's fields go to AddhsActivity; its pos travels as
            // "position" and its childpos as "childpos".
            if (type == 2) {
                selectedPosition = position
                val intent = Intent(mActivity, AddhsActivity::class.java)
                intent.putExtra("a", adapter.getItem(position).a)
                intent.putExtra("b", adapter.getItem(position).b)
                intent.putExtra("c", adapter.getItem(position).c)
                intent.putExtra("d", adapter.getItem(position).d)
                intent.putExtra("position", adapter.getItem(position).pos)
                intent.putExtra("childpos", adapter.getItem(position).childpos)
                resultLauncher?.launch(intent)
            }
        }
        adapter.setNewInstance(models)

        when (type) {
            1 -> {
                adapter.setCheckMode(true)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib2).setImageResource(R.mipmap.hs_del);
            }
            2 -> {
                adapter.setCheckMode(false)
                // Edit mode offers neither select-all nor the dialog, so both buttons are hidden;
                // the screen ends through the edit result or the back button.
                findViewById<QMUIAlphaImageButton>(ViewIds.qib2).visibility = View.GONE;
                findViewById<QMUIAlphaImageButton>(ViewIds.qib1).visibility = View.GONE;
            }
            3 -> {
                adapter.setCheckMode(true)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib2).setImageResource(R.mipmap.hs_save);
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib1).setOnClickListener(DataClickListener(adapter));

        findViewById<QMUIAlphaImageButton>(ViewIds.qib2).setOnClickListener {
            // The dialog is given the current type, and the position it reports decides below
            // whether checked rows are deleted or saved.
            SaveDialog.show(mActivity, type, object : OnClickpostionListener {
                override fun onPostionClick(position: Int) {
                    // 1 removes the checked models, anything else saves them
                    if (position ==1){
                        // ArrayList.remove works by equality, so each checked item drops the first
                        // model equal to it.
                        for (item in adapter.checkdata) {
                            models.remove(item)
                        }
                        Toast.makeText(this@EdithsActivity, "删除成功", Toast.LENGTH_SHORT).show()
                        adapter.notifyDataSetChanged();
                        // Replaces the activity's own intent with a fresh one that carries the
                        // result.
                        this@EdithsActivity.intent = Intent()
                        this@EdithsActivity.intent.putParcelableArrayListExtra("models", models);
                        this@EdithsActivity.setResult(-1, this@EdithsActivity.intent);
                        this@EdithsActivity.finish()
                    }else {
                        for (hs in adapter.checkdata) {
                            // Saving leaves models unchanged, so the same list is returned.
                            hs.save()
                        }
                        Toast.makeText(this@EdithsActivity, "存储成功", Toast.LENGTH_SHORT).show()
                        adapter.notifyDataSetChanged();
                        this@EdithsActivity.intent = Intent()
                        this@EdithsActivity.intent.putParcelableArrayListExtra("models", models);
                        this@EdithsActivity.setResult(-1, this@EdithsActivity.intent);
                        this@EdithsActivity.finish()
                    }

                }
            })
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, a recreated activity would start again at -1, and removeAt in the result
        // callback would be given that index.
        outState.putInt("selectedPosition", selectedPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to -1 when the key is absent.
        selectedPosition = savedInstanceState.getInt("selectedPosition", -1)
    }
}
