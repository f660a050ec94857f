/*
 * Checks that Decimal128Number can be built from each Java number kind and from BSON Decimal128
 * values, and pins how it compares. Ordering follows the numeric value, while equality follows the
 * exact decimal form, so trailing zeros matter.
 */
package app.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.bson.types.Decimal128;
import org.junit.jupiter.api.Test;

class Decimal128NumberTest {

  @Test
  void constructsFromEachNumberType() {
    assertEquals(Decimal128.parse("7"), new Decimal128Number((Number) (short) 7).getDecimal128());
    assertEquals(Decimal128.parse("7"), new Decimal128Number((Number) 7L).getDecimal128());
    // 0.1f has no exact binary form, yet the expected result is the decimal 0.1 rather than the
    // float's full binary expansion.
    assertEquals(Decimal128.parse("0.1"), new Decimal128Number((Number) 0.1f).getDecimal128());
    assertEquals(Decimal128.parse("0.1"), new Decimal128Number(0.1d).getDecimal128());
    // Scale is kept: 2.50 stays 2.50 and is not reduced to 2.5.
    assertEquals(Decimal128.parse("2.50"), new Decimal128Number((Number) new BigDecimal("2.50")).getDecimal128());
    assertEquals(Decimal128.parse("3"), new Decimal128Number((Number) Decimal128.parse("3")).getDecimal128());
    assertEquals(Decimal128.parse("1.5"), new Decimal128Number((Number) Decimal128Number.parse("1.5")).getDecimal128());
    // Infinity is accepted as input and comes back unchanged through doubleValue.
    assertEquals(Double.POSITIVE_INFINITY, new Decimal128Number(Double.POSITIVE_INFINITY).doubleValue());
  }

  @Test
  void comparesByValueButEqualsByRepresentation() {
    Decimal128Number one = Decimal128Number.parse("1.0");
    Decimal128Number oneHundredths = Decimal128Number.parse("1.00");
    assertEquals(0, one.compareTo(oneHundredths));
    // equals tells 1.0 and 1.00 apart even though compareTo treats them as equal, so code that
    // needs numeric equality has to use compareTo or numericEquals.
    assertNotEquals(one, oneHundredths);
    assertEquals(one, Decimal128Number.parse("1.0"));
    assertTrue(one.numericEquals(1));
    assertFalse(one.numericEquals(null));

    Decimal128Number nan = Decimal128Number.parse("NaN");
    // NaN orders above 1 from both sides of the comparison, and the two infinities bracket the
    // finite value.
    assertTrue(nan.compareTo(one) > 0);
    assertTrue(one.compareTo(nan) < 0);
    assertTrue(Decimal128Number.parse("-Infinity").compareTo(one) < 0);
    assertTrue(one.compareTo(Decimal128Number.parse("Infinity")) < 0);
    Decimal128Number negativeZero = Decimal128Number.parse("-0");
    // Negative zero converts to the Java double -0.0 but still compares equal to positive zero.
    assertEquals(-0.0, negativeZero.toJavaNumber());
    assertEquals(0, negativeZero.compareTo(Decimal128Number.parse("0")));
    assertEquals(Decimal128Number.parse("-2.5"), Decimal128Number.parse("2.5").negate());
  }
}
