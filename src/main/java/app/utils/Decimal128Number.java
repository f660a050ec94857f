/*
 * Wraps a BSON Decimal128 as a java.lang.Number so it can be converted and compared like other
 * numbers. Conversions and comparisons go through toJavaNumber, which yields a BigDecimal for
 * finite values and a Double for NaN, the infinities and values BigDecimal cannot hold.
 * compareNumbers then orders any mix of the two kinds. equals and hashCode use the stored
 * Decimal128 itself instead.
 */
package app.utils;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;

import org.bson.types.Decimal128;

public final class Decimal128Number extends Number implements Comparable {
  private final Decimal128 decimal;

  public Decimal128Number(Decimal128 decimal) {
    super();
    Preconditions.checkNotNull(decimal);
    this.decimal = decimal;
  }

  public Decimal128Number(Number number) {
    super();
    Preconditions.checkNotNull(number);
    // After normalizing, only Integer, Long, Double and Decimal128Number are converted; any other
    // Number type becomes zero.
    number = NumberNormalizer.normalize(number);
    if (number instanceof Integer) {
      this.decimal = new Decimal128((Integer) number);
    } else if (number instanceof Long) {
      this.decimal = new Decimal128((Long) number);
    } else if (number instanceof Double) {
      // Parsing Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 rather
      // than its binary expansion.
      this.decimal = Decimal128.parse(number.toString());
    } else if (number instanceof Decimal128Number) {
      this.decimal = ((Decimal128Number) number).decimal;
    } else {
      this.decimal = new Decimal128(0);
    }
  }

  public Decimal128Number(Integer d) {
    super();
    Preconditions.checkNotNull(d);
    this.decimal = new Decimal128(d);
  }

  public Decimal128Number(Long d) {
    super();
    Preconditions.checkNotNull(d);
    this.decimal = new Decimal128(d);
  }

  public Decimal128Number(Double d) {
    super();
    Preconditions.checkNotNull(d);
    this.decimal = Decimal128.parse(d.toString());
  }

  public Decimal128Number(BigDecimal b) {
    super();
    Preconditions.checkNotNull(b);
    this.decimal = new Decimal128(b);
  }

  /**
   * bigDecimalValue can throw, for example on negative zero, which BigDecimal cannot represent;
   * the catch then returns the double -0.0.
   */
  public Number toJavaNumber() {
    try {
      if (decimal.isNaN()) {
        return Double.NaN;
      }

      if (decimal.isInfinite()) {
        return decimal.isNegative() ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
      }

      return decimal.bigDecimalValue();
    } catch (Exception ignored) {
      return -0.0;
    }
  }

  /**
   * Each narrowing conversion goes through toJavaNumber, so it follows BigDecimal rules for finite
   * values and Double rules for NaN and the infinities.
   */
  public int intValue() {
    return toJavaNumber().intValue();
  }

  public long longValue() {
    return toJavaNumber().longValue();
  }

  public float floatValue() {
    return toJavaNumber().floatValue();
  }

  public double doubleValue() {
    return toJavaNumber().doubleValue();
  }

  public Decimal128 getDecimal128() {
    return this.decimal;
  }

  public static Decimal128Number parse(String str) {
    return new Decimal128Number(Decimal128.parse(str));
  }

  /**
   * Returns false instead of throwing, for example when that is null and the constructor's null
   * check fails.
   */
  public boolean numericEquals(final Number that) {
    try {
      return compareDecimal(new Decimal128Number(that)) == 0;
    } catch (Exception ignored) {
      return false;
    }
  }

  @Override
  public String toString() {
    return "Decimal128Number(" + decimal.toString() + ')';
  }

  public int compareDecimal(Decimal128Number number) {
    Number a = toJavaNumber();
    Number b = number.toJavaNumber();

    return compareNumbers(a, b);
  }

  private static int compareNumbers(Number a, Number b) {
    // a is Double
    if (a instanceof Double) {
      if (b instanceof Double) {
        return Double.compare((Double) a, (Double) b);
      }
      // The Double-versus-BigDecimal case is flipped and negated, so the code below only handles a
      // BigDecimal a.
      return -compareNumbers(b, a);
    }

    // a is BigDecimal
    BigDecimal decA = (BigDecimal) a;

    if (b instanceof Double) {
      double dbl = (Double) b;

      if (Double.isNaN(dbl)) {
        // Double.compare treats NaN as larger than any number, so this returns -1 and every finite
        // value sorts below NaN.
        return Double.compare(0, Double.NaN);
      }

      if (Double.isInfinite(dbl)) {
        // A finite value is above negative infinity and below positive infinity.
        return dbl < 0 ? 1 : -1;
      }

      // only the -0.0 fallback reaches here
      return decA.compareTo(BigDecimal.ZERO);
    }

    BigDecimal decB = (BigDecimal) b;
    // stripTrailingZeros makes 1.0 and 1.00 compare as 0, while equals compares the stored
    // Decimal128 values.
    return decA.stripTrailingZeros().compareTo(decB.stripTrailingZeros());
  }

  public Decimal128Number negate() {
    BigDecimal bigDec = decimal.bigDecimalValue();
    return new Decimal128Number(bigDec.negate());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Decimal128Number that = (Decimal128Number) o;
    return decimal.equals(that.decimal);
  }

  @Override
  public int hashCode() {
    return decimal.hashCode();
  }

  @Override
  public int compareTo(Object other) {
    // Throws ClassCastException unless other is a Decimal128Number.
    return compareDecimal((Decimal128Number) other);
  }
}
