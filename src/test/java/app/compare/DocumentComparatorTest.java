/*
 * Tests DocumentComparator on two collections in a MongoStandIn server: loading one document
 * through a collection's filter, and comparing the source and target versions of a document by _id
 * under each compare mode and number option. Each compare call builds a fresh config and job; the
 * job field then holds that comparison's overall status. The returned pair gives per-field
 * statuses, looked up by path, and the links between the two trees.
 */
package app.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import de.bwaldvogel.mongo.MongoServer;
import org.bson.Document;
import org.junit.jupiter.api.Test;

import app.utils.document.DocumentField;
import app.utils.document.FieldVisitor;
import t3.compare.engine.job.ComparisonJob;
import t3.compare.engine.pair.DocumentFieldPair;
import t3.utils.connman.ConnectionInfo;

class DocumentComparatorTest {

  /**
   * The source filter a >= 1 matches all three source documents; the target has an empty filter
   * string.
   */
  private static final CollectionConfig SOURCE = new CollectionConfig(UUID.randomUUID(), "cmp", "src", "{a: {$gte: 1}}");
  private static final CollectionConfig TARGET = new CollectionConfig(UUID.randomUUID(), "cmp", "tgt", "");

  /**
   * Set once the server is up, then used by compare for both sides.
   */
  private ConnectionInfo connection;
  private ComparisonJob job;

  /** Compares the two versions of one document; the job is kept in job. */
  private DocumentFieldPair compare(int id, CompareMode mode, FieldMatchList fields, boolean numbers, boolean tolerance) {
    // Matches on _id with no match fields; one list serves as both comparison and ignored fields,
    // so the mode picks its role, and 1E-3 covers the 0.0001 gap in f.
    ComparisonConfigData config = new ComparisonConfigData(SOURCE, TARGET, true, null, mode, fields, fields,
        1000, numbers, tolerance, 1E-3);
    DocumentComparator comparator = new DocumentComparator(config);
    job = new ComparisonJob(id, SOURCE, id, TARGET);
    // The same connection loads both documents; compare uses the config's effective match fields.
    return comparator.compare(comparator.loadPair(job, connection, connection), job, config.getEffectiveMatchFields());
  }

  private static FieldVisitor status(DocumentField tree, String path) {
    return tree.resolve(path).getComparison();
  }

  private static FieldMatchList fields(String... names) {
    FieldMatchList list = new FieldMatchList();
    for (String name : names) {
      // Only d is matched at any depth, so fields("d") reaches b.d; every other name is an
      // absolute path.
      list.add(new FieldMatch(name, name.equals("d") ? MatchType.ANY_OCCURRENCE : MatchType.ABSOLUTE_PATH));
    }
    return list;
  }

