package app.compare;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ordered list of field matches, stored as a list of FieldMatch maps.
 */
public class FieldMatchList extends ArrayList<FieldMatch> {

  public FieldMatchList() {
  }

  public FieldMatchList(FieldMatchList other) {
    super(other);
  }

  /** A null list gives null; entries FieldMatch cannot read are left out. */
  public static FieldMatchList fromList(List<Map> list) {
    if (list == null) {
      return null;
    }
    FieldMatchList result = new FieldMatchList();
    for (Map map : list) {
      FieldMatch fieldMatch = FieldMatch.fromMap(map);
      if (fieldMatch != null) {
        result.add(fieldMatch);
      }
    }
    return result;
  }

  public List<Map> toList() {
    List<Map> result = new ArrayList<>();
    for (FieldMatch fieldMatch : this) {
      result.add(fieldMatch.toMap());
    }
    return result;
  }

}
