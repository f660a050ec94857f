package t3.compare.engine.pair;

import java.util.List;

import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;

/**
 * The linked field trees of one compared document, source first.
 */
public class DocumentFieldPair {

  private final DocumentField source;
  private final DocumentField target;

  public DocumentFieldPair(DocumentField source, DocumentField target) {
    this.source = source;
    this.target = target;
  }

  public DocumentField getSource() {
    return source;
  }

  public DocumentField getTarget() {
    return target;
  }

  /** The source tree's root, whose status is the documents' overall result. */
  public DocumentField getComparison() {
    return source;
  }

  /** Links every source node without a counterpart to the counterpart of its nearest linked parent. */
  public void resolveSource() {
    resolve(source, target);
  }

  public void resolveTarget() {
    resolve(target, source);
  }

  private static void resolve(DocumentNode node, DocumentNode counterpart) {
    if (node.getLinkedNode() == null) {
      node.setLinkedNode(counterpart);
    }
    for (DocumentNode child : (List<DocumentNode>) node.getChildren()) {
      resolve(child, node.getLinkedNode());
    }
  }

}
