package app.utils;

import com.google.common.collect.Lists;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple class that wraps a Map with nested structure and gives access to it by dotted string keys:
 *
 *   { foo: { bar: 42 } }
 *
 * using get("foo.bar") will return 42.
 */
public class NestedMap {
  /**
   * Kept by reference from the constructor, so changes made through put show in the caller's map
   * and the other way round.
   */
  private final Map map;

  public NestedMap() {
    this.map = new HashMap();
  }

  public NestedMap(final Map map) {
    this.map = map;
  }

  public Map getMap() {
    return this.map;
  }

  public static NestedMap fromBytes(byte[] bytes) {
    final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
    // DocumentCodec.decode must produce a Map, or the cast fails.
    return new NestedMap((Map) DocumentCodec.decode(in));
  }

  public byte[] toBytes() {
    return DocumentCodec.toJson(map).getBytes(StandardCharsets.UTF_8);
  }

  public NestedMap copy() {
    // Copies by encoding the map to JSON bytes and decoding them again, rather than by copying
    // references.
    return NestedMap.fromBytes(toBytes());
  }

  public Object get(String key) {
    List<String> subkeys = splitKey(key);
    Map currentMap = map;
    Object value = null;

    // Walks one segment at a time and returns null as soon as a segment is missing, so
    // get("a.b.c") on {a: {}} gives null. A non-map value before the last segment throws;
    // get("a.b") on {a: 5}, for example, reports "a".
    for (int i = 0; i < subkeys.size(); i++) {

      String k = subkeys.get(i);
      value = currentMap.get(k);

      if (value == null) {
        break;
      }

      if (i < subkeys.size() - 1) {
        if (value instanceof Map) {
          currentMap = (Map) value;
        } else {
          throw new IllegalArgumentException(
              String.format("\"%s\" contains a value and cannot be traversed",
                  String.join(".", subkeys.subList(0, i + 1))));
        }
      }
    }

    return value;
  }

  public void put(String key, Object value) {
    if (value == null) {
      throw new IllegalArgumentException("value must not be null");
    }

    List<String> subkeys = splitKey(key);
    Map currentMap = map;

    for (int i = 0; i < subkeys.size(); i++) {

      String k = subkeys.get(i);

      // Only the last segment stores the value; each earlier segment descends into an existing map
      // or creates one.
      if (i == subkeys.size() - 1) {
        currentMap.put(k, value);
        break;
      }

      Object mapObject = currentMap.get(k);
      // A missing or non-map value along the path is replaced by a new empty map, so put("a.b", 1)
      // on {a: 5} overwrites 5 with {b: 1}.
      if (mapObject instanceof Map) {
        currentMap = (Map) mapObject;
      } else {
        Map additionalMap = new HashMap();
        currentMap.put(k, additionalMap);
        currentMap = additionalMap;
      }
    }
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  private static List<String> splitKey(final String key) {
    // String.split drops trailing empty parts, so "a." passes as "a", while "a..b" and "" fail the
    // pattern; "." alone splits into nothing and is caught by isEmpty.
    final List<String> subkeys = Lists.newArrayList(key.split("\\."));
    if (subkeys.isEmpty()
        || !subkeys.stream().allMatch(sk -> sk.matches("^[A-Za-z0-9_-]+$"))) {
      throw new IllegalArgumentException(String.format("invalid key: \"%s\"", key));
    }
    return subkeys;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }
}
