/*
 * Holds the settings for one comparison between a source and a target collection: how documents
 * are paired (by _id or by chosen match fields), which fields are compared or ignored, and options
 * for batch size, numbers and nulls. toMap writes every setting into a map tagged VERSION 2,
 * storing batch size, two flags and the tolerance as strings. fromMap reads that exact form back,
 * while fromVersionedMap accepts older or partial maps, fills defaults and resolves each side's
 * collection config against a connection id. copy chains toMap and fromMap. The three list fields
 * are never null after construction, and their setters refill the same list objects.
 */
package app.compare;

import com.google.common.collect.Sets;
import com.thoughtworks.xstream.XStream;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.pmw.tinylog.Logger;

import t3.utils.collections.MapUtils;
import t3.utils.common.Escapers;

public class ComparisonConfigData {

  // Field names are looked up by name in registerConverters.

  // Version written by toMap
  private static final int VERSION = 2;
  // Match fields used when matching on _id
  public static final FieldMatchList ID_MATCH_FIELDS = new FieldMatchList();
  // Default batch size
  public static final int DEFAULT_BATCH_SIZE = 1000;
  // Default float comparison tolerance
  public static final double DEFAULT_FLOAT_COMPARISON_TOLERANCE = 1E-6;

  static {
    // ID_MATCH_FIELDS holds exactly one entry, "_id" with MatchType.N_A. It is one shared instance,
    // handed out by getEffectiveMatchFields and copied by fromVersionedMap.
    ID_MATCH_FIELDS.add(new FieldMatch("_id", MatchType.N_A));
  }

  // Source collection
  private final CollectionConfig sourceConfig;
  // Target collection
  private final CollectionConfig targetConfig;
  // Match on _id
  private boolean matchOnId;

  // Match fields
  private final FieldMatchList matchFields;
  // Compare mode
  private CompareMode compareMode;

  // Comparison fields
  private final FieldMatchList comparisonFields;

  // Ignored fields
  private final FieldMatchList ignoredFields;
  // Batch size
  private int batchSize;

  // Numbers equal
  private boolean numbersEqual;
  // Compare floats with tolerance
  private boolean compareFloatsWithTolerance;

  // Float comparison tolerance
  private double floatComparisonTolerance;

  // Treat null as missing
  private boolean treatNullAsMissing;

  /**
   * Base constructor; the other two call it first and then overwrite the numeric and null
   * settings. A null list argument becomes a new empty list, so the three list getters never
   * return null. A non-null list is stored as given, so later changes through the caller's
   * reference show up here.
   */
  public ComparisonConfigData(
      CollectionConfig sourceConfig,
      CollectionConfig targetConfig,
      boolean matchOnId,
      FieldMatchList matchFields,
      CompareMode compareMode,
      FieldMatchList comparisonFields,
      FieldMatchList ignoredFields) {
    this.sourceConfig = sourceConfig;
    this.targetConfig = targetConfig;
    this.matchOnId = matchOnId;
    this.matchFields = matchFields == null ? new FieldMatchList() : matchFields;
    this.compareMode = compareMode;
    this.comparisonFields = comparisonFields == null ? new FieldMatchList() : comparisonFields;
    this.ignoredFields = ignoredFields == null ? new FieldMatchList() : ignoredFields;
    // This constructor leaves compareFloatsWithTolerance false and floatComparisonTolerance at 0.0,
    // not DEFAULT_FLOAT_COMPARISON_TOLERANCE. Only the longer constructors set the tolerance
    // settings.
    batchSize = DEFAULT_BATCH_SIZE;
    numbersEqual = false;
    // This default of true matches the default fromVersionedMap uses when the key is absent.
    treatNullAsMissing = true;
  }

