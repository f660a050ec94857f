package t3.utils.mongo.query.parser;

import org.bson.BsonDocument;

import t3.utils.common.QueryParseException;

/**
 * Reads a filter document in shell form ({a: 1, _id: ObjectId("...")}) with bson's JSON reader.
 */
public class QueryParser {

  /**
   * Blank text is the empty filter unless strict is set, when it is an error like any text that
   * is not one document.
   */
  public BsonDocument parse(String text, boolean strict) throws QueryParseException {
    if (!strict && (text == null || text.isBlank())) {
      return new BsonDocument();
    }
    try {
      return BsonDocument.parse(text);
    } catch (RuntimeException e) {
      throw new QueryParseException("Invalid query: " + text, e);
    }
  }

}
