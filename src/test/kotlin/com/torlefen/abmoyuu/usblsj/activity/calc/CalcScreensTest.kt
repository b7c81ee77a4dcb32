/*
 * Robolectric tests that drive every calculator screen the way a user would: start MainActivity,
 * take entry [index] from its rv_main list, launch it through BaseCalcActivity.launch, and
 * continue on the screen returned by next. Most tests go through check, which runs one fixed
 * sequence: two rejected calcs, one good calc, a save, and two clears. Along the way it asserts
 * toasts, output texts, which of the ll1 and ll2 panels is visible, and the single TxjsModel row
 * stored through LitePal. The et, unit and out arrays turn the 1-based field numbers used in the
 * maps into view ids.
 */
package com.torlefen.abmoyuu.usblsj.activity.calc

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.torlefen.abmoyuu.usblsj.R
import com.torlefen.abmoyuu.usblsj.activity.FxActivity
import com.torlefen.abmoyuu.usblsj.activity.MainActivity
import com.torlefen.abmoyuu.usblsj.click
import com.torlefen.abmoyuu.usblsj.entity.TxjsModel
import com.torlefen.abmoyuu.usblsj.idle
import com.torlefen.abmoyuu.usblsj.next
import com.torlefen.abmoyuu.usblsj.pickUnit
import com.torlefen.abmoyuu.usblsj.shown
import com.torlefen.abmoyuu.usblsj.text
import com.torlefen.abmoyuu.usblsj.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Each calculator, opened from the start screen's entry [index] as a user would open it. */
@RunWith(RobolectricTestRunner::class)
class CalcScreensTest {
    /**
     * Index 0 is a filler so that field number n in an input map maps straight to et[n]; the map
     * keys start at 1.
     */
    private val et = intArrayOf(0, R.id.et_input_value1, R.id.et_input_value2, R.id.et_input_value3, R.id.et_input_value4, R.id.et_input_value5)
    private val unit = intArrayOf(0, R.id.qtv_input_unit1, R.id.qtv_input_unit2, R.id.qtv_input_unit3, R.id.qtv_input_unit4, R.id.qtv_input_unit5)
    /**
     * Seven output ids because the pyramid test reads up to tv_out7; a key above 7 would throw
     * ArrayIndexOutOfBounds.
     */
    private val out = intArrayOf(0, R.id.tv_out1, R.id.tv_out2, R.id.tv_out3, R.id.tv_out4, R.id.tv_out5, R.id.tv_out6, R.id.tv_out7)

