/*
 * Opens the other screen from the main screen and checks that it lists one row per line of
 * formulas.txt, and that a row's two buttons copy its text or share it.
 */
package com.torlefen.abmoyuu.usblsj.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.click
import com.torlefen.abmoyuu.usblsj.next
import com.torlefen.abmoyuu.usblsj.row
import com.torlefen.abmoyuu.usblsj.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherActivityTest {
    @Test
    fun listsTheFileAndCopiesOrSharesARow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.btn_other)
        val other = next<OtherActivity>(main)
        // Read straight from the assets, so the expected rows do not depend on the screen under
        // test.
        val lines = other.assets.open("formulas.txt").bufferedReader().readLines()
        assertEquals(lines.size, other.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerHome).adapter!!.itemCount)

        other.row(R.id.recyclerHome, 1).tap(R.id.qib1)
        val clipboard = other.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // qib1 puts the row's own line on the clipboard.
        assertEquals(lines[1], clipboard.primaryClip!!.getItemAt(0).text.toString())

        other.row(R.id.recyclerHome, 1).tap(R.id.qib2)
        val chooser = shadowOf(other).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, which carries the row's line as EXTRA_TEXT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(lines[1], send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
