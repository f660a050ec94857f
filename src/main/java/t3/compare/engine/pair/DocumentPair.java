package t3.compare.engine.pair;

import org.bson.Document;

/**
 * The source and target versions of one document; either may be null when it is absent.
 */
public class DocumentPair {

  private final Document source;
  private final Document target;

  public DocumentPair(Document source, Document target) {
    this.source = source;
    this.target = target;
  }

  public Document getSource() {
    return source;
  }

  public Document getTarget() {
    return target;
  }

  public boolean isMatched() {
    return source != null && target != null;
  }

  public boolean isSourceOnly() {
    return source != null && target == null;
  }

  public boolean isTargetOnly() {
    return source == null && target != null;
  }

}
