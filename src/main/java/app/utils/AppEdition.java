/*
 * Defines the product editions as a cumulative ladder in which each edition holds its parent's
 * features plus its own, so FREE's set lies inside CORE's, CORE's inside PRO's and PRO's inside
 * ENTERPRISE's. Feature checks go through hasFeature against that merged, immutable set. Each
 * edition also carries a display name, a separate toString label and a fixed numeric id. The
 * static helpers use ORDERING_BY_VALUE to pick the highest or lowest edition of a group, or to
 * sort a group.
 */
package app.utils;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public enum AppEdition {

  FREE("Free",
      EnumSet.of(
          Feature.MANAGE_UNRESTRICTED_NUMBER_OF_CONNECTIONS,
          Feature.INTELLISHELL,
          Feature.IMPORT_FROM_MONGODUMP_FOLDER,
          Feature.IMPORT_FROM_MONGODUMP_ARCHIVE,
          Feature.EXPORT_CONNECTION_TREE_ITEM,
          Feature.EXPORT_ENTIRE_COLLECTION,
          Feature.EXPORT_FIND_QUERY,
          Feature.EXPORT_WITH_MONGODUMP,
          Feature.COLLECTION_STATISTICS,
          Feature.DATABASE_STATISTICS)),

  /**
   * CORE, PRO and ENTERPRISE each name an earlier constant as parent. The parent must be declared
   * above the child, because the constructor reads the parent's already built feature set.
   */
  CORE("Basic", FREE,
      EnumSet.of(
          Feature.QUERY_CODE_GENERATION_MONGOSHELL,
          Feature.TASK_SCHEDULING,
          Feature.SESSION_RESTORE,
          Feature.CONNECTION_COLORING,
          Feature.TAB_COLORING,
          Feature.READ_ONLY_LOCK,
          Feature.COLLECTION_TAB,
          Feature.IN_PLACE_EDITING,
          Feature.EDIT_VALUE_TYPE,
          Feature.REMOVE_FIELD,
          Feature.RENAME_FIELD,
          Feature.ADD_FIELD,
          Feature.FOLLOW_REFERENCE,
          Feature.TOGGLE_EMBEDDED_FIELDS,
          Feature.TREE_VIEW_SEARCH,
          Feature.TABLE_VIEW_SEARCH,
          Feature.SAVED_QUERIES_AND_HISTORY,
          Feature.COPY_DOCUMENT_AS_CSV,
          Feature.COPY_DOCUMENT_FOR_EXCEL,
          Feature.QUERY_CODE_GENERATION,
          Feature.VISUAL_EXPLAIN,
          Feature.VISUAL_QUERY_BUILDER,
          Feature.AI_HELPER,
          Feature.AGGREGATION_EDITOR,
          Feature.MAP_REDUCE,
          Feature.GRIDFS_TAB,
          Feature.TASKS,
          Feature.USERS_TAB,
          Feature.ROLES_TAB,
          Feature.VALUE_SEARCH,
          Feature.SERVER_STATUS_CHARTS,
          Feature.CURRENT_OPERATIONS,
          Feature.ADD_EDIT_VALIDATORS,
          Feature.COPY_CONNECTION_TREE_ITEMS,
          Feature.COPY_INDEX,
          Feature.GRIDFS_BUCKET_MANAGEMENT,
          Feature.IMPORT_FROM_JSON,
          Feature.IMPORT_FROM_CSV,
          Feature.IMPORT_FROM_ANOTHER_COLLECTION,
          Feature.EXPORT_CURRENT_CURSOR,
          Feature.EXPORT_SELECTED_DOCUMENTS,
          Feature.EXPORT_AGGREGATION_QUERY,
          Feature.EXPORT_TO_JSON,
          Feature.EXPORT_TO_CSV,
          Feature.EXPORT_TO_EXCEL,
          Feature.EXPORT_TO_ANOTHER_COLLECTION,
          Feature.ITEM_ANNOTATIONS,
          Feature.ITEM_ALIAS,
          Feature.INTELLISHELL_SCRIPT_TASK,
          Feature.TEAM_SHARING)),

  PRO("Pro", CORE,
      EnumSet.of(
          Feature.COMPARE_AND_SYNC,
          Feature.SCHEMA_EXPLORER,
          Feature.SQL_QUERY,
          Feature.SQL_EXPORT,
          Feature.SQL_IMPORT,
          Feature.QUERY_CODE_GENERATION_CSHARP,
          Feature.QUERY_CODE_GENERATION_JAVA,
          Feature.QUERY_CODE_GENERATION_JAVA_V3,
          Feature.QUERY_CODE_GENERATION_JAVA_V4,
          Feature.QUERY_CODE_GENERATION_JAVASCRIPT,
          Feature.QUERY_CODE_GENERATION_PYTHON2,
          Feature.QUERY_CODE_GENERATION_RUBY,
          Feature.QUERY_CODE_GENERATION_PHP,
          Feature.QUERY_PROFILER)),

  ENTERPRISE("Ultimate", PRO,
      EnumSet.of(
          Feature.KERBEROS_AND_LDAP_AUTH,
          Feature.ENTERPRISE_URI,
          Feature.ORACLE_DB,
          Feature.SYBASE_DB,
          Feature.DB2,
          Feature.SQL_MIGRATION,
          Feature.RESCHEMA,
          Feature.DATA_MASKING,
          Feature.PYLO,
          Feature.AWS_IAM));

  private final String displayString;
  /**
   * Holds the inherited features plus the edition's own; it is built once per constant and never
   * changed afterwards.
   */
  private final Set<Feature> features;

  AppEdition(final String displayString, final Set<Feature> features) {
    this.displayString = displayString;
    // ImmutableSet.copyOf takes a snapshot, which matters for child editions whose input is a live
    // union view; the copy also rejects changes made through getFeatures.
    this.features = ImmutableSet.copyOf(features);
  }

  AppEdition(final String displayString, final AppEdition parentEdition, final Set<Feature> additionalFeatures) {
    // Sets.union yields a view over both sets. For PRO that is CORE's full set (FREE plus CORE's
    // additions) plus the PRO list, and the other constructor then freezes it.
    this(displayString, Sets.union(parentEdition.getFeatures(), additionalFeatures));
  }

  /**
   * Returns a fixed id per edition. The ids do not follow the value order (FREE is 9, ENTERPRISE
   * is 5), so rank editions with ORDERING_BY_VALUE instead. The default branch only fires if a
   * constant is added without an id.
   */
  public int getSoftwareId() {
    switch (this) {
      case CORE:
        return 2;
      case PRO:
        return 7;
      case ENTERPRISE:
        return 5;
      case FREE:
        return 9;
      default:
        throw new IllegalArgumentException("Unhandled switch statement.");
    }
  }

  /**
   * Joins the application name and the display string with one space; ENTERPRISE, for example,
   * ends in "Ultimate". getFullAppDisplayString builds the same text.
   */
  public String getFullAppName() {
    return AppInfo.getName() + " " + displayString();
  }

  public String displayString() {
    return displayString;
  }

  public String getFullAppDisplayString() {
    return AppInfo.getName() + ' ' + displayString();
  }

  @Override
  public String toString() {
    // These labels differ from displayString for two editions: CORE prints "Core" but displays
    // "Basic", and ENTERPRISE prints "Enterprise" but displays "Ultimate".
    switch (this) {
      case CORE:
        return "Core";
      case PRO:
        return "Pro";
      case ENTERPRISE:
        return "Enterprise";
      case FREE:
        return "Free";
      default:
        return super.toString();
    }
  }

  /**
   * Each set already includes every ancestor's features, so PRO.hasFeature(Feature.INTELLISHELL)
   * is true even though INTELLISHELL is listed only under FREE.
   */
  public boolean hasFeature(Feature feature) {
    return features.contains(feature);
  }

  public Set<Feature> getFeatures() {
    return features;
  }

  /**
   * The list order is the ranking the helpers below rely on, with FREE lowest and ENTERPRISE
   * highest.
   */
  public final static Comparator<AppEdition> ORDERING_BY_VALUE = EditionOrdering.explicitOrder(
      Lists.newArrayList(FREE, CORE, PRO, ENTERPRISE)
  );
  /**
   * Returns Optional.empty for an empty collection, otherwise the highest-ranked edition; {CORE,
   * PRO}, for example, gives PRO.
   */
  public static Optional<AppEdition> getMostValuableOf(Collection<AppEdition> appEditions) {
    return appEditions.stream()
        .max(ORDERING_BY_VALUE);
  }

  /**
   * Works like getMostValuableOf but uses min, so {CORE, PRO} gives CORE; an empty collection
   * gives Optional.empty.
   */
  public static Optional<AppEdition> getLeastValuableOf(Collection<AppEdition> appEditions) {
    return appEditions.stream()
        .min(ORDERING_BY_VALUE);
  }

  public static List<AppEdition> valuesOrderedFromMostToLeastValuable() {
    return valuesOrderedFromMostToLeastValuable(EnumSet.allOf(AppEdition.class));
  }

  /**
   * distinct drops repeats before the reversed sort, so [CORE, FREE, CORE, ENTERPRISE] becomes
   * [ENTERPRISE, CORE, FREE]; the result is a new list.
   */
  public static List<AppEdition> valuesOrderedFromMostToLeastValuable(Collection<AppEdition> appEditions) {
    return appEditions.stream()
        .distinct()
        .sorted(ORDERING_BY_VALUE.reversed())
        .collect(Collectors.toList());
  }

}
