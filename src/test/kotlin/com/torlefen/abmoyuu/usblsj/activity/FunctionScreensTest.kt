/*
 * Robolectric tests of the function screens: the function list, the editor that builds one
 * function, the edit screen whose mode comes from its type extra, the stored-function screen and
 * settings. Lists of Hsmodel travel as the parcelable "models" extra and are stored through
 * LitePal, so tests compare their hs texts. Robolectric does not hand results back between screens
 * by itself, so each request intent is peeked before next consumes it and then replayed through
 * answer or receiveResult. Settings are checked through shared preferences and the RefshEvent
 * posted on pause.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.widget.CheckBox
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.adapter.EditAdapter
import com.torlefen.abmoyuu.usblsj.click
import com.torlefen.abmoyuu.usblsj.descendants
import com.torlefen.abmoyuu.usblsj.entity.Hsmodel
import com.torlefen.abmoyuu.usblsj.entity.RefshEvent
import com.torlefen.abmoyuu.usblsj.idle
import com.torlefen.abmoyuu.usblsj.next
import com.torlefen.abmoyuu.usblsj.pickMenuItem
import com.torlefen.abmoyuu.usblsj.row
import com.torlefen.abmoyuu.usblsj.start
import com.torlefen.abmoyuu.usblsj.tap
import com.torlefen.abmoyuu.usblsj.text
import com.torlefen.abmoyuu.usblsj.type
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FunctionScreensTest {
    /**
     * A new list on each call, so one test's edits never change another list's expected values.
     */
    private fun functions() = arrayListOf(
        Hsmodel(0, 0, Color.RED, "y=1x+2", "1", "2"),
        Hsmodel(1, 3, Color.BLUE, "y=1x²+0x+1", "1", "0", "1"),
        Hsmodel(2, 0, Color.GREEN, "y=1sin(1x+0)+0", "1", "1", "0", "0")
    )

    /**
     * The tests use type 1 for deleting, 2 for editing and 3 for storing.
     */
    private fun editing(type: Int, models: ArrayList<Hsmodel>) =
        Intent(RuntimeEnvironment.getApplication(), EdithsActivity::class.java).putExtra("type", type).putParcelableArrayListExtra("models", models)

    private fun edit(type: Int, models: ArrayList<Hsmodel>): EdithsActivity = start(editing(type, models))

    /**
     * Presses yes on the latest dialog, which is the confirmation asked before deleting or
     * storing.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Fails unless the screen set RESULT_OK, then maps the returned models to their texts.
     */
    private fun Activity.returned(): List<String?> {
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getParcelableArrayListExtra<Hsmodel>("models")!!.map { it.hs }
    }

    private fun stored() = LitePal.findAll(Hsmodel::class.java).map { it.hs }

    /** Hands the result of [screen], started with [request], back to this screen. */
    private fun Activity.answer(request: Intent, screen: Activity) {
        // The request must be the intent that started the screen, or Robolectric cannot match it
        // to a pending request.
        shadowOf(this).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    @Test
    fun functionScreenAddsStoresReloadsEditsAndDeletesItsFunctions() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.btn_hs)
        val hs = next<HsActivity>(main)
        // Re-reads the adapter on each call, so it reflects every result handed back later.
        val rows = { (hs.findViewById<RecyclerView>(R.id.recyclerView).adapter as EditAdapter).data.map { it.hs } }
        // The request is peeked, not taken, so next can still start the same screen; both are
        // returned for a later answer.
        fun <T : Activity> Activity.open(id: Int): Pair<Intent, T> {
            click(id)
            return shadowOf(this).peekNextStartedActivity() to next(this)
        }

        hs.click(R.id.btn_add)
        pickMenuItem(0)
        idle()
        val addRequest = shadowOf(hs).peekNextStartedActivity()
        val adder = next<AddhsActivity>(hs)
        // The first menu row builds a line, so a=2, b=1 gives "y=2x+1".
        adder.type(R.id.et_a to "2", R.id.et_b to "1")
        adder.click(R.id.btn_ok)
        hs.answer(addRequest, adder)
        assertEquals(listOf("y=2x+1"), rows())

        val (storeRequest, store) = hs.open<EdithsActivity>(R.id.btn_store)
        // qib1 checks every row and qib2 asks to confirm storing them.
        store.click(R.id.qib1)
        store.click(R.id.qib2)
        confirm()
        hs.answer(storeRequest, store)
        assertEquals(listOf("y=2x+1"), stored())

        val (savedRequest, saved) = hs.open<SavehsActivity>(R.id.btn_saved)
        // Selecting the stored row and adding appends a copy to the list.
        saved.row(R.id.recyclerView, 0).tap()
        saved.click(R.id.addButton)
        hs.answer(savedRequest, saved)
        assertEquals(listOf("y=2x+1", "y=2x+1"), rows())

        val (editRequest, edit) = hs.open<EdithsActivity>(R.id.btn_edit)
        // In edit mode the row's qin_del button opens the editor for that row, so its result
        // replaces row 1 with a=3.
        edit.row(R.id.rv, 1).tap(R.id.qin_del)
        val editorRequest = shadowOf(edit).peekNextStartedActivity()
        val editor = next<AddhsActivity>(edit)
        editor.type(R.id.et_a to "3")
        editor.click(R.id.btn_ok)
        edit.answer(editorRequest, editor)
        // The editor's result goes back to the edit screen first and only then to the list.
        hs.answer(editRequest, edit)
        assertEquals(listOf("y=2x+1", "y=3x+1"), rows())

        val (deleteRequest, delete) = hs.open<EdithsActivity>(R.id.btn_delete)
        // Checks row 0 so that qib2 and the confirmation delete it.
        delete.row(R.id.rv, 0).tap()
        delete.click(R.id.qib2)
        confirm()
        hs.answer(deleteRequest, delete)
        assertEquals(listOf("y=3x+1"), rows())
    }

    @Test
    fun savedFunctionsReturnTheSelectedAndDeleteFromStorage() {
        // Saved first, so the stored-function screen lists all three.
        functions().forEach { it.save() }
        val saved = Robolectric.buildActivity(SavehsActivity::class.java).setup().get()
        saved.row(R.id.recyclerView, 0).tap()
        // Tapping qin_del also selects a row here, as both rows come back.
        saved.row(R.id.recyclerView, 2).tap(R.id.qin_del)
        saved.click(R.id.addButton)
        assertEquals(listOf("y=1x+2", "y=1sin(1x+0)+0"), saved.returned())

        val again = Robolectric.buildActivity(SavehsActivity::class.java).setup().get()
        // Deleting the selected row removes it from both storage and the list.
        again.row(R.id.recyclerView, 1).tap()
        again.click(R.id.deleteButton)
        assertEquals(listOf("y=1x+2", "y=1sin(1x+0)+0"), stored())
        assertEquals(2, again.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun editingDeletesTheCheckedRowsAfterConfirming() {
        val screen = edit(1, functions())
        screen.row(R.id.rv, 1).tap()
        // A second tap unchecks row 1, so only row 0 is deleted.
        screen.row(R.id.rv, 1).tap()
        screen.row(R.id.rv, 0).tap()
        screen.click(R.id.qib2)
        // Nothing finishes before the confirmation.
        assertFalse(screen.isFinishing)
        confirm()
        assertEquals(listOf("y=1x²+0x+1", "y=1sin(1x+0)+0"), screen.returned())
        // Deleting in this mode changes only the returned list, never storage.
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun storingChecksAllAndStoresThem() {
        val screen = edit(3, functions())
        // qib1 checks every row, so all three are stored and returned.
        screen.click(R.id.qib1)
        screen.click(R.id.qib2)
        confirm()
        assertEquals(functions().map { it.hs }, stored())
        assertEquals(functions().map { it.hs }, screen.returned())
    }

    @Test
    fun editingARowReplacesItWithTheEditedFunction() {
        val screen = edit(2, functions())
        screen.row(R.id.rv, 1).tap(R.id.qin_del)
        val request = shadowOf(screen).peekNextStartedActivity()
        val editor = next<AddhsActivity>(screen)
        // The editor starts filled with row 1's values; its c is "1".
        assertEquals("1", editor.text(R.id.et_c))
        editor.type(R.id.et_a to "2", R.id.et_b to "-3")
        editor.click(R.id.color2)
        editor.click(R.id.btn_ok)
        val result = shadowOf(editor).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The text is built from the typed values as they stand, so b=-3 gives "+-3x".
        assertEquals("y=2x²+-3x+1", result.getStringExtra("hs"))
        // childnum and pos carry the row's sub-kind and kind back with the text.
        assertEquals(3, result.getIntExtra("childnum", 0))
        assertEquals(1, result.getIntExtra("pos", 0))

        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result)
        idle()
        // Only the tapped row changes and the others keep their order.
        assertEquals(listOf("y=1x+2", "y=2x²+-3x+1", "y=1sin(1x+0)+0"), screen.returned())
        val edited = shadowOf(screen).resultIntent.getParcelableArrayListExtra<Hsmodel>("models")!![1]
        // color2 picks blue, stored with the replaced row.
        assertEquals(Color.BLUE, edited.color)
        assertEquals("-3", edited.b)

        // The screen is recreated between opening the editor and receiving its result; the edit
        // still lands on row 2, so the chosen row must survive recreation.
        val recreated = Robolectric.buildActivity(EdithsActivity::class.java, editing(2, functions())).setup()
        recreated.get().row(R.id.rv, 2).tap(R.id.qin_del)
        val requestCode = shadowOf(recreated.get()).peekNextStartedActivityForResult().requestCode
        // The new instance has no pending request, so the result is delivered by request code
        // instead.
        shadowOf(recreated.recreate().get()).callOnActivityResult(requestCode, Activity.RESULT_OK, result)
        idle()
        assertEquals(listOf("y=1x+2", "y=1x²+0x+1", "y=2x²+-3x+1"), recreated.get().returned())
    }

    /**
     * Counts RefshEvent posts; EventBus finds onRefresh through its Subscribe annotation.
     */
    class Listener {
        var events = 0

        @Subscribe
        fun onRefresh(event: RefshEvent) {
            events++
        }
    }

    @Test
    fun settingsShowStoreAndAnnounceChanges() {
        // Preset values must be in place before the screen starts, since it reads them when
        // created.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
        prefs.edit().putInt("xtdx", 4).putFloat("yzdx", 5f).apply()
        val controller = Robolectric.buildActivity(SetingActivity::class.java).setup()
        val screen = controller.get()
        assertEquals("中", screen.text(R.id.thicknessText))
        // yzdx is shown as the stored float, so 5f reads "5.0".
        assertEquals("5.0", screen.text(R.id.yzdxText))
        assertTrue(screen.findViewById<CheckBox>(R.id.checkbox1).isChecked)

        screen.click(R.id.bg1)
        // bg1 flips gsxs, shown checked by default, to false.
        assertFalse(prefs.getBoolean("gsxs", true))
        screen.click(R.id.bg3)
        // Menu row 2 stores 6 as xtdx and changes the shown text with it.
        pickMenuItem(2)
        assertEquals("粗", screen.text(R.id.thicknessText))
        assertEquals(6, prefs.getInt("xtdx", 0))
        screen.click(R.id.bg4)
        val picker = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.descendants().filterIsInstance<NumberPicker>().first()
        // The value change is fed to the picker's listener directly, and both the label and xzdx
        // follow it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 1, 20)
        assertEquals("20", screen.text(R.id.xzdxText))
        assertEquals(20f, prefs.getFloat("xzdx", 0f))

        val listener = Listener()
        // Registered only around the pause, so exactly the event posted on leaving the screen is
        // counted.
        EventBus.getDefault().register(listener)
        controller.pause()
        EventBus.getDefault().unregister(listener)
        assertEquals(1, listener.events)
    }
}
