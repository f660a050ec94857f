package t3.compare.engine.job;

import app.compare.CollectionConfig;
import app.utils.document.FieldVisitor;

/**
 * The comparison of one document: the ids to look up on each side, where to look, and the status
 * the comparison gave.
 */
public class ComparisonJob {

  private final Object sourceId;
  private final CollectionConfig sourceConfig;
  private final Object targetId;
  private final CollectionConfig targetConfig;
  private FieldVisitor status;

  public ComparisonJob(Object sourceId, CollectionConfig sourceConfig, Object targetId, CollectionConfig targetConfig) {
    this.sourceId = sourceId;
    this.sourceConfig = sourceConfig;
    this.targetId = targetId;
    this.targetConfig = targetConfig;
  }

  public Object getSourceId() {
    return sourceId;
  }

  public CollectionConfig getSourceConfig() {
    return sourceConfig;
  }

  public Object getTargetId() {
    return targetId;
  }

  public CollectionConfig getTargetConfig() {
    return targetConfig;
  }

  /** Null until the job is compared. */
  public FieldVisitor getStatus() {
    return status;
  }

  public void setStatus(FieldVisitor status) {
    this.status = status;
  }

}