  /**
   * Sets batch size, number handling and tolerance; treatNullAsMissing keeps the true set by the
   * base constructor.
   */
  public ComparisonConfigData(
      CollectionConfig sourceConfig,
      CollectionConfig targetConfig,
      boolean matchOnId,
      FieldMatchList matchFields,
      CompareMode compareMode,
      FieldMatchList comparisonFields,
      FieldMatchList ignoredFields,
      int batchSize,
      boolean numbersEqual,
      boolean compareFloatsWithTolerance,
      double floatComparisonTolerance) {
    this(
        sourceConfig,
        targetConfig,
        matchOnId,
        matchFields,
        compareMode,
        comparisonFields,
        ignoredFields);
    // These assignments must follow the this(...) call, which sets batchSize to
    // DEFAULT_BATCH_SIZE. batchSize is stored without a range check, so zero or negative values
    // are kept.
    this.batchSize = batchSize;
    this.numbersEqual = numbersEqual;
    this.compareFloatsWithTolerance = compareFloatsWithTolerance;
    this.floatComparisonTolerance = floatComparisonTolerance;
  }

  /**
   * Full constructor used by both map readers; it chains through the other two, and only
   * treatNullAsMissing is then set here.
   */
  public ComparisonConfigData(
      CollectionConfig sourceConfig,
      CollectionConfig targetConfig,
      boolean matchOnId,
      FieldMatchList matchFields,
      CompareMode compareMode,
      FieldMatchList comparisonFields,
      FieldMatchList ignoredFields,
      int batchSize,
      boolean numbersEqual,
      boolean compareFloatsWithTolerance,
      double floatComparisonTolerance,
      boolean treatNullAsMissing) {
    this(
        sourceConfig,
        targetConfig,
        matchOnId,
        matchFields,
        compareMode,
        comparisonFields,
        ignoredFields,
        batchSize,
        numbersEqual,
        compareFloatsWithTolerance,
        floatComparisonTolerance);
    this.treatNullAsMissing = treatNullAsMissing;
  }

  /**
   * The copy holds exactly what toMap writes and fromMap reads; both cover all twelve instance
   * fields, so a new field must be added to both or copy drops it. The collection configs go
   * through CollectionConfig.toMap and fromMap, not the connection-aware fromVersionedMap.
   */
  public ComparisonConfigData copy() {
    return fromMap(toMap());
  }

  /**
   * Only VERSION and the two collection configs are required; anything else missing falls back to
   * a default. The two connection ids go to CollectionConfig.fromVersionedMap for source and
   * target respectively. IllegalStateException names the missing required keys.
   */
  public static ComparisonConfigData fromVersionedMap(
      Map<String, Object> data, UUID sourceConnectionId, UUID targetConnectionId)
      throws IllegalStateException {
    Set<String> missing =
        MapUtils.findMissingKeys(
            Sets.newHashSet("VERSION", "sourceCollectionConfig", "targetCollectionConfig"), data);
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Comparison config has missing fields: " + missing);
    }
    // The cast unboxes an Integer, so a VERSION stored as another type throws ClassCastException.
    final int version = (int) data.get("VERSION");
    FieldMatchList matchFields = null;
    FieldMatchList comparisonFields = null;
    FieldMatchList ignoredFields = null;
    String batchSize = null;
    String numbersEqual = null;
    String compareFloatsWithTolerance = null;
    String floatComparisonTolerance = null;
    // treatNullAsMissing is stored as a Boolean, not a string, so it is read outside the version
    // branch with its own default.
    boolean treatNullAsMissing = true;
    // Lists and numeric settings are read for version 1 and later, including 2 as written by toMap;
    // a missing one gets the default below.
    if (version >= 1) {
      matchFields = FieldMatchList.fromList((List<Map>) data.get("matchFields"));
      comparisonFields = FieldMatchList.fromList((List<Map>) data.get("comparisonFields"));
      ignoredFields = FieldMatchList.fromList((List<Map>) data.get("ignoredFields"));
      // toMap writes these settings as strings, so they are read as String here and parsed below.
      batchSize = (String) data.get("batchSize");
      numbersEqual = (String) data.get("numbersEqual");
      compareFloatsWithTolerance = (String) data.get("compareFloatsWithTolerance");
      floatComparisonTolerance = (String) data.get("floatComparisonTolerance");
    }

