package t3.compare;

import java.util.ArrayList;
import java.util.List;

import app.compare.CompareMode;
import app.compare.ComparisonConfigData;
import app.compare.FieldMatch;
import app.compare.FieldMatchList;
import app.compare.MatchType;
import app.utils.Decimal128Number;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.FieldType;
import app.utils.document.FieldVisitor;

/**
 * Compares two field trees as the config says: links the counterpart fields and gives every
 * compared field its status. Fields the compare mode leaves out keep their status.
 */
public class FieldComparer {

  private final ComparisonConfigData config;
  private FieldMatchList joinFields;

  public FieldComparer(ComparisonConfigData config) {
    this.config = config;
  }

  /** The join fields are always compared, whatever the compare mode leaves out. */
  public void compare(DocumentField source, DocumentField target, FieldMatchList joinFields) {
    this.joinFields = joinFields == null ? new FieldMatchList() : joinFields;
    if (compare(source, target, false) == null) {
      source.setComparison(FieldVisitor.IDENTICAL);
      target.setComparison(FieldVisitor.IDENTICAL);
    }
  }

  /**
   * Compares two counterparts, either of which may be missing. Returns null when nothing under them
   * is compared, else whether they are identical. A selected field is compared with all it holds.
   */
  private Boolean compare(DocumentNode source, DocumentNode target, boolean selected) {
    DocumentNode node = source != null ? source : target;
    boolean join = matchesAny(node, joinFields);
    if (!join && config.getCompareMode() == CompareMode.ALL_EXCEPT_IGNORED
        && matchesAny(node, config.getIgnoredFields())) {
      return null;
    }
    selected |= join || config.getCompareMode() != CompareMode.SPECIFIC_FIELDS
        || matchesAny(node, config.getComparisonFields());

    if (source == null || target == null) {
      boolean compared = selected;
      for (DocumentNode child : children(node)) {
        compared |= (source == null ? compare(null, child, selected) : compare(child, null, selected)) != null;
      }
      if (!compared) {
        return null;
      }
      node.visit(source == null ? FieldVisitor.TARGET_ONLY : FieldVisitor.SOURCE_ONLY);
      return false;
    }

    source.setLinkedNode(target);
    target.setLinkedNode(source);
    Boolean result;
    if (!source.isScalar() && !target.isScalar()
        && (source.getType() == FieldType.ARRAY) == (target.getType() == FieldType.ARRAY)) {
      result = compareChildren(source, target, selected);
      if (result == null && selected) {
        result = true;
      }
    } else if (!selected) {
      result = null;
    } else if (source.isScalar() && target.isScalar()) {
      result = valuesEqual(source, target);
    } else {
      // A container against a scalar, or an array against an object
      source.visit(FieldVisitor.DIFFERING);
      target.visit(FieldVisitor.DIFFERING);
      result = false;
    }
    if (result != null) {
      source.setComparison(result ? FieldVisitor.IDENTICAL : FieldVisitor.DIFFERING);
      target.setComparison(result ? FieldVisitor.IDENTICAL : FieldVisitor.DIFFERING);
    }
    return result;
  }

  // Array items pair by position, other fields by name.
  private Boolean compareChildren(DocumentNode source, DocumentNode target, boolean selected) {
    List<DocumentNode> sourceChildren = children(source);
    List<DocumentNode> targetChildren = children(target);
    boolean array = source.getType() == FieldType.ARRAY;
    Boolean result = null;
    for (int i = 0; i < sourceChildren.size(); i++) {
      DocumentNode sourceChild = sourceChildren.get(i);
      DocumentNode targetChild = array
          ? (i < targetChildren.size() ? targetChildren.get(i) : null)
          : find(targetChildren, sourceChild.getName());
      result = and(result, compare(sourceChild, targetChild, selected));
    }
    for (int i = 0; i < targetChildren.size(); i++) {
      DocumentNode targetChild = targetChildren.get(i);
      if (array ? i >= sourceChildren.size() : find(sourceChildren, targetChild.getName()) == null) {
        result = and(result, compare(null, targetChild, selected));
      }
    }
    return result;
  }

  private static Boolean and(Boolean result, Boolean next) {
    if (next == null || result == null) {
      return next == null ? result : next;
    }
    return result && next;
  }

  private static DocumentNode find(List<DocumentNode> nodes, String name) {
    for (DocumentNode node : nodes) {
      if (node.getName().equals(name)) {
        return node;
      }
    }
    return null;
  }

  /** The fields of a container; with treatNullAsMissing, null fields of an object are left out. */
  private List<DocumentNode> children(DocumentNode node) {
    List<DocumentNode> result = new ArrayList<>();
    for (DocumentNode child : (List<DocumentNode>) node.getChildren()) {
      if (!(config.isTreatNullAsMissing() && node.getType() != FieldType.ARRAY && child.getValue() == null)) {
        result.add(child);
      }
    }
    return result;
  }

  /** ANY_OCCURRENCE matches a path ending with the name, the others the whole path. */
  private static boolean matchesAny(DocumentNode node, FieldMatchList fieldMatches) {
    String path = node.getPath();
    for (FieldMatch fieldMatch : fieldMatches) {
      if (path.equals(fieldMatch.fieldName)
          || fieldMatch.matchType == MatchType.ANY_OCCURRENCE && path.endsWith("." + fieldMatch.fieldName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Numbers of different types are equal only with numbersEqual; with the float tolerance, a
   * floating-point number is equal to a number within the tolerance.
   */
  private boolean valuesEqual(DocumentNode source, DocumentNode target) {
    Object a = source.getValue();
    Object b = target.getValue();
    boolean sameType = source.getType() == target.getType();
    if (a instanceof Number && b instanceof Number && (sameType || config.isNumbersEqual())) {
      if (config.isCompareFloatsWithTolerance() && (isFloat(a) || isFloat(b))) {
        double difference = Math.abs(((Number) a).doubleValue() - ((Number) b).doubleValue());
        return difference <= config.getFloatComparisonTolerance();
      }
      if (!sameType) {
        return new Decimal128Number((Number) a).compareTo(new Decimal128Number((Number) b)) == 0;
      }
    }
    return sameType && source.valueEquals(target);
  }

  private static boolean isFloat(Object value) {
    return value instanceof Double || value instanceof Float;
  }

}
