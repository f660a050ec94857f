/*
 * Names one field to match, compare or ignore, with a MatchType that says how the name is matched.
 * equals and hashCode use both values. toMap and fromMap convert to and from a map tagged with
 * VERSION 1.
 */
package app.compare;

import com.thoughtworks.xstream.XStream;

import java.util.HashMap;
import java.util.Map;

import org.pmw.tinylog.Logger;

public class FieldMatch {

  // Field names VERSION and matchType are looked up by name in registerConverters.

  // Version written by toMap
  public static final int VERSION = 1;
  public String fieldName = "";

  // Match type
  public MatchType matchType = MatchType.ABSOLUTE_PATH;

  public FieldMatch(String fieldName, MatchType matchType) {
    this.fieldName = fieldName;
    this.matchType = matchType;
  }

  /**
   * Both copied values are a String and an enum constant, so the copy shares no mutable state with
   * its source.
   */
  public FieldMatch(FieldMatch sourceField) {
    this.fieldName = sourceField.fieldName;
    this.matchType = sourceField.matchType;
  }

  /**
   * Combines the two values as 31 * name hash + hash of the match type's string.
   */
  @Override
  public int hashCode() {
    int result;
    result = fieldName.hashCode();
    result = 31 * result + matchType.toString().hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof FieldMatch)) {
      return false;
    }
    FieldMatch other = (FieldMatch) obj;

    // Unlike ComparisonConfigData.equals, this uses instanceof, so a subclass instance can equal a
    // FieldMatch.
    return fieldName.equals(other.fieldName) && matchType.equals(other.matchType);
  }

  public Map toMap() {
    Map result = new HashMap();
    result.put("VERSION", VERSION);
    result.put("fieldName", fieldName);
    result.put("matchType", matchType.name());
    return result;
  }

  /**
   * Returns null for any VERSION other than 1. toMap writes name(), which valueOf reads back; a
   * name that is not a MatchType constant throws IllegalArgumentException.
   */
  public static FieldMatch fromMap(Map<String,Object> data) {
    final int version = (int) data.get("VERSION");
    if (version == 1) {
      final String fieldName = (String) data.get("fieldName");
      final MatchType matchType = MatchType.valueOf((String)data.get("matchType"));
      return new FieldMatch(fieldName, matchType);
    }
    return null;
  }

  /**
   * As in ComparisonConfigData, a missing field is logged and any alias after it is skipped.
   */
  public static void registerConverters(XStream xstream) {
    try {
      xstream.aliasField("dM", FieldMatch.class, FieldMatch.class.getDeclaredField("VERSION").getName());
      xstream.aliasField("ex", FieldMatch.class, FieldMatch.class.getDeclaredField("matchType").getName());
    } catch (NoSuchFieldException e) {
      Logger.error(e, "Field not found");
    }
  }

}
