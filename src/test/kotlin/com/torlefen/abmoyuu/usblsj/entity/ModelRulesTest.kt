/*
 * Plain JUnit checks, with no Android runtime, of ScaleUtils' unit conversions and text formatting
 * and of the shape models' check, calc and clear. Each model test sets a few fields, requires
 * check() and calc() to accept or reject them, and compares the derived fields with worked values.
 * check() decides whether enough inputs are given. calc() can still refuse inputs that describe no
 * real figure.
 */
package com.torlefen.abmoyuu.usblsj.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The unit conversions and the models' rules: what each derives, and when no such figure exists. */
class ModelRulesTest {
    @Test
    fun unitsConvertToMetresAndDegrees() {
        // Lengths go to metres: 3 dm gives 0.3 and 2.5 km gives 2500. Areas go to square metres,
        // where 5 cm² gives 0.0005, compared with a tolerance because decimal fractions are not
        // exact in a double.
        assertEquals(0.3, ScaleUtils.transformM("dm", 3.0), 0.0)
        assertEquals(2500.0, ScaleUtils.transformM("km", 2.5), 0.0)
        assertEquals(0.0005, ScaleUtils.transformSquareM("cm²", 5.0), 1e-15)
        // With "rad" only the first number counts: π gives 180. With "°′″" the first is ignored
        // and the other three are degrees, minutes and seconds, so 30 + 30/60 + 45/3600 = 30.5125.
        assertEquals(180.0, ScaleUtils.transformDegree("rad", Math.PI, 9.0, 9.0, 9.0), 1e-9)
        assertEquals(30.5125, ScaleUtils.transformDegree("°′″", 99.0, 30.0, 30.0, 45.0), 1e-9)
        assertEquals(12.0, ScaleUtils.transformDegree("°", 12.0, 1.0, 1.0, 1.0), 0.0)
        // scaleStr rounds to four decimals and drops trailing zeros, so 24.000001 prints as "24".
        assertEquals("1.2346", ScaleUtils.scaleStr(1.23456))
        assertEquals("24", ScaleUtils.scaleStr(24.000001))
        assertEquals("36.87°", ScaleUtils.scaleDegreesS(36.8699))
    }

    @Test
    fun rightTriangleDerivesFromAnyTwoAndRejectsImpossibleOnes() {
        val m = RightTriangleModel()
        // A hypotenuse of 10 with an angle of 30° gives a = 10·sin 30° = 5 and b = 10·cos 30° ≈
        // 8.6603.
        m.c = 10.0
        m.DA = 30.0
        assertTrue(m.check() && m.calc())
        assertEquals(5.0, m.a, 1e-9)
        assertEquals("8.6603m", ScaleUtils.scaleStr(m.b) + "m")
        m.clear()
        m.a = 5.0
        assertFalse(m.check())
        // A leg equal to the hypotenuse passes the input count but no triangle exists, so calc()
        // refuses it. A 90° acute angle is likewise refused.
        m.c = 5.0
        assertFalse(m.calc())
        m.clear()
        m.b = 1.0
        m.DA = 90.0
        assertFalse(m.calc())
    }

    @Test
    fun circlesAndConesDeriveFromWhatIsGiven() {
        val circle = CircularModel()
        // An area of π gives radius 1, so the diameter is 2 and the circumference is 2π ≈ 6.2832.
        circle.area = Math.PI
        assertTrue(circle.check() && circle.calc())
        assertEquals("2m", circle.ds)
        assertEquals("6.2832m", circle.circumferenceS)
        assertFalse(CircularModel().check())

        val cone = CircularConeModel()
        // Height 4 and slant 5 give radius 3. A radius of 5 above a slant of 4 is refused.
        cone.h = 4.0
        cone.l = 5.0
        assertTrue(cone.check() && cone.calc())
        assertEquals(3.0, cone.r, 1e-9)
        cone.clear()
        cone.r = 5.0
        cone.l = 4.0
        assertFalse(cone.calc())
    }

    @Test
    fun regularPolygonNeedsThreeSidesAndDerivesFromARadius() {
        val m = RegularPolygonModel()
        m.n = 4
        // For n = 4, a circumradius of √2 gives side 2, inradius 1 and area 4. With n = 2, check()
        // still passes and only calc() rejects it.
        m.r = Math.sqrt(2.0)
        assertTrue(m.check() && m.calc())
        assertEquals(2.0, m.a, 1e-9)
        assertEquals(1.0, m.r1, 1e-9)
        assertEquals("4m²", m.area)
        m.clear()
        m.n = 2
        m.a = 1.0
        assertTrue(m.check())
        assertFalse(m.calc())
    }

    @Test
    fun impossibleFiguresAreRejected() {
        // Each figure is impossible: 1 + 2 = 3 is a flat triangle, the ring has equal radii, the
        // height 3 exceeds side 2, the rhombus angle is 180°, the arc exceeds 360°, one side of 5
        // is longer than the other three together, and the pyramid base has 2 sides.
        assertFalse(TriangleModel().apply { a = 1.0; b = 2.0; c = 3.0 }.calc())
        assertFalse(RingModel().apply { outerR = 1.0; innerR = 1.0 }.calc())
        assertFalse(ParallelogramModel().apply { a = 4.0; b = 2.0; h = 3.0 }.calc())
        assertFalse(DiamondModel().apply { a = 1.0; d = 180.0 }.calc())
        assertFalse(CircularArcModel().apply { r = 1.0; angle = 361.0 }.calc())
        assertFalse(ArbitraryQuadrilateralModel().apply { a = 1.0; b = 1.0; c = 1.0; d = 5.0; angleA = 90.0; angleC = 90.0 }.calc())
        assertFalse(PyramidModel().apply { type = 2; setBottomN(2); setBottomA(1.0); setH(1.0) }.calc())
    }

    @Test
    fun typedModelsKeepTheirTypeAndShowOnlyItsFigures() {
        val trapezoid = TrapezoidModel()
        trapezoid.type = 2
        trapezoid.clear()
        assertEquals(2, trapezoid.type)
        val pyramid = PyramidModel()
        pyramid.setBottomArea(6.0)
        // A base area of 6 and a height of 2 give a volume of 6·2/3 = 4.
        pyramid.setH(2.0)
        assertTrue(pyramid.check() && pyramid.calc())
        assertEquals("4m³", pyramid.volume)
        pyramid.type = 2
        pyramid.clear()
        assertEquals(2, pyramid.type)
        assertFalse(pyramid.check())
    }
}