  @Test
  void comparesDocumentsOfTwoCollections() {
    MongoServer server = stubs.MongoStandIn.start(0);
    try {
      connection = new ConnectionInfo(stubs.MongoStandIn.uri(server));
      // Document 2 differs on purpose: a changes, b.d and z are only in the source, e only in the
      // target, n is an int against a long, f is 1.0 against 1.0001; 3 exists only in the source
      // and 4 only in the target.
      connection.getDatabase("cmp").getCollection("src").insertMany(List.of(
          Document.parse("{_id: 1, a: 1, b: {c: 'x'}}"),
          Document.parse("{_id: 2, a: 1, b: {c: 'x', d: 5}, n: 1, f: 1.0, z: null, l: [1, 2]}"),
          Document.parse("{_id: 3, a: 1}")));
      connection.getDatabase("cmp").getCollection("tgt").insertMany(List.of(
          Document.parse("{_id: 1, a: 1, b: {c: 'x'}}"),
          Document.parse("{_id: 2, a: 2, b: {c: 'x'}, n: NumberLong(1), f: 1.0001, e: true, l: [1, 2]}"),
          Document.parse("{_id: 4, a: 1}")));

      DocumentComparator comparator = new DocumentComparator(null);
      // loadDocument applies the collection's filter, so the same id is found under a >= 1 but not
      // under a: 2.
      assertEquals(1, comparator.loadDocument(2, SOURCE, connection).get("a"));
      // An unparsable filter also gives null rather than an exception.
      assertNull(comparator.loadDocument(2, new CollectionConfig(null, "cmp", "src", "{a: 2}"), connection));
      assertNull(comparator.loadDocument(2, new CollectionConfig(null, "cmp", "src", "{a:"), connection));

      // Identical documents: the source root links to the target root and is labelled by its id.
      DocumentFieldPair result = compare(1, CompareMode.ALL_FIELDS, null, false, false);
      assertEquals(FieldVisitor.IDENTICAL, job.getStatus());
      assertSame(result.getTarget(), result.getSource().getLinkedNode());
      assertEquals("1", result.getSource().getLabel());

      result = compare(2, CompareMode.ALL_FIELDS, null, false, false);
      DocumentField source = result.getSource();
      DocumentField target = result.getTarget();
      assertEquals(FieldVisitor.DIFFERING, job.getStatus());
      assertEquals(FieldVisitor.DIFFERING, status(source, "a"));
      assertEquals(FieldVisitor.IDENTICAL, status(target, "b.c"));
      assertEquals(FieldVisitor.SOURCE_ONLY, status(source, "b.d"));
      assertEquals(FieldVisitor.TARGET_ONLY, status(target, "e"));
      // z is null in the source and absent in the target, yet counts as identical.
      assertEquals(FieldVisitor.IDENTICAL, status(source, "z"));
      assertEquals(FieldVisitor.DIFFERING, status(source, "n"));
      assertEquals(FieldVisitor.DIFFERING, status(source, "f"));
      // A source-only field links to the target node where it would sit, here b.
      assertSame(target.resolve("b"), source.resolve("b.d").getLinkedNode());

      // numbersEqual makes the int and long n match, and with tolerance f's gap of 0.0001 falls
      // within 1E-3.
      source = compare(2, CompareMode.ALL_FIELDS, null, true, true).getSource();
      assertEquals(FieldVisitor.IDENTICAL, status(source, "n"));
      assertEquals(FieldVisitor.IDENTICAL, status(source, "f"));
      // Without tolerance f still differs, while n stays identical.
      source = compare(2, CompareMode.ALL_FIELDS, null, true, false).getSource();
      assertEquals(FieldVisitor.IDENTICAL, status(source, "n"));
      assertEquals(FieldVisitor.DIFFERING, status(source, "f"));

      // Comparing only b.c and l leaves document 2 identical despite its other differences.
      compare(2, CompareMode.SPECIFIC_FIELDS, fields("b.c", "l"), false, false);
      assertEquals(FieldVisitor.IDENTICAL, job.getStatus());
      // With only d compared, a shows as identical though its values differ, and the source root
      // differs because of b.d.
      source = compare(2, CompareMode.SPECIFIC_FIELDS, fields("d"), false, false).getSource();
      assertEquals(FieldVisitor.SOURCE_ONLY, status(source, "b.d"));
      assertEquals(FieldVisitor.IDENTICAL, status(source, "a"));
      assertEquals(FieldVisitor.DIFFERING, source.getStatus());

      // Ignoring every differing field makes the job identical; ignoring only a and d leaves b
      // identical but n differing.
      compare(2, CompareMode.ALL_EXCEPT_IGNORED, fields("a", "d", "n", "f", "e"), false, false);
      assertEquals(FieldVisitor.IDENTICAL, job.getStatus());
      source = compare(2, CompareMode.ALL_EXCEPT_IGNORED, fields("a", "d"), false, false).getSource();
      assertEquals(FieldVisitor.IDENTICAL, status(source, "b"));
      assertEquals(FieldVisitor.DIFFERING, status(source, "n"));

      // For a document only in the source, its fields get the source-side status and link to the
      // target root.
      result = compare(3, CompareMode.ALL_FIELDS, null, false, false);
      assertEquals(FieldVisitor.SOURCE_ONLY, job.getStatus());
      assertEquals(FieldVisitor.SOURCE_ONLY_SOURCE_SIDE, status(result.getSource(), "a"));
      assertEquals(FieldVisitor.SOURCE_ONLY_TARGET_SIDE, result.getTarget().getStatus());
      assertSame(result.getTarget(), result.getSource().resolve("a").getLinkedNode());

      // The mirror case: a document only in the target.
      result = compare(4, CompareMode.ALL_FIELDS, null, false, false);
      assertEquals(FieldVisitor.TARGET_ONLY, job.getStatus());
      assertEquals(FieldVisitor.TARGET_ONLY_TARGET_SIDE, status(result.getTarget(), "a"));
      assertEquals(FieldVisitor.TARGET_ONLY_SOURCE_SIDE, result.getSource().getStatus());
    } finally {
      // In finally, so the server stops even when an assertion fails.
      server.shutdownNow();
    }
  }
}
