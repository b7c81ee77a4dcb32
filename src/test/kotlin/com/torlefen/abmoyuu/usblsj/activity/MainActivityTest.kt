/*
 * Checks that the main screen lists 18 calculators and that each entry point starts the right
 * screen with the right extras.
 */
package com.torlefen.abmoyuu.usblsj.activity

import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.activity.calc.TriangleActivity
import com.torlefen.abmoyuu.usblsj.click
import com.torlefen.abmoyuu.usblsj.entity.BtnModel
import com.torlefen.abmoyuu.usblsj.row
import com.torlefen.abmoyuu.usblsj.tap
import com.torlefen.abmoyuu.usblsj.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun listsTheCalculatorsAndOpensEachEntry() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_main).adapter as MainActivity.BtnAdapter
        // One row per calculator.
        assertEquals(18, adapter.itemCount)
        main.row(R.id.rv_main, 0).tap()
        // nextStartedActivity takes the intent off the queue, so each later check sees only the
        // click just made.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TriangleActivity::class.java.name, started.component!!.className)
        // Compared by value, so the model's name, icon and key must all match.
        assertEquals(BtnModel("三角形", R.mipmap.icon01, "fx_triangle"), started.getSerializableExtra("Model"))
        // The tapped entry's name is shown on the main screen too.
        assertEquals("三角形", main.text(R.id.tv_name))

        main.click(R.id.btn_hs)
        assertEquals(HsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.click(R.id.btn_setting)
        assertEquals(SetingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.click(R.id.btn_other)
        val other = shadowOf(main).nextStartedActivity
        assertEquals(OtherActivity::class.java.name, other.component!!.className)
        // The other screen is told which asset file to list.
        assertEquals("formulas.txt", other.getStringExtra("path"))
    }
}