    /**
     * The test indices 0 to 17 follow the order of the adapter's items, so reordering the start
     * screen's list sends each test to the wrong calculator.
     */
    private fun open(index: Int): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = main.findViewById<RecyclerView>(R.id.rv_main).adapter as MainActivity.BtnAdapter
        BaseCalcActivity.launch(main, adapter.getItem(index))
        return next(main)
    }

    /**
     * Calc with empty inputs shows [message] and keeps the inputs, as does a lone decimal point after
     * [setUp]; then [input] gives [expected] outputs on the results panel; calc there saves a row
     * titled [title]; clear steps back, and once more empties the inputs.
     */
    private fun check(
        index: Int, title: String, message: String, input: Map<Int, String>, expected: Map<Int, String>,
        calc: Int = R.id.qib_calc, clear: Int = R.id.qib_clear, setUp: Activity.() -> Unit = {}
    ): Activity {
        val screen = open(index)
        // The first calc has every field empty and must both raise [message] and leave the input
        // panel ll1 showing.
        screen.click(calc)
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertTrue(screen.shown(R.id.ll1))
        // setUp runs before the lone "." so that a chosen unit or calculation type is already in
        // place for the second rejected calc and for the real inputs.
        screen.setUp()
        // The "." goes into the field of the highest input key: for the triangle (keys 1, 2, 3)
        // that is et[3], and for the pyramid (keys 3, 4, 5) it is et[5].
        screen.type(et[input.keys.last()] to ".")
        ShadowToast.reset()
        screen.click(calc)
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        screen.type(*input.map { (n, v) -> et[n] to v }.toTypedArray())
        screen.click(calc)
        // Comparing whole maps reports every wrong output in one failure rather than stopping at
        // the first mismatch.
        assertEquals(expected, expected.mapValues { screen.text(out[it.key]) })
        assertTrue(screen.shown(R.id.ll2) && !screen.shown(R.id.ll1))
        screen.click(calc)
        // single() fails on zero rows or on more than one, so neither rejected calc nor the first
        // good calc may have stored a row; only this second press may save.
        val saved = LitePal.findAll(TxjsModel::class.java).single()
        assertEquals(title, saved.title)
        // Only the first expected output is required in the stored text, e.g. "6m²" for the
        // triangle.
        assertTrue(saved.result!!.contains(expected.values.first()))
        screen.click(clear)
        assertTrue(screen.shown(R.id.ll1) && !screen.shown(R.id.ll2))
        screen.click(clear)
        // The second clear is checked on the lowest-numbered field, which for the pyramid is
        // et[3].
        assertEquals("", screen.text(et[input.keys.first()]))
        return screen
    }

    @Test
    fun triangle() {
        // After unit option 2 is picked for side 3, the 500 must count as 5, since area 6 and
        // perimeter 12 only fit a 3-4-5 triangle.
        check(0, "三角形计算结果", "请输入三条边", mapOf(1 to "3", 2 to "4", 3 to "500"),
            mapOf(1 to "6m²", 2 to "12m", 3 to "36.87°", 4 to "53.13°", 5 to "90°")) { pickUnit(unit[3], 2) }
    }

    @Test
    fun rightTriangle() {
        check(1, "直角三角形计算结果", "请输入任意两个数值进行计算", mapOf(1 to "3", 2 to "4"),
            mapOf(1 to "6m²", 2 to "12m", 3 to "1m", 4 to "2.5m", 5 to "2.4m"), R.id.btn_calc, R.id.btn_clear)
    }

    @Test
    fun rectangle() {
        // Unit option 1 on field 1 must turn 30 into 3: a 3 by 4 rectangle gives area 12,
        // perimeter 14 and diagonal 5.
        check(2, "长方形计算结果", "请输入长和宽", mapOf(1 to "30", 2 to "4"),
            mapOf(1 to "12m²", 2 to "14m", 3 to "5m", 4 to "53.13°", 5 to "36.87°")) { pickUnit(unit[1], 1) }
    }

    @Test
    fun circularArc() {
        check(3, "圆弧计算结果", "请输入半径和圆心角", mapOf(1 to "2", 2 to "90"),
            mapOf(1 to "3.1416m", 2 to "2.8284m", 3 to "3.1416m²"))
    }

    @Test
    fun circular() {
        // The circumference of 628.3185 in the picked unit must equal 6.2832 m (2π), which gives
        // radius 1 and diameter 2.
        val screen = check(4, "圆形计算结果", "请输入任意一个数值进行计算", mapOf(3 to "628.3185"),
            mapOf(1 to "2m", 2 to "3.1416m²", 3 to "6.2832m")) { pickUnit(unit[3], 2) }
        // Once the whole flow is done, field 3's unit label must read "m" again, although option 2
        // was picked in setUp.
        assertEquals("m", screen.text(R.id.qtv_input_unit3))
    }

    @Test
    fun regularPolygon() {
        check(5, "正多边形计算结果", "请输入边数和其他任意一个数值进行计算", mapOf(1 to "6", 2 to "1"),
            mapOf(1 to "2.5981m²", 2 to "6m", 3 to "60°", 4 to "120°"))
    }

    @Test
    fun parallelogram() {
        check(6, "平行四边形计算结果", "请输入两条边和高", mapOf(1 to "4", 2 to "3", 3 to "2"), mapOf(1 to "8m²", 2 to "14m"))
    }

    @Test
    fun ellipse() {
        check(7, "椭圆计算结果", "请输入长半轴和短半轴", mapOf(1 to "2", 2 to "1"),
            mapOf(1 to "6.2832m²", 2 to "9.6884m", 3 to "3.4641m"), R.id.topbarMenu1, R.id.topbarMenu2)
    }

    @Test
    fun trapezoid() {
        // After rb_calc_type2 is clicked, only outputs 2 and 3 are checked; the calc and clear
        // controls here are the top bar's two buttons.
        check(8, "梯形计算结果", "输入值不能为空", mapOf(1 to "2", 2 to "4", 3 to "1"),
            mapOf(2 to "1.4142m", 3 to "3m²"), R.id.tb_layout_top, R.id.tb_layout_left) { click(R.id.rb_calc_type2) }
    }

    @Test
    fun diamond() {
        // The angle typed as 59 and 60 in the two extra fields must count as 60°, since 2·2·sin
        // 60° = 3.4641 is the expected area and the diagonals come out as 2√3 and 2.
        check(9, "菱形计算结果", "请输入边和角", mapOf(1 to "2"), mapOf(1 to "3.4641m²", 2 to "8m", 3 to "3.4641m", 4 to "2m")) {
            pickUnit(unit[2], 2)
            type(R.id.et_input_value2_1 to "59", R.id.et_input_value2_2 to "60")
        }
    }

    @Test
    fun ring() {
        check(10, "圆环计算结果", "请输入外半径和内半径", mapOf(1 to "2", 2 to "1"),
            mapOf(1 to "9.4248m²", 2 to "12.5664m", 3 to "6.2832m"))
    }

    @Test
    fun arbitraryQuadrilateral() {
        // A fifth field and et_input_value6 both set to 90 turn four unit sides into a square, so
        // the perimeter is 4 and the area is 1.
        check(11, "任意四边形计算结果", "请输入四条边和两个对角", mapOf(1 to "1", 2 to "1", 3 to "1", 4 to "1", 5 to "90"),
            mapOf(1 to "4m", 2 to "1m²")) { type(R.id.et_input_value6 to "90") }
    }

    @Test
    fun cuboid() {
        check(12, "长方体计算结果", "请输入长宽高", mapOf(1 to "2", 2 to "3", 3 to "4"), mapOf(1 to "5.3852m", 2 to "52m²", 3 to "24m³"))
    }

    @Test
    fun cube() {
        check(13, "正方体计算结果", "请输入边 a", mapOf(1 to "2"), mapOf(1 to "3.4641m", 2 to "24m²", 3 to "8m³"))
    }

    @Test
    fun cylinder() {
        check(14, "圆柱计算结果", "请输入半径和高", mapOf(1 to "1", 2 to "2"), mapOf(1 to "12.5664m²", 2 to "18.8496m²", 3 to "6.2832m³"))
    }

    @Test
    fun circularCone() {
        check(15, "圆锥形计算结果", "请输入任意两个数值进行计算", mapOf(1 to "3", 2 to "4"),
            mapOf(1 to "47.1239m²", 2 to "75.3982m²", 3 to "37.6991m³"))
    }

    @Test
    fun pyramid() {
        check(16, "棱锥计算结果", "输入值不能为空", mapOf(3 to "4", 4 to "2", 5 to "1"),
            mapOf(2 to "1.4142m", 3 to "1.7321m", 4 to "5.6569m²", 5 to "4m²", 6 to "9.6569m²", 7 to "1.3333m³")) { click(R.id.rb_calc_type2) }
    }

    @Test
    fun wedge() {
        check(17, "楔体计算结果", "输入值不能为空", mapOf(1 to "2", 2 to "3", 3 to "1", 4 to "4"), mapOf(1 to "10m³"), R.id.btn_calc, R.id.btn_clear)
    }

    @Test
    fun formulaImagesOpenFromTheTopBar() {
        val screen = open(12)
        screen.click(R.id.top_bar_right_image)
        val fx = next<FxActivity>(screen)
        val list = fx.findViewById<RecyclerView>(R.id.recycler_fx)
        // The adapter can still be empty just after FxActivity starts. The loop sleeps 20 ms and
        // idles the looper up to 100 times, roughly two seconds, before asserting one item.
        for (i in 0 until 100) if (list.adapter!!.itemCount == 0) { Thread.sleep(20); idle() }
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(fx.isFinishing)
    }
}
