package com.torlefen.abmoyuu.usblsj.adapter

import com.torlefen.abmoyuu.usblsj.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Text rows, each with a copy (qib1) and a share (qib2) button. */
class HomeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
