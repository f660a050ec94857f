package app.utils;

import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

/**
 * Orders values by their place in a given list, lowest first.
 */
public final class EditionOrdering {

  private EditionOrdering() {
  }

  /** A value missing from the list can't be compared and raises an exception. */
  public static <T> Comparator<T> explicitOrder(List<T> valuesInOrder) {
    return Ordering.explicit(valuesInOrder);
  }
}
