/*
 * Holds one side of a comparison as an immutable value and moves it to and from a plain map. toMap
 * writes a LinkedHashMap with a VERSION entry followed by the four fields as strings. fromMap
 * reads such a map back, taking the connection id from it, while fromVersionedMap takes the
 * connection id as an argument and ignores the map's. Both readers throw IllegalStateException
 * when a required key is absent, and filterQuery is optional. equals and hashCode use all four
 * fields, so configs can serve as map keys or set members.
 */
package app.compare;

import com.google.common.collect.Sets;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import t3.utils.collections.MapUtils;

/**
 * One side of a comparison: the connection, database and collection, and the filter query its
 * documents must match.
 */
public class CollectionConfig {

  // Version written by toMap
  private static final int VERSION = 1;

  private final UUID connectionId;
  private final String databaseName;
  private final String collectionName;
  private final String filterQuery;

  public CollectionConfig(UUID connectionId, String databaseName, String collectionName, String filterQuery) {
    this.connectionId = connectionId;
    this.databaseName = databaseName;
    this.collectionName = collectionName;
    this.filterQuery = filterQuery;
  }

  /** Reads a map written by toMap, connection id included. */
  public static CollectionConfig fromMap(Map<String, Object> data) throws IllegalStateException {
    Set<String> missing = MapUtils.findMissingKeys(Sets.newHashSet("connectionId"), data);
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Collection config has missing fields: " + missing);
    }
    // A connectionId that is not UUID text makes UUID.fromString throw IllegalArgumentException,
    // not IllegalStateException.
    return fromVersionedMap(data, UUID.fromString((String) data.get("connectionId")));
  }

  /**
   * Reads a stored map of any version for the given connection; the map's own connection id, if
   * any, is not used.
   */
  public static CollectionConfig fromVersionedMap(Map<String, Object> data, UUID connectionId)
      throws IllegalStateException {
    // Only the two names are required: a missing filterQuery comes back null, and the VERSION
    // entry is never read.
    Set<String> missing =
        MapUtils.findMissingKeys(Sets.newHashSet("databaseName", "collectionName"), data);
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Collection config has missing fields: " + missing);
    }
    return new CollectionConfig(
        connectionId,
        (String) data.get("databaseName"),
        (String) data.get("collectionName"),
        (String) data.get("filterQuery"));
  }

  public Map toMap() {
    Map result = new LinkedHashMap();
    result.put("VERSION", VERSION);
    // connectionId must be non-null here, or toString throws NullPointerException.
    result.put("connectionId", connectionId.toString());
    result.put("databaseName", databaseName);
    result.put("collectionName", collectionName);
    result.put("filterQuery", filterQuery);
    return result;
  }

  public UUID getConnectionId() {
    return connectionId;
  }

  public String getDatabaseName() {
    return databaseName;
  }

  public String getCollectionName() {
    return collectionName;
  }

  public String getFilterQuery() {
    return filterQuery;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CollectionConfig)) {
      return false;
    }
    CollectionConfig that = (CollectionConfig) o;
    return Objects.equals(connectionId, that.connectionId)
        && Objects.equals(databaseName, that.databaseName)
        && Objects.equals(collectionName, that.collectionName)
        && Objects.equals(filterQuery, that.filterQuery);
  }

  @Override
  public int hashCode() {
    return Objects.hash(connectionId, databaseName, collectionName, filterQuery);
  }

  @Override
  public String toString() {
    // Only the names show, e.g. "shop.orders", so configs differing in connection or filter print
    // alike yet are not equal.
    return databaseName + "." + collectionName;
  }

}
