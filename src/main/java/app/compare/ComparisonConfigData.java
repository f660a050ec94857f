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

/**
 * Stored settings for one comparison run. toMap and fromMap must list the same keys: fromMap
 * rejects a map missing any key that toMap writes, and copy relies on that round trip.
 */
public class ComparisonConfigData {

  // Field names are looked up by name in registerConverters.

  // Version written by toMap
  private static final int iR = 2;
  // Match fields used when matching on _id
  public static final FieldMatchList iS = new FieldMatchList();
  // Default batch size
  public static final int iT = 1000;
  // Default float comparison tolerance
  public static final double iU = 1E-6;

  static {
    // iS holds exactly one entry, "_id" with MatchType.N_A. It is one shared instance, handed out
    // by getEffectiveMatchFields and copied by fromVersionedMap.
    iS.add(new FieldMatch("_id", MatchType.N_A));
  }

  // Source collection
  private final CollectionConfig iV;
  // Target collection
  private final CollectionConfig iW;
  // Match on _id
  private boolean iX;

  // Match fields
  private final FieldMatchList iY;
  // Compare mode
  private CompareMode iZ;

  // Comparison fields
  private final FieldMatchList ja;

  // Ignored fields
  private final FieldMatchList jb;
  // Batch size
  private int jc;

  // Numbers equal
  private boolean jd;
  // Compare floats with tolerance
  private boolean je;

  // Float comparison tolerance
  private double jf;

  // Treat null as missing
  private boolean jg;

  public ComparisonConfigData(
      CollectionConfig sourceConfig,
      CollectionConfig targetConfig,
      boolean matchOnId,
      FieldMatchList matchFields,
      CompareMode compareMode,
      FieldMatchList comparisonFields,
      FieldMatchList ignoredFields) {
    this.iV = sourceConfig;
    this.iW = targetConfig;
    this.iX = matchOnId;
    // Null lists become new empty lists, so the list fields are never null after construction.
    // Non-null lists are kept by reference, not copied.
    this.iY = matchFields == null ? new FieldMatchList() : matchFields;
    this.iZ = compareMode;
    this.ja = comparisonFields == null ? new FieldMatchList() : comparisonFields;
    this.jb = ignoredFields == null ? new FieldMatchList() : ignoredFields;
    // This constructor leaves je false and jf at 0.0, not iU. Only the longer constructors set the
    // tolerance settings.
    jc = iT;
    jd = false;
    jg = true;
  }

  /**
   * Takes every setting except treatNullAsMissing, which keeps the true set by the base
   * constructor.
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
    this.jc = batchSize;
    this.jd = numbersEqual;
    this.je = compareFloatsWithTolerance;
    this.jf = floatComparisonTolerance;
  }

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
    this.jg = treatNullAsMissing;
  }

  /**
   * Deep copy by serialising and rebuilding. Every field must survive toMap and then fromMap, or
   * copy loses it.
   */
  public ComparisonConfigData copy() {
    return fromMap(toMap());
  }

