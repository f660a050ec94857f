package t3.utils.text;

import java.util.List;

import app.utils.document.DocumentNode;

/**
 * Renders a value as text: a document node as the text of its values, one a line, for text
 * search; any other value, such as an _id, as its display text.
 */
public class TextRenderer {

  public String render(Object value) {
    if (!(value instanceof DocumentNode)) {
      return String.valueOf(value);
    }
    StringBuilder text = new StringBuilder();
    for (DocumentNode leaf : (List<DocumentNode>) ((DocumentNode) value).getLeaves()) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(render(leaf.getValue()));
    }
    return text.toString();
  }
}
