package t3.utils.collections;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helpers for maps read from stored settings.
 */
public final class MapUtils {

  private MapUtils() {
  }

  /** The keys of the set that the map does not hold, in sorted order. */
  public static Set<String> findMissingKeys(Set<String> keys, Map<String, ?> map) {
    Set<String> missing = new TreeSet<>(keys);
    missing.removeAll(map.keySet());
    return missing;
  }

}
