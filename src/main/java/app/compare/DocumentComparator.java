/*
 * Loads the source and target documents for one comparison job and turns them into a linked pair
 * of field trees with a status. loadPair fetches each side by _id within the collection's filter
 * query. compare then picks a path by how the pair matched: a matched pair goes through
 * FieldComparer with the join fields, while a one-sided pair gets a tree for the present document
 * beside a placeholder carrying a message. compare also sets the job's status and resolves both
 * sides before returning. The config is shared with each FieldComparer created here.
 */
package app.compare;

import org.bson.Document;
import org.pmw.tinylog.Logger;

import t3.compare.FieldComparer;
import t3.compare.engine.job.ComparisonJob;
import t3.compare.engine.pair.DocumentFieldPair;
import t3.compare.engine.pair.DocumentPair;
import t3.utils.common.QueryParseException;
import t3.utils.connman.ConnectionInfo;
import app.utils.document.DocumentField;
import app.utils.document.FieldVisitor;
import t3.utils.mongo.DocumentUtils;
import t3.utils.text.TextRenderer;
import t3.utils.mongo.query.parser.QueryParser;

public class DocumentComparator {

  private final ComparisonConfigData config;
  private final TextRenderer reader = new TextRenderer();

  public DocumentComparator(ComparisonConfigData config) {
    this.config = config;
  }

  /**
   * A side whose document is not found, whose filter fails to parse or whose read fails is null,
   * and it is handed to DocumentPair as null.
   */
  public DocumentPair loadPair(
      ComparisonJob job,
      ConnectionInfo sourceConnection,
      ConnectionInfo targetConnection) {
    final Document sourceVersion = loadDocument(job.getSourceId(), job.getSourceConfig(), sourceConnection);
    final Document targetVersion = loadDocument(job.getTargetId(), job.getTargetConfig(), targetConnection);
    return new DocumentPair(sourceVersion, targetVersion);
  }


  /**
   * Returns null when the pair is neither matched, source only nor target only; the job status is
   * then left unchanged.
   */
  public DocumentFieldPair compare(
      DocumentPair pair,
      ComparisonJob job,
      FieldMatchList joinFields) {
    DocumentFieldPair fieldComparerResult = null;
    if (pair.isMatched()) {
      fieldComparerResult = compareLoaded(job.getSourceId(), job.getTargetId(), pair, joinFields);
      // A missing comparison counts as differing, so only an explicit IDENTICAL status marks the
      // job identical.
      if (fieldComparerResult.getComparison() == null) {
        job.setStatus(FieldVisitor.DIFFERING);
      } else if (fieldComparerResult.getComparison().getStatus() == FieldVisitor.IDENTICAL) {
        job.setStatus(FieldVisitor.IDENTICAL);
      } else {
        job.setStatus(FieldVisitor.DIFFERING);
      }
    } else if (pair.isSourceOnly()) {
      fieldComparerResult = unmatchedResult(job.getSourceId(), pair.getSource(), FieldVisitor.SOURCE_ONLY_SOURCE_SIDE, FieldVisitor.SOURCE_ONLY_TARGET_SIDE, "No target document matched");
      job.setStatus(FieldVisitor.SOURCE_ONLY);
    } else if (pair.isTargetOnly()) {
      fieldComparerResult = unmatchedResult(job.getTargetId(), pair.getTarget(), FieldVisitor.TARGET_ONLY_TARGET_SIDE, FieldVisitor.TARGET_ONLY_SOURCE_SIDE, "No source document matched");
      job.setStatus(FieldVisitor.TARGET_ONLY);
    }

    // Both sides are resolved once here for every branch that built a result.
    if (fieldComparerResult != null) {
      fieldComparerResult.resolveSource();
      fieldComparerResult.resolveTarget();
    }

    return fieldComparerResult;
  }

  /**
   * The trees are linked to each other before FieldComparer runs, so it works on an already linked
   * pair; a new FieldComparer is created for each call.
   */
  private DocumentFieldPair compareLoaded(
      Object sourceId,
      Object targetId,
      DocumentPair pair,
      FieldMatchList joinFields) {
    final DocumentField sourceTree = toResult(sourceId, pair.getSource());
    final DocumentField targetTree = toResult(targetId, pair.getTarget());

    sourceTree.linkTo(targetTree);
    targetTree.linkTo(sourceTree);

    new FieldComparer(config).compare(sourceTree, targetTree, joinFields);
    return new DocumentFieldPair(sourceTree, targetTree);
  }

  /**
   * Builds the query from the collection's filter and then sets _id to the key, so the key
   * replaces any _id in the filter and the document must match both. Returns null on a filter
   * parse error, on any exception while reading, or when nothing matches, since first yields null
   * then.
   */
  public Document loadDocument(Object whereKey, CollectionConfig collectionConfig, ConnectionInfo connectionInfo) {
    final Document where;
    try {
      where =
          DocumentUtils.toDocument(
              new QueryParser().parse(collectionConfig.getFilterQuery(), false));
    } catch (QueryParseException e) {
      Logger.warn(
          e, "Unable to parse filter query '" + collectionConfig.getFilterQuery());
      return null;
    }
    where.put("_id", whereKey);
    Document result;
    try {
      result =
          connectionInfo.getDatabase(collectionConfig.getDatabaseName())
              .getCollection(collectionConfig.getCollectionName())
              .find(where)
              .first();
    } catch (Exception e) {
      Logger.warn(e, "Unable to read document from db:\n" + collectionConfig.getFilterQuery());
      result = null;
    }
    return result;
  }

  /**
   * A missing document becomes a placeholder built from "_id" and text naming the id, so id 42
   * gives "'42' not present". Otherwise the tree's display value is the id as rendered by
   * TextRenderer.
   */
  private DocumentField toResult(Object id, Document document) {
    final DocumentField result;
    if (document == null) {
      result = new DocumentField("'" + id + "' not present", "_id");
    } else {
      result = DocumentUtils.fromDocument(document);
      result.setDisplayValue(reader.render(id));
    }
    return result;
  }

  /**
   * The present tree and a placeholder carrying the message are linked both ways. Comparing
   * presentSide with SOURCE_ONLY_SOURCE_SIDE keeps the source-side tree first in the pair,
   * whichever side is present.
   */
  private DocumentFieldPair unmatchedResult(
      Object id,
      Document document,
      FieldVisitor presentSide,
      FieldVisitor missingSide,
      String message) {
    final DocumentField presentTree = toResult(id, document);
    presentTree.setStatus(presentSide);
    final DocumentField missingTree = new DocumentField(message, "_id");
    missingTree.setStatus(missingSide);
    presentTree.linkTo(missingTree);
    missingTree.linkTo(presentTree);
    if (FieldVisitor.SOURCE_ONLY_SOURCE_SIDE.equals(presentSide)) {
      return new DocumentFieldPair(presentTree, missingTree);
    } else {
      return new DocumentFieldPair(missingTree, presentTree);
    }
  }

}
