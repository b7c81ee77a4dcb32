/*
 * Subclasses supply the layout id and init. onCreate sets the layout before calling init, so
 * findViewById already works inside init. The four context getters all return the activity itself,
 * and showMessage shows a short toast using the top bar's context.
 */
package com.torlefen.abmoyuu.usblsj.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/** Sets the screen's layout, then hands over to init(). */
abstract class BaseActivity : AppCompatActivity() {
    val mActivity: Activity get() = this
    val mContext: Context get() = this
    val activityContext: Context get() = this
    val context: Context get() = this

    abstract fun getLayoutId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()
    }

    fun showMessage(topBar: QMUITopBarLayout, text: String) {
        Toast.makeText(topBar.context, text, Toast.LENGTH_SHORT).show()
    }
}
