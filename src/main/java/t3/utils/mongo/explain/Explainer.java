/*
 * Wraps a find on the query's collection and filter in an explain command with executionStats
 * verbosity, runs it on the given database and returns the reply as an ExplainResult.
 */
package t3.utils.mongo.explain;

import org.bson.Document;

import com.mongodb.client.MongoDatabase;

import t3.utils.query.ExplainResult;
import t3.utils.query.Query;

/**
 * Asks a database how it runs a query (the explain command, with execution statistics).
 */
public class Explainer {
    private final MongoDatabase database;

    public Explainer(MongoDatabase database) {
        this.database = database;
    }

    public ExplainResult explain(Query query) {
        final Document find = new Document("find", query.getCollection()).append("filter", query.getFilter());
        return new ExplainResult(database.runCommand(new Document("explain", find).append("verbosity", "executionStats")));
    }

    @Override
    public String toString() {
        // Names only the database, for example "database test".
        return "database " + database.getName();
    }
}