    // For a version below 1 the branch above never ran, so matchFields is still null here and gets
    // the _id default.
    if (matchFields == null) {
      // Without stored match fields, the default is a new list holding the "_id" entry, so later
      // edits do not touch ID_MATCH_FIELDS.
      matchFields = new FieldMatchList(ID_MATCH_FIELDS);
    }
    if (comparisonFields == null) {
      comparisonFields = new FieldMatchList();
    }
    if (ignoredFields == null) {
      ignoredFields = new FieldMatchList();
    }
    int batchSizeInt;
    if (batchSize == null) {
      batchSizeInt = DEFAULT_BATCH_SIZE;
    } else {
      // A bad string falls back to the default instead of failing: "abc" gives 1000, and
      // "3000000000", beyond int range, also throws NumberFormatException and gives 1000.
      try {
        batchSizeInt = Integer.parseInt(batchSize);
      } catch (NumberFormatException e) {
        batchSizeInt = DEFAULT_BATCH_SIZE;
      }
    }

    boolean numbersEqualBool;
    if (numbersEqual == null) {
      numbersEqualBool = false;
    } else {
      // Only the exact lowercase "true" counts; "TRUE" or "yes" give false.
      numbersEqualBool = numbersEqual.equals("true");
    }

    boolean compareFloatsWithToleranceBool;
    if (compareFloatsWithTolerance == null) {
      compareFloatsWithToleranceBool = false;
    } else {
      compareFloatsWithToleranceBool = compareFloatsWithTolerance.equals("true");
    }
    double floatComparisonToleranceDouble;
    if (floatComparisonTolerance == null) {
      floatComparisonToleranceDouble = DEFAULT_FLOAT_COMPARISON_TOLERANCE;
    } else {
      try {
        // parseDouble accepts forms such as "1.0E-6", which is how toMap writes the default
        // tolerance; an unparsable string gives DEFAULT_FLOAT_COMPARISON_TOLERANCE, not the 0.0
        // the base constructor leaves.
        floatComparisonToleranceDouble = Double.parseDouble(floatComparisonTolerance);
      } catch (NumberFormatException e) {
        floatComparisonToleranceDouble = DEFAULT_FLOAT_COMPARISON_TOLERANCE;
      }
    }
    // A stored value of another type, such as the string "false", throws ClassCastException at the
    // cast.
    if (data.get("treatNullAsMissing") != null) {
      treatNullAsMissing = (boolean) data.get("treatNullAsMissing");
    }
    // matchOnId defaults to true when the key is absent, so an old map without it matches on _id.
    return new ComparisonConfigData(
        CollectionConfig.fromVersionedMap((Map) data.get("sourceCollectionConfig"), sourceConnectionId),
        CollectionConfig.fromVersionedMap((Map) data.get("targetCollectionConfig"), targetConnectionId),
        data.containsKey("matchOnId") ? (Boolean) data.get("matchOnId") : true,
        matchFields,
        CompareMode.fromString((String) data.get("compareMode")),
        comparisonFields,
        ignoredFields,
        batchSizeInt,
        numbersEqualBool,
        compareFloatsWithToleranceBool,
        floatComparisonToleranceDouble,
        treatNullAsMissing);
  }

  /**
   * Reads the exact form toMap writes: every key except floatComparisonTolerance must be present,
   * or IllegalStateException names the missing ones. The VERSION value is required but not
   * checked, and the collection configs are read without connection ids.
   */
  public static ComparisonConfigData fromMap(Map<String, Object> data) throws IllegalStateException {
    Set<String> missing =
        MapUtils.findMissingKeys(
            Sets.newHashSet(
                "VERSION",
                "sourceCollectionConfig",
                "targetCollectionConfig",
                "matchOnId",
                "matchFields",
                "compareMode",
                "comparisonFields",
                "ignoredFields",
                "batchSize",
                "numbersEqual",
                "compareFloatsWithTolerance",
                "treatNullAsMissing"),
            data);
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Comparison config has missing fields: " + missing);
    }
    FieldMatchList matchFields = FieldMatchList.fromList((List<Map>) data.get("matchFields"));
    FieldMatchList comparisonFields =
        FieldMatchList.fromList((List<Map>) data.get("comparisonFields"));
    FieldMatchList ignoredFields = FieldMatchList.fromList((List<Map>) data.get("ignoredFields"));
    String batchSize = (String) data.get("batchSize");
    // As in fromVersionedMap, only the exact string "true" gives true.
    boolean numbersEqual = data.get("numbersEqual").equals("true");
    boolean compareFloatsWithTolerance = data.get("compareFloatsWithTolerance").equals("true");
    String floatComparisonTolerance = (String) data.get("floatComparisonTolerance");
    // toMap stores treatNullAsMissing and matchOnId as Boolean objects, and they are cast back
    // here.
    boolean treatNullAsMissing = (Boolean) data.get("treatNullAsMissing");

    int batchSizeInt;
    // A bad batchSize string gives DEFAULT_BATCH_SIZE; for example "" gives 1000.
    try {
      batchSizeInt = Integer.parseInt(batchSize);
    } catch (NumberFormatException e) {
      batchSizeInt = DEFAULT_BATCH_SIZE;
    }
    double floatComparisonToleranceDouble;
    // floatComparisonTolerance is the one optional key. When it is absent, parseDouble gets null
    // and throws NullPointerException, which is caught together with a bad number to give 1E-6.
    try {
      floatComparisonToleranceDouble = Double.parseDouble(floatComparisonTolerance);
    } catch (NumberFormatException | NullPointerException e) {
      floatComparisonToleranceDouble = DEFAULT_FLOAT_COMPARISON_TOLERANCE;
    }
    return new ComparisonConfigData(
        CollectionConfig.fromMap((Map) data.get("sourceCollectionConfig")),
        CollectionConfig.fromMap((Map) data.get("targetCollectionConfig")),
        (Boolean) data.get("matchOnId"),
        matchFields,
        CompareMode.fromString((String) data.get("compareMode")),
        comparisonFields,
        ignoredFields,
        batchSizeInt,
        numbersEqual,
        compareFloatsWithTolerance,
        floatComparisonToleranceDouble,
        treatNullAsMissing);
  }

  /**
   * Keys come out in insertion order. Numbers and two flags become strings, so batchSize 500
   * becomes "500" and the default tolerance becomes "1.0E-6", while matchOnId and
   * treatNullAsMissing stay Boolean. Both readers cast to exactly these types.
   */
  public Map toMap() {
    Map result = new LinkedHashMap();
    result.put("VERSION", VERSION);
    result.put("sourceCollectionConfig", sourceConfig.toMap());
    result.put("targetCollectionConfig", targetConfig.toMap());
    result.put("matchOnId", matchOnId);
    result.put("matchFields", matchFields.toList());
    // CompareMode.fromString must accept what toString returns, or copy would not keep the mode.
    result.put("compareMode", compareMode.toString());
    result.put("comparisonFields", comparisonFields.toList());
    result.put("ignoredFields", ignoredFields.toList());
    result.put("batchSize", "" + batchSize);
    result.put("numbersEqual", numbersEqual ? "true" : "false");
    result.put("compareFloatsWithTolerance", compareFloatsWithTolerance ? "true" : "false");
    result.put("floatComparisonTolerance", "" + floatComparisonTolerance);
    result.put("treatNullAsMissing", treatNullAsMissing);
    return result;
  }

  public CollectionConfig getSourceConfig() {
    return sourceConfig;
  }

  public CollectionConfig getTargetConfig() {
    return targetConfig;
  }

  public boolean isMatchOnId() {
    return matchOnId;
  }

  public void setMatchOnId(boolean matchOnId) {
    this.matchOnId = matchOnId;
  }

  /**
   * When matching on _id, the stored match fields are ignored and the shared ID_MATCH_FIELDS list
   * is returned. Callers must not modify it.
   */
  public FieldMatchList getEffectiveMatchFields() {
    if (matchOnId) {
      return ID_MATCH_FIELDS;
    }
    return matchFields;
  }

  public FieldMatchList getMatchFields() {
    return matchFields;
  }

  /**
   * Joins the escaped names of the effective match fields with ", ". When matching on _id this
   * describes only the _id entry, whatever the stored match fields are; an empty list gives an
   * empty string.
   */
  public String getMatchFieldsDescription() {
    StringBuilder result = new StringBuilder();
    boolean first = true;
    for (FieldMatch fieldMatch : getEffectiveMatchFields()) {
      if (!first) {
        result.append(", ");
      }
      result.append(Escapers.fieldNameEscaper.escape(fieldMatch.fieldName));
      first = false;
    }
    return result.toString();
  }

  /**
   * Refills the existing list instead of replacing it, so the final field and any reference taken
   * from getMatchFields stay current. The argument must not be this object's own list, because
   * clear would empty it before the loop reads it.
   */
  public void setMatchFields(FieldMatchList matchFields) {
    this.matchFields.clear();
    for (FieldMatch sourceField : matchFields) {
      this.matchFields.add(sourceField);
    }
  }

  public CompareMode getCompareMode() {
    return compareMode;
  }

  public void setCompareMode(CompareMode compareMode) {
    this.compareMode = compareMode;
  }

  public FieldMatchList getComparisonFields() {
    return comparisonFields;
  }

  /**
   * ALL_FIELDS gives a fixed label and SPECIFIC_FIELDS lists the comparison fields. Any other mode
   * lists the ignored fields after the prefix, so an empty ignored list leaves just the prefix.
   * For example, ignored fields a and b, with b matched as ANY_OCCURRENCE, give "All fields,
   * except: a, b (any)" when the escaper leaves those names unchanged.
   */
  public String getComparisonFieldsDescription() {
    if (getCompareMode() == CompareMode.ALL_FIELDS) {
      return "All Fields";
    }
    StringBuilder sb = new StringBuilder();
    FieldMatchList list;
    if (compareMode == CompareMode.SPECIFIC_FIELDS) {
      list = comparisonFields;
    } else {
      list = ignoredFields;
      sb.append("All fields, except: ");
    }
    boolean first = true;
    for (FieldMatch fieldMatch : list) {
      if (!first) {
        sb.append(", ");
      }
      sb.append(Escapers.fieldNameEscaper.escape(fieldMatch.fieldName));
      if (fieldMatch.matchType == MatchType.ANY_OCCURRENCE) {
        sb.append(" (any)");
      }

      first = false;
    }
    return sb.toString();
  }

  /**
   * Uses the same refill-in-place rule as setMatchFields.
   */
  public void setComparisonFields(FieldMatchList comparisonFields) {
    this.comparisonFields.clear();
    for (FieldMatch fieldMatch : comparisonFields) {
      this.comparisonFields.add(fieldMatch);
    }
  }

  public FieldMatchList getIgnoredFields() {
    return ignoredFields;
  }

  /**
   * Uses the same refill-in-place rule as setMatchFields.
   */
  public void setIgnoredFields(FieldMatchList ignoredFields) {
    this.ignoredFields.clear();
    for (FieldMatch sourceField : ignoredFields) {
      this.ignoredFields.add(sourceField);
    }
  }

  public int getBatchSize() {
    return batchSize;
  }

  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public boolean isNumbersEqual() {
    return numbersEqual;
  }

  public void setNumbersEqual(boolean numbersEqual) {
    this.numbersEqual = numbersEqual;
  }

  public boolean isCompareFloatsWithTolerance() {
    return compareFloatsWithTolerance;
  }

  public void setCompareFloatsWithTolerance(boolean compareFloatsWithTolerance) {
    this.compareFloatsWithTolerance = compareFloatsWithTolerance;
  }

  public double getFloatComparisonTolerance() {
    return floatComparisonTolerance;
  }

  public void setFloatComparisonTolerance(double floatComparisonTolerance) {
    this.floatComparisonTolerance = floatComparisonTolerance;
  }

  public void setTreatNullAsMissing(boolean treatNullAsMissing) {
    this.treatNullAsMissing = treatNullAsMissing;
  }

  public boolean isTreatNullAsMissing() {
    return treatNullAsMissing;
  }

  public boolean isValid() {
    return true;
  }

  /**
   * Configs are equal when their collection configs, compare mode, the three lists, batch size and
   * numbersEqual match. matchOnId, both tolerance settings and treatNullAsMissing are not
   * compared. Lists are compared entry by entry with FieldMatch.equals, so the same fields in
   * another order are unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance never equals a
    // ComparisonConfigData.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ComparisonConfigData that = (ComparisonConfigData) o;

    if (!Objects.equals(sourceConfig, that.sourceConfig)) {
      return false;
    }
    if (!Objects.equals(targetConfig, that.targetConfig)) {
      return false;
    }
    if (compareMode != that.compareMode) {
      return false;
    }

    if (matchFields == null){
      return (that.matchFields == null);
    }
    else {
      if (that.matchFields == null)
        return false;
      if (matchFields.size() != that.matchFields.size())
        return false;
      for (int i = 0; i < matchFields.size(); i++) {
          if (!matchFields.get(i).equals(that.matchFields.get(i)))
            return false;
        }
    }

    if (comparisonFields == null){
     return that.comparisonFields == null;
    }
    else {
      if (that.comparisonFields == null)
        return false;
      if (comparisonFields.size() != that.comparisonFields.size())
        return false;
      for (int i = 0; i < comparisonFields.size(); i++) {
          if (!comparisonFields.get(i).equals(that.comparisonFields.get(i)))
            return false;
        }
      }

    if (ignoredFields == null) {
      return (that.ignoredFields == null);
    }
    else {
      if (that.ignoredFields == null)
        return false;
      if (ignoredFields.size() != that.ignoredFields.size())
        return false;
      for (int i = 0; i < ignoredFields.size(); i++) {
          if (!ignoredFields.get(i).equals(that.ignoredFields.get(i)))
            return false;
        }
    }

    if (batchSize != that.batchSize) {
      return false;
    }
    if (numbersEqual != that.numbersEqual) {
      return false;
    }

    return true;
  }

  /**
   * Folds in the same fields equals compares, each list entry in order, as 31 * result + hash.
   */
  @Override
  public int hashCode() {
    int result = sourceConfig != null ? sourceConfig.hashCode() : 0;
    result = 31 * result + (targetConfig != null ? targetConfig.hashCode() : 0);
    result = 31 * result + compareMode.hashCode();
    for (FieldMatch matchField : this.matchFields) {
      result = 31 * result + (matchField != null ? matchField.hashCode() : 0);
    }
    for (FieldMatch comparisonField : this.comparisonFields) {
      result = 31 * result + (comparisonField != null ? comparisonField.hashCode() : 0);
    }
    for (FieldMatch ignoredField : this.ignoredFields) {
      result = 31 * result + (ignoredField != null ? ignoredField.hashCode() : 0);
    }
    result = 31 * result + batchSize;
    result = 31 * result + (numbersEqual ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the two collection configs, so configs that differ in match or compare settings
    // can print the same.
    return "ComparisonConfigData{"
        + "sourceCollectionConfig="
        + sourceConfig
        + ", targetCollectionConfig="
        + targetConfig
        + '}';
  }

  /**
   * Aliases are registered one line at a time. On NoSuchFieldException the error is logged and
   * every alias after the failing line is skipped, so line order decides which fields keep their
   * aliases.
   */
  public static void registerConverters(XStream xstream) {
    try {
      xstream.aliasField("dM", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("VERSION").getName());
      xstream.aliasField("dN", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("ID_MATCH_FIELDS").getName());
      xstream.aliasField("dO", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("DEFAULT_BATCH_SIZE").getName());
      xstream.aliasField("dP", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("DEFAULT_FLOAT_COMPARISON_TOLERANCE").getName());
      xstream.aliasField("dQ", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("sourceConfig").getName());
      xstream.aliasField("dR", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("targetConfig").getName());
      xstream.aliasField("dS", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("matchOnId").getName());
      xstream.aliasField("dT", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("matchFields").getName());
      xstream.aliasField("dU", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("compareMode").getName());
      xstream.aliasField("dV", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("comparisonFields").getName());
      xstream.aliasField("dW", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("ignoredFields").getName());
      xstream.aliasField("dX", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("batchSize").getName());
      xstream.aliasField("dY", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("numbersEqual").getName());
      xstream.aliasField("dZ", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("compareFloatsWithTolerance").getName());
      xstream.aliasField("ea", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("floatComparisonTolerance").getName());
      xstream.aliasField("eb", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("treatNullAsMissing").getName());
    } catch (NoSuchFieldException e) {
      Logger.error(e, "Field not found");
    }
  }

}