  /**
   * Reads a stored map whose layout depends on VERSION. Only VERSION and the two collection
   * configs are required; everything else has a fallback.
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
    // The cast needs an Integer under VERSION. Any other type throws ClassCastException instead of
    // the IllegalStateException used for missing keys.
    final int version = (int) data.get("VERSION");
    FieldMatchList matchFields = null;
    FieldMatchList comparisonFields = null;
    FieldMatchList ignoredFields = null;
    String batchSize = null;
    String numbersEqual = null;
    String compareFloatsWithTolerance = null;
    String floatComparisonTolerance = null;
    boolean treatNullAsMissing = true;
    // Lists and numeric settings are read for version 1 and later, including 2 as written by toMap;
    // a missing one gets the default below.
    if (version >= 1) {
      matchFields = FieldMatchList.fromList((List<Map>) data.get("matchFields"));
      comparisonFields = FieldMatchList.fromList((List<Map>) data.get("comparisonFields"));
      ignoredFields = FieldMatchList.fromList((List<Map>) data.get("ignoredFields"));
      batchSize = (String) data.get("batchSize");
      numbersEqual = (String) data.get("numbersEqual");
      compareFloatsWithTolerance = (String) data.get("compareFloatsWithTolerance");
      floatComparisonTolerance = (String) data.get("floatComparisonTolerance");
    }

    if (matchFields == null) {
      // Without stored match fields, the default is a new list holding the "_id" entry, so later
      // edits do not touch iS.
      matchFields = new FieldMatchList(iS);
    }
    if (comparisonFields == null) {
      comparisonFields = new FieldMatchList();
    }
    if (ignoredFields == null) {
      ignoredFields = new FieldMatchList();
    }
    int batchSizeInt;
    if (batchSize == null) {
      batchSizeInt = iT;
    } else {
      try {
        batchSizeInt = Integer.parseInt(batchSize);
      } catch (NumberFormatException e) {
        // Unparsable text falls back to the default. For example, "abc" gives 1000 and "250" gives
        // 250.
        batchSizeInt = iT;
      }
    }

    boolean numbersEqualBool;
    if (numbersEqual == null) {
      numbersEqualBool = false;
    } else {
      // Only the exact string "true" enables the flag. "TRUE" or "yes" read as false.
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
      floatComparisonToleranceDouble = iU;
    } else {
      try {
        floatComparisonToleranceDouble = Double.parseDouble(floatComparisonTolerance);
      } catch (NumberFormatException e) {
        floatComparisonToleranceDouble = iU;
      }
    }
    // Read for every version. When present, the value must be a Boolean, not the string form used
    // for the other flags.
    if (data.get("treatNullAsMissing") != null) {
      treatNullAsMissing = (boolean) data.get("treatNullAsMissing");
    }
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
   * Strict reader for maps written by toMap. floatComparisonTolerance is not in the required set,
   * unlike the other settings.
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
    // Here numbersEqual and compareFloatsWithTolerance are compared as strings, while matchOnId
    // and treatNullAsMissing below are cast to Boolean. This matches the types toMap writes.
    boolean numbersEqual = data.get("numbersEqual").equals("true");
    boolean compareFloatsWithTolerance = data.get("compareFloatsWithTolerance").equals("true");
    String floatComparisonTolerance = (String) data.get("floatComparisonTolerance");
    boolean treatNullAsMissing = (Boolean) data.get("treatNullAsMissing");

    int batchSizeInt;
    try {
      batchSizeInt = Integer.parseInt(batchSize);
    } catch (NumberFormatException e) {
      batchSizeInt = iT;
    }
    double floatComparisonToleranceDouble;
    try {
      floatComparisonToleranceDouble = Double.parseDouble(floatComparisonTolerance);
    } catch (NumberFormatException | NullPointerException e) {
      floatComparisonToleranceDouble = iU;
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
   * Booleans that fromMap casts (matchOnId, treatNullAsMissing) are stored as Boolean. The other
   * numeric and flag settings are stored as strings, for example batchSize 1000 becomes "1000".
   */
  public Map toMap() {
    Map result = new LinkedHashMap();
    result.put("VERSION", iR);
    result.put("sourceCollectionConfig", iV.toMap());
    result.put("targetCollectionConfig", iW.toMap());
    result.put("matchOnId", iX);
    result.put("matchFields", iY.toList());
    result.put("compareMode", iZ.toString());
    result.put("comparisonFields", ja.toList());
    result.put("ignoredFields", jb.toList());
    result.put("batchSize", "" + jc);
    result.put("numbersEqual", jd ? "true" : "false");
    result.put("compareFloatsWithTolerance", je ? "true" : "false");
    result.put("floatComparisonTolerance", "" + jf);
    result.put("treatNullAsMissing", jg);
    return result;
  }

  public CollectionConfig getSourceConfig() {
    return iV;
  }

  public CollectionConfig getTargetConfig() {
    return iW;
  }

  public boolean isMatchOnId() {
    return iX;
  }

  public void setMatchOnId(boolean matchOnId) {
    this.iX = matchOnId;
  }

  /**
   * When matching on _id, the stored match fields are ignored and the shared iS list is returned.
   * Callers must not modify it.
   */
  public FieldMatchList getEffectiveMatchFields() {
    if (iX) {
      return iS;
    }
    return iY;
  }

  public FieldMatchList getMatchFields() {
    return iY;
  }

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
   * Replaces contents in place, so the final list instance is kept. The argument must not be this
   * object's own list: it is cleared before the loop reads it.
   */
  public void setMatchFields(FieldMatchList matchFields) {
    this.iY.clear();
    for (FieldMatch sourceField : matchFields) {
      this.iY.add(sourceField);
    }
  }

  public CompareMode getCompareMode() {
    return iZ;
  }

  public void setCompareMode(CompareMode compareMode) {
    this.iZ = compareMode;
  }

  public FieldMatchList getComparisonFields() {
    return ja;
  }

  /**
   * Any mode other than ALL_FIELDS and SPECIFIC_FIELDS describes the ignored fields. For example:
   * "All fields, except: a, b (any)".
   */
  public String getComparisonFieldsDescription() {
    if (getCompareMode() == CompareMode.ALL_FIELDS) {
      return "All Fields";
    }
    StringBuilder sb = new StringBuilder();
    FieldMatchList list;
    if (iZ == CompareMode.SPECIFIC_FIELDS) {
      list = ja;
    } else {
      list = jb;
      sb.append("All fields, except: ");
    }
    boolean first = true;
    for (FieldMatch fieldMatch : list) {
      if (!first) {
        sb.append(", ");
      }
      sb.append(Escapers.fieldNameEscaper.escape(fieldMatch.fieldName));
      // Only ANY_OCCURRENCE is marked; other match types print the bare escaped name.
      if (fieldMatch.jx == MatchType.ANY_OCCURRENCE) {
        sb.append(" (any)");
      }

      first = false;
    }
    return sb.toString();
  }

