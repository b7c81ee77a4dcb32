// Stand-in for the BaseRecyclerViewAdapterHelper adapter under its obfuscated name, as this app
// calls it: the same class as BaseQuickAdapter.
package com.chad.library.a.a

import com.chad.library.adapter.base.BaseQuickAdapter

typealias a<T, VH> = BaseQuickAdapter<T, VH>
