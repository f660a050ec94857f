package t3.utils.query;

import org.bson.Document;

/**
 * A find on one collection: the collection's name and the filter document.
 */
public class Query {
    private final String collection;
    private final Document filter;

    public Query(String collection, Document filter) {
        this.collection = collection;
        this.filter = filter;
    }

    public String getCollection() {
        return collection;
    }

    public Document getFilter() {
        return filter;
    }

    @Override
    public String toString() {
        return collection + ".find(" + filter.toJson() + ")";
    }
}
