/*
 * Shows a titled, read-only list built from a file path passed in the launching intent, with copy
 * and share buttons on each row. The top bar takes the "title" extra, FileLoader.load turns the
 * "path" extra into rows for HomeAdapter, and clicks on qib1 or qib2 hand that row's item to
 * CopyUtil or ShareUtil.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.ViewIds
import com.torlefen.abmoyuu.usblsj.adapter.HomeAdapter
import com.torlefen.abmoyuu.usblsj.base.BaseActivity
import com.torlefen.abmoyuu.usblsj.util.CopyUtil
import com.torlefen.abmoyuu.usblsj.util.FileLoader
import com.torlefen.abmoyuu.usblsj.util.ShareUtil
import com.torlefen.abmoyuu.usblsj.view.SlideRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class OtherActivity : BaseActivity() {
  private lateinit var homeAdapter: HomeAdapter

  override fun init() {
    var title = intent.getStringExtra("title")
    var path = intent.getStringExtra("path")
    val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
    topBar.setTitle(title)
    topBar.addLeftBackImageButton().setOnClickListener { this.finish() }
    findViewById<SlideRecyclerView>(ViewIds.recyclerHome).apply {
      layoutManager = LinearLayoutManager(mContext)

      homeAdapter = HomeAdapter()

      // Child click events only fire for ids registered here, so a new row button needs its id
      // added here before the when below can see it.
      homeAdapter.addChildClickViewIds(R.id.qib1, R.id.qib2)
      homeAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
          when (view.id) {
            R.id.qib1 -> {
              CopyUtil.copy(homeAdapter.getItem(i))
            }

            R.id.qib2 -> {
              ShareUtil.share(activityContext, homeAdapter.getItem(i))
            }
          }
        }
      })
      // Inside apply this findViewById runs on the SlideRecyclerView itself, which matches its own
      // id, so the adapter is set on the same list.
      findViewById<RecyclerView>(ViewIds.recyclerHome).adapter = homeAdapter
    }


    homeAdapter.setNewInstance(FileLoader.load(path))
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_other
  }
}
