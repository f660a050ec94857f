/*
 * Tests ComparisonConfigData: defaults from the short constructor, the map form and copies,
 * reading versioned maps with bad or missing entries, readable descriptions of field lists, and
 * equality. FieldMatch's map form and ComparisonResult's handling of the collections passed to it
 * are checked too. The config helper builds one full configuration, so each test varies only the
 * match-on-id flag and the compare mode.
 */
package app.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

class ComparisonConfigDataTest {

  /**
   * Random, but fixed for the class, so a loaded config can be checked against the id it was
   * given.
   */
  private static final UUID SOURCE_ID = UUID.randomUUID();
  private static final UUID TARGET_ID = UUID.randomUUID();

  private static FieldMatchList list(FieldMatch... matches) {
    FieldMatchList list = new FieldMatchList();
    list.addAll(Arrays.asList(matches));
    return list;
  }

  /**
   * Source filter {x: 1} and no target filter; match field k, a comparison field with a newline in
   * its name, ignored field i, batch size 250, both number options on, tolerance 0.5, and
   * treatNullAsMissing off.
   */
  private static ComparisonConfigData config(boolean matchOnId, CompareMode mode) {
    return new ComparisonConfigData(
        new CollectionConfig(SOURCE_ID, "db", "a", "{x: 1}"), new CollectionConfig(TARGET_ID, "db", "b", null),
        matchOnId, list(new FieldMatch("k", MatchType.ABSOLUTE_PATH)), mode,
        list(new FieldMatch("c\n1", MatchType.ABSOLUTE_PATH), new FieldMatch("c2", MatchType.ANY_OCCURRENCE)),
        list(new FieldMatch("i", MatchType.ANY_OCCURRENCE)), 250, true, true, 0.5, false);
  }

  @Test
  void constructorDefaults() {
    // Batch size 1000, number and float options off with zero tolerance, null treated as missing,
    // and null field lists turned into empty lists.
    ComparisonConfigData data = new ComparisonConfigData(null, null, true, null, CompareMode.ALL_FIELDS, null, null);
    assertEquals(1000, data.getBatchSize());
    assertFalse(data.isNumbersEqual());
    assertFalse(data.isCompareFloatsWithTolerance());
    assertEquals(0.0, data.getFloatComparisonTolerance());
    assertTrue(data.isTreatNullAsMissing());
    assertTrue(data.getMatchFields().isEmpty() && data.getComparisonFields().isEmpty() && data.getIgnoredFields().isEmpty());
  }

  @Test
  void mapRoundTripAndCopy() {
    ComparisonConfigData data = config(false, CompareMode.ALL_EXCEPT_IGNORED);
    // toMap writes the batch size as the string "250", not as a number.
    Map map = data.toMap();
    assertEquals("250", map.get("batchSize"));
    assertEquals(false, map.get("treatNullAsMissing"));
    // The copy equals the original and keeps the nested collection configs' ids and filters.
    ComparisonConfigData copy = data.copy();
    assertEquals(data, copy);
    assertEquals(SOURCE_ID, copy.getSourceConfig().getConnectionId());
    assertEquals("{x: 1}", copy.getSourceConfig().getFilterQuery());
    assertEquals(0.5, copy.getFloatComparisonTolerance());
    assertFalse(copy.isTreatNullAsMissing());
  }

  @Test
  void fromVersionedMap() {
    // A version 1 map with unparsable batchSize and tolerance gets 1000 and 1E-6, and numbersEqual
    // comes out false despite the "TRUE" string.
    Map<String, Object> v1 = config(false, CompareMode.SPECIFIC_FIELDS).toMap();
    v1.put("VERSION", 1);
    v1.put("batchSize", "abc");
    v1.put("floatComparisonTolerance", "x");
    v1.put("numbersEqual", "TRUE");
    UUID other = UUID.randomUUID();
    // The source id passed in replaces the one stored in the map.
    ComparisonConfigData data = ComparisonConfigData.fromVersionedMap(v1, other, TARGET_ID);
    assertEquals(other, data.getSourceConfig().getConnectionId());
    assertEquals(1000, data.getBatchSize());
    assertEquals(1E-6, data.getFloatComparisonTolerance());
    assertFalse(data.isNumbersEqual());
    assertTrue(data.isCompareFloatsWithTolerance());
    assertEquals(CompareMode.SPECIFIC_FIELDS, data.getCompareMode());
    assertEquals(2, data.getComparisonFields().size());

    // With compareMode and matchOnId removed, reading falls back to ALL_FIELDS and matching on
    // _id.
    Map<String, Object> v2 = config(false, CompareMode.SPECIFIC_FIELDS).toMap();
    v2.remove("compareMode");
    v2.remove("matchOnId");
    data = ComparisonConfigData.fromVersionedMap(v2, SOURCE_ID, TARGET_ID);
    assertEquals(CompareMode.ALL_FIELDS, data.getCompareMode());
    assertTrue(data.isMatchOnId());
    assertFalse(data.isTreatNullAsMissing());
    // Version 2, as toMap writes it, keeps its stored lists and settings.
    assertEquals(list(new FieldMatch("k", MatchType.ABSOLUTE_PATH)), data.getMatchFields());
    assertEquals(250, data.getBatchSize());
    assertEquals(0.5, data.getFloatComparisonTolerance());
    assertTrue(data.isNumbersEqual());
    // Without matchFields the result equals ID_MATCH_FIELDS but is a separate list, so edits to it
    // leave the shared constant as it is.
    v2.remove("matchFields");
    data = ComparisonConfigData.fromVersionedMap(v2, SOURCE_ID, TARGET_ID);
    assertEquals(ComparisonConfigData.ID_MATCH_FIELDS, data.getMatchFields());
    assertNotSame(ComparisonConfigData.ID_MATCH_FIELDS, data.getMatchFields());
  }

