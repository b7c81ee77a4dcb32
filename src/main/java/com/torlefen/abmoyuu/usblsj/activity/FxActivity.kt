/*
 * Shows as a vertical list every mipmap image whose name is the "Name" extra followed by a
 * two-digit counter starting at 01. init checks the extra and sets up the adapter. loadIcons then
 * scans resource names on a worker thread and hands the ids back on the UI thread, where they
 * replace the adapter's data.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class FxActivity : BaseActivity() {

    /**
     * Each item is a drawable resource id, shown in iv_item.
     */
    class IconAdapter(layoutResId: Int) :
        BaseQuickAdapter<Int, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setImageResource(R.id.iv_item,  item)
        }
    }

    companion object {
        /**
         * Does nothing when context is null; the name goes under "Name", the key init reads.
         */
        fun start(context: Context?, name: String) {
            context?.let {
                context.startActivity<FxActivity>("Name" to name)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fx

    private fun loadIcons(name: String, callback: (ArrayList<Int>) -> Unit) {
        val icons = ArrayList<Int>()
        thread {
            val resources: Resources = resources
            // Collects the mipmaps name01, name02, ... up to the first one that does not exist
            var i = 1
            while (true) {
                // %02d pads the counter to two digits: for name "ab", i = 3 gives "ab03" and i =
                // 12 gives "ab12".
                val resourceName = String.format(name + "%02d", i)
                val resourceId: Int =
                    resources.getIdentifier(resourceName, "mipmap", this@FxActivity.packageName)
                // getIdentifier returns 0 for an unknown name, so a gap in the numbering ends the
                // scan: ab01, ab02, ab04 yields only two ids.
                if (resourceId == 0) {
                    break
                }
                icons.add(resourceId)
                i++
            }
            // The adapter must be updated on the main thread, so the callback is posted there.
            runOnUiThread {
                callback(icons)
            }
        }
    }

    override fun init() {
        val name = intent.getStringExtra("Name")
        // Without a name there is nothing to look up, so the screen closes at once.
        if (name.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("公式")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }

        val adapter = IconAdapter(R.layout.item_fx)
        findViewById<RecyclerView>(ViewIds.recycler_fx).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(ViewIds.recycler_fx).adapter = adapter
        loadIcons(name){
            adapter.setNewInstance(it)
        }
    }

}
