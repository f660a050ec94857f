package t3.utils.query.model;

import java.util.Set;

/**
 * A shell read query: the database (db for the current one), the collection, the call chain and
 * the collections its DBRef values name.
 */
public record ParsedQuery(String database, String collection, CallChain callChain, Set<String> referencedCollections) {

  public static ParsedQuery of(String database, String collection, CallChain callChain, Set<String> referencedCollections) {
    return new ParsedQuery(database, collection, callChain, referencedCollections);
  }
}