  @Test
  void missingKeys() {
    Map<String, Object> map = config(true, CompareMode.ALL_FIELDS).toMap();
    map.remove("batchSize");
    map.remove("matchOnId");
    // Both missing keys are named in the one message.
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> ComparisonConfigData.fromMap(map));
    assertTrue(e.getMessage().contains("batchSize") && e.getMessage().contains("matchOnId"));
    Map<String, Object> noTolerance = config(true, CompareMode.ALL_FIELDS).toMap();
    // floatComparisonTolerance may be absent; fromMap then uses 1E-6.
    noTolerance.remove("floatComparisonTolerance");
    assertEquals(1E-6, ComparisonConfigData.fromMap(noTolerance).getFloatComparisonTolerance());
    // With the target config also removed, fromVersionedMap's message names it.
    map.remove("targetCollectionConfig");
    e = assertThrows(IllegalStateException.class, () -> ComparisonConfigData.fromVersionedMap(map, SOURCE_ID, TARGET_ID));
    assertTrue(e.getMessage().contains("targetCollectionConfig"));
  }

  @Test
  void descriptions() {
    // With matchOnId true the description is "_id", though the config also lists match field k.
    assertEquals("_id", config(true, CompareMode.ALL_FIELDS).getMatchFieldsDescription());
    assertEquals("All Fields", config(true, CompareMode.ALL_FIELDS).getComparisonFieldsDescription());
    // The newline in a field name shows as an escaped \n, and ANY_OCCURRENCE fields get the
    // "(any)" suffix.
    assertEquals("c\\n1, c2 (any)", config(true, CompareMode.SPECIFIC_FIELDS).getComparisonFieldsDescription());
    assertEquals("All fields, except: i (any)", config(true, CompareMode.ALL_EXCEPT_IGNORED).getComparisonFieldsDescription());
  }

  @Test
  void equalsAndHashCode() {
    // a and b differ only in matchOnId and tolerance (0.5 against 9), yet are equal with the same
    // hash; a different batch size breaks equality.
    ComparisonConfigData a = config(true, CompareMode.ALL_FIELDS);
    ComparisonConfigData b = config(false, CompareMode.ALL_FIELDS);
    b.setFloatComparisonTolerance(9);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    b.setBatchSize(1);
    assertNotEquals(a, b);
  }

  @Test
  void fieldMatchMapForm() {
    FieldMatch match = new FieldMatch("a.b", MatchType.ANY_OCCURRENCE);
    // The match type is stored by its enum name; a map marked VERSION 2 is not read and gives
    // null.
    Map map = match.toMap();
    assertEquals("ANY_OCCURRENCE", map.get("matchType"));
    assertEquals(match, FieldMatch.fromMap(map));
    map.put("VERSION", 2);
    assertNull(FieldMatch.fromMap(map));
  }

  @Test
  void resultSnapshots() {
    // Differences and identical pairs are copied when set, so later changes to the originals don't
    // show; row pairs are kept as given, so the row added afterwards does appear.
    ComparisonResult result = new ComparisonResult(null);
    List differences = new ArrayList(List.of("x"));
    Set pairs = new LinkedHashSet(List.of("b", "a"));
    List rows = new ArrayList();
    result.setDifferences(differences);
    result.setIdenticalPairs(pairs);
    result.setRowPairs(rows);
    differences.add("y");
    pairs.clear();
    rows.add("r");
    assertEquals(List.of("x"), result.getDifferences());
    // The copied pairs keep the set's insertion order, b then a.
    assertEquals(List.of("b", "a"), new ArrayList(result.getIdenticalPairs()));
    assertEquals(List.of("r"), result.getRowPairs());
    // getDifferences hands out an unmodifiable list.
    assertThrows(UnsupportedOperationException.class, () -> result.getDifferences().add("z"));
  }
}
