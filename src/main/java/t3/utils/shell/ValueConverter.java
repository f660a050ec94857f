package t3.utils.shell;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;

import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import app.utils.document.DocumentNode;

/**
 * Turns evaluated document trees back into values: a composite into a document, an array into a list.
 */
public class ValueConverter {

  /**
   * An array field, being a composite too, gives its list.
   */
  public static Object convertComposite(CompositeField field) {
    if (field instanceof ArrayField) {
      return convertArray((ArrayField) field);
    }
    final Document document = new Document();
    for (DocumentNode child : (List<DocumentNode>) field.getFields()) {
      document.put(child.getName(), convert(child));
    }
    return document;
  }

  public static List convertArray(ArrayField field) {
    final List list = new ArrayList();
    for (DocumentNode child : (List<DocumentNode>) field.getFields()) {
      list.add(convert(child));
    }
    return list;
  }

  private static Object convert(DocumentNode node) {
    if (node instanceof CompositeField) {
      return convertComposite((CompositeField) node);
    }
    return node.getValue();
  }
}
