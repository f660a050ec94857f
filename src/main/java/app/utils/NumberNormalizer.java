package app.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.bson.types.Decimal128;

/**
 * Brings any Number to one of Integer, Long, Double or Decimal128Number; other types are returned
 * as they are.
 */
public final class NumberNormalizer {

  private NumberNormalizer() {
  }

  public static Number normalize(Number number) {
    if (number instanceof Byte || number instanceof Short || number instanceof AtomicInteger) {
      return number.intValue();
    }
    if (number instanceof AtomicLong) {
      return number.longValue();
    }
    if (number instanceof Float) {
      // The float's text keeps its shortest decimal form, so 0.1f becomes 0.1.
      return Double.valueOf(number.toString());
    }
    if (number instanceof BigInteger) {
      return new Decimal128Number(new BigDecimal((BigInteger) number));
    }
    if (number instanceof BigDecimal) {
      return new Decimal128Number((BigDecimal) number);
    }
    if (number instanceof Decimal128) {
      return new Decimal128Number((Decimal128) number);
    }
    return number;
  }
}