  public void setComparisonFields(FieldMatchList comparisonFields) {
    this.ja.clear();
    for (FieldMatch fieldMatch : comparisonFields) {
      this.ja.add(fieldMatch);
    }
  }

  public FieldMatchList getIgnoredFields() {
    return jb;
  }

  public void setIgnoredFields(FieldMatchList ignoredFields) {
    this.jb.clear();
    for (FieldMatch sourceField : ignoredFields) {
      this.jb.add(sourceField);
    }
  }

  public int getBatchSize() {
    return jc;
  }

  public void setBatchSize(int batchSize) {
    this.jc = batchSize;
  }

  public boolean isNumbersEqual() {
    return jd;
  }

  public void setNumbersEqual(boolean numbersEqual) {
    this.jd = numbersEqual;
  }

  public boolean isCompareFloatsWithTolerance() {
    return je;
  }

  public void setCompareFloatsWithTolerance(boolean compareFloatsWithTolerance) {
    this.je = compareFloatsWithTolerance;
  }

  public double getFloatComparisonTolerance() {
    return jf;
  }

  public void setFloatComparisonTolerance(double floatComparisonTolerance) {
    this.jf = floatComparisonTolerance;
  }

  public void setTreatNullAsMissing(boolean treatNullAsMissing) {
    this.jg = treatNullAsMissing;
  }

  public boolean isTreatNullAsMissing() {
    return jg;
  }

  public boolean isValid() {
    return true;
  }

  /**
   * Equality covers source, target, compare mode, the three field lists in order, batch size and
   * numbersEqual. It ignores matchOnId, the tolerance settings and treatNullAsMissing.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ComparisonConfigData that = (ComparisonConfigData) o;

    if (!Objects.equals(iV, that.iV)) {
      return false;
    }
    if (!Objects.equals(iW, that.iW)) {
      return false;
    }
    if (iZ != that.iZ) {
      return false;
    }

    if (iY == null){
      return (that.iY == null);
    }
    else {
      if (that.iY == null)
        return false;
      if (iY.size() != that.iY.size())
        return false;
      for (int i = 0; i < iY.size(); i++) {
          if (!iY.get(i).equals(that.iY.get(i)))
            return false;
        }
    }

    if (ja == null){
     return that.ja == null;
    }
    else {
      if (that.ja == null)
        return false;
      if (ja.size() != that.ja.size())
        return false;
      for (int i = 0; i < ja.size(); i++) {
          if (!ja.get(i).equals(that.ja.get(i)))
            return false;
        }
      }

    if (jb == null) {
      return (that.jb == null);
    }
    else {
      if (that.jb == null)
        return false;
      if (jb.size() != that.jb.size())
        return false;
      for (int i = 0; i < jb.size(); i++) {
          if (!jb.get(i).equals(that.jb.get(i)))
            return false;
        }
    }

    if (jc != that.jc) {
      return false;
    }
    if (jd != that.jd) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = iV != null ? iV.hashCode() : 0;
    result = 31 * result + (iW != null ? iW.hashCode() : 0);
    result = 31 * result + iZ.hashCode();
    for (FieldMatch matchField : this.iY) {
      result = 31 * result + (matchField != null ? matchField.hashCode() : 0);
    }
    for (FieldMatch comparisonField : this.ja) {
      result = 31 * result + (comparisonField != null ? comparisonField.hashCode() : 0);
    }
    for (FieldMatch ignoredField : this.jb) {
      result = 31 * result + (ignoredField != null ? ignoredField.hashCode() : 0);
    }
    result = 31 * result + jc;
    result = 31 * result + (jd ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ComparisonConfigData{"
        + "sourceCollectionConfig="
        + iV
        + ", targetCollectionConfig="
        + iW
        + '}';
  }

  /**
   * Aliases are bound by looking fields up by name. Renaming a field fails only at runtime, and
   * the first missing field skips every alias after it.
   */
  public static void registerConverters(XStream xstream) {
    try {
      xstream.aliasField("dM", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iR").getName());
      xstream.aliasField("dN", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iS").getName());
      xstream.aliasField("dO", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iT").getName());
      xstream.aliasField("dP", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iU").getName());
      xstream.aliasField("dQ", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iV").getName());
      xstream.aliasField("dR", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iW").getName());
      xstream.aliasField("dS", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iX").getName());
      xstream.aliasField("dT", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iY").getName());
      xstream.aliasField("dU", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("iZ").getName());
      xstream.aliasField("dV", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("ja").getName());
      xstream.aliasField("dW", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("jb").getName());
      xstream.aliasField("dX", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("jc").getName());
      xstream.aliasField("dY", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("jd").getName());
      xstream.aliasField("dZ", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("je").getName());
      xstream.aliasField("ea", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("jf").getName());
      xstream.aliasField("eb", ComparisonConfigData.class, ComparisonConfigData.class.getDeclaredField("jg").getName());
    } catch (NoSuchFieldException e) {
      Logger.error(e, "Field not found");
    }
  }

}
