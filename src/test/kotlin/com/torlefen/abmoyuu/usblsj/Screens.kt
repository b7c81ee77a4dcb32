package com.torlefen.abmoyuu.usblsj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: drive a screen as a user would. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

@Suppress("UNCHECKED_CAST")
fun <T : Activity> start(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** The screen that [from] started last, started for real. */
fun <T : Activity> next(from: Activity): T = start(shadowOf(from).nextStartedActivity)

fun Activity.type(vararg values: Pair<Int, String>) = values.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int): Boolean = findViewById<View>(id).visibility == View.VISIBLE

/** Opens the unit popup of label [id] and picks row [index]. */
fun Activity.pickUnit(id: Int, index: Int) {
    click(id)
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.descendants().filterIsInstance<ListView>().first()
    list.performItemClick(list, index, index.toLong())
    idle()
}

/** Picks row [index] of the menu dialog shown last. */
fun pickMenuItem(index: Int) {
    ShadowDialog.getLatestDialog().window!!.decorView.descendants().filterIsInstance<QMUIDialogMenuItemView>().elementAt(index).performClick()
    idle()
}

/** Row [position] of list [id], after laying the screen out so that rows exist. */
fun Activity.row(id: Int, position: Int): View {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    return findViewById<androidx.recyclerview.widget.RecyclerView>(id).findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.tap(id: Int = View.NO_ID) {
    (if (id == View.NO_ID) this else findViewById(id)).performClick()
    idle()
}

fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is android.view.ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}
