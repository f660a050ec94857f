/*
 * Exercises QueryParser on statements parsed by ShellParser. The tests cover deciding whether a
 * statement is a find, aggregate or read query, building a ParsedQuery with its database,
 * collection, evaluated call chain and referenced collections, and evaluating single shell values
 * into Java and BSON objects. They also cover formatting values or falling back to tidied source
 * text, and listing tree nodes in depth-first order.
 */
package t3.utils.shellparse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bson.BsonTimestamp;
import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

import com.mongodb.DBRef;

import t3.utils.error.EvaluationException;
import t3.utils.query.model.ParsedQuery;
import t3.utils.shell.grammar.ShellParser;
import t3.utils.shell.grammar.tree.ArgumentsExpressionNode;
import t3.utils.shell.grammar.tree.ExpressionStatementNode;
import t3.utils.shell.grammar.tree.IdentifierExpressionNode;
import t3.utils.shell.grammar.tree.LiteralExpressionNode;
import t3.utils.shell.grammar.tree.TermNode;

class QueryParserTest {

  /**
   * Every test gets its tree root through here, so a parse failure surfaces as an
   * EvaluationException.
   */
  private static ExpressionStatementNode parse(String text) throws EvaluationException {
    return ShellParser.parse(text);
  }

  @Test
  void tellsReadQueries() throws Exception {
    // Covers dot access, bracket access, getCollection and getSiblingDB, with cursor modifiers and
    // a trailing semicolon. Each form must count as a find and a read query but not as an
    // aggregate.
    for (String find : List.of("db.c.find()", "db[\"c\"].find({a: 1})", "db.getCollection('c').find().sort({a: 1}).limit(5)",
        "db.getSiblingDB(\"x\").c.find({}).skip(2).limit(1);")) {
      assertTrue(QueryParser.isFindQuery(parse(find)), find);
      assertFalse(QueryParser.isAggregateQuery(parse(find)), find);
      assertTrue(QueryParser.isReadQuery(parse(find)), find);
    }
    assertTrue(QueryParser.isAggregateQuery(parse("db.c.aggregate([{$match: {a: 1}}])")));
    assertTrue(QueryParser.isReadQuery(parse("db.getSisterDB('x')['c'].aggregate([]).allowDiskUse(true)")));
    // Rejected forms: a root other than db, a write method, a terminal toArray, a comma sequence,
    // a bare call, a two-level path, and a getMongo().getDB chain.
    for (String other : List.of("db81.c.find()", "db.c.insert({a: 1})", "db.c.find().toArray()", "db.c.find(), db.c.find()",
        "find()", "db.x.c.find()", "db.getMongo().getDB('x').c.find()")) {
      assertFalse(QueryParser.isReadQuery(parse(other)), other);
    }
  }

  @Test
  void createsQueryWithEvaluatedCallChain() throws Exception {
    final ParsedQuery query = new QueryParser().createQuery(parse(
        "db.orders.find({_id: ObjectId('5f1d7f6c2a4b3c0012345678'), n: NumberLong(3), d: ISODate('2020-01-02T00:00:00Z'),"
            + " tags: ['a', 'b'], o: {x: -1.5}, r: DBRef('users', 7), s: DBRef('users', 8, 'shop')}, {_id: 0}).sort({n: -1}).limit(5)")).get();
    assertEquals("db", query.database());
    assertEquals("orders", query.collection());
    assertEquals(List.of("find", "sort", "limit"), query.callChain().stream().map(c -> c.name()).toList());
    final Document filter = (Document) query.callChain().get(0).arguments()[0];
    assertEquals(new ObjectId("5f1d7f6c2a4b3c0012345678"), filter.get("_id"));
    assertEquals(3L, filter.get("n"));
    // 2020-01-02T00:00:00Z is epoch day 18263, and 18263 × 86400000 gives 1577923200000 ms.
    assertEquals(1577923200000L, filter.getDate("d").getTime());
    assertEquals(List.of("a", "b"), filter.get("tags"));
    assertEquals(new Document("x", -1.5), filter.get("o"));
    assertEquals(new DBRef("users", 7), filter.get("r"));
    // DBRef('users', 8, 'shop') treats its third argument as the database, so the expected value
    // puts "shop" first in the three-argument constructor.
    assertEquals(new DBRef("shop", "users", 8), filter.get("s"));
    assertEquals(new Document("_id", 0), query.callChain().get(0).arguments()[1]);
    assertArrayEquals(new Object[] {5}, query.callChain().get(2).arguments());
    // Collections named inside DBRef arguments are reported alongside the queried one.
    assertTrue(query.referencedCollections().contains("users"));

    // The Java literal yields the shell text 'it\'s', whose escape must be resolved to it's.
    final ParsedQuery sibling = new QueryParser().createQuery(parse("db.getSiblingDB('shop')['it\\'s'].find()")).get();
    assertEquals("shop", sibling.database());
    assertEquals("it's", sibling.collection());
    // A name that is an expression rather than a literal is kept as its source text, and the
    // database defaults to "db".
    final ParsedQuery concatenated = new QueryParser().createQuery(parse("db.getCollection('a'+b).find({})")).get();
    assertEquals("'a'+b", concatenated.collection());
    assertEquals("db", concatenated.database());
    // Even a constant concatenation is not evaluated here; the kept text loses its spaces, so 'a'
    // + 'b' becomes 'a'+'b'.
    assertEquals("'a'+'b'", new QueryParser().createQuery(parse("db.getSiblingDB('a' + 'b').c.find()")).get().database());

    final ParsedQuery aggregate = new QueryParser().createQuery(parse(
        "db.orders.aggregate([{$match: {status: 'A'}}, {$group: {_id: '$cust', n: {$sum: 1}}}])")).get();
    assertEquals("orders", aggregate.collection());
    assertEquals("db", aggregate.database());
    assertEquals(List.of("aggregate"), aggregate.callChain().stream().map(c -> c.name()).toList());
    assertArrayEquals(new Object[] {List.of(new Document("$match", new Document("status", "A")),
        new Document("$group", new Document("_id", "$cust").append("n", new Document("$sum", 1))))}, aggregate.callChain().get(0).arguments());
    final ParsedQuery sales = new QueryParser().createQuery(parse("db.getCollection('sales').aggregate([{$match: {qty: {$gt: 5}}}]).allowDiskUse(true)")).get();
    assertEquals("sales", sales.collection());
    assertEquals("db", sales.database());
    assertEquals(List.of("aggregate", "allowDiskUse"), sales.callChain().stream().map(c -> c.name()).toList());
    assertArrayEquals(new Object[] {true}, sales.callChain().get(1).arguments());
  }

  @Test
  void evaluatesValues() throws Exception {
    final QueryParser parser = new QueryParser();
    assertEquals("a'b", parser.evaluate("'a\\'b'"));
    assertEquals(5, parser.evaluate("5"));
    assertEquals(true, parser.evaluate("true"));
    assertEquals(null, parser.evaluate("null"));
    assertEquals(new BsonTimestamp(1, 2), parser.evaluate("Timestamp(1, 2)"));
    // 2020-05-06 is epoch day 18388, and 18388 × 86400000 gives 1588723200000.
    assertEquals(new Date(1588723200000L), parser.evaluate("new Date('2020-05-06T00:00:00Z')"));
    assertEquals(parser.evaluate("ISODate('2020-05-06T00:00:00Z')"), parser.evaluate("new Date('2020-05-06T00:00:00Z')"));
    // The 32 hex digits are split 8-4-4-4-12 into the dashed UUID form.
    assertEquals(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"), parser.evaluate("UUID('0123456789abcdef0123456789abcdef')"));
    // 'x' + 1 follows JavaScript string-plus-number rules and gives "x1".
    assertEquals(List.of(1, new Document("a", "x1")), parser.evaluate("[1, {a: 'x' + 1}]"));
    // Unknown identifiers and whole query statements are errors, not values.
    assertThrows(EvaluationException.class, () -> parser.evaluate("unknownName"));
    assertThrows(EvaluationException.class, () -> parser.evaluate("db.c.find()"));
  }

  @Test
  void formatsOrFallsBackToRawText() throws Exception {
    // Walks statement, sequence, atom and expression list to reach the call node f(...).
    final ArgumentsExpressionNode call = (ArgumentsExpressionNode) parse("f({a: NumberInt(1)}, x)")
        .expressionSequence().expressionAtom().expressionList().expression(0);
    final TermNode document = call.callArguments().argument(0);
    // An evaluable document is pretty-printed with tab indentation, and NumberInt is kept in shell
    // notation.
    assertEquals("{\n\t\"a\" : NumberInt(1)\n}", QueryParser.evaluateOrRaw("{a: NumberInt(1)}", document));
    // x cannot be evaluated, so the raw text comes back with surrounding whitespace trimmed.
    assertEquals("x", QueryParser.evaluateOrRaw("  x\n", call.callArguments().argument(1)));
    // With the flag false, the values of a comma sequence are joined by ", " and the plain integer
    // 2 is printed as NumberInt(2).
    assertEquals("ObjectId(\"5f1d7f6c2a4b3c0012345678\"), NumberInt(2)",
        QueryParser.evaluateExpressionOrRaw("", parse("ObjectId('5f1d7f6c2a4b3c0012345678'), 2"), false));
    // With the flag true, the output uses extended JSON forms such as $oid and $ref/$id instead of
    // constructors.
    assertEquals("{ \"_id\" : { \"$oid\" : \"5f1d7f6c2a4b3c0012345678\" }, \"r\" : { \"$ref\" : \"u\", \"$id\" : 7 } }",
        QueryParser.evaluateExpressionOrRaw("", parse("{_id: ObjectId('5f1d7f6c2a4b3c0012345678'), r: DBRef('u', 7)}"), true));
    assertTrue(QueryParser.evaluateExpressionOrRaw("", parse("UUID('0123456789abcdef0123456789abcdef')"), false)
        .contains("01234567-89ab-cdef-0123-456789abcdef"));
    // A statement that cannot be evaluated falls back to its raw text, with the newline-and-indent
    // runs collapsed to single spaces.
    assertEquals("db.c.find( { } )", QueryParser.evaluateExpressionOrRaw("db.c.find(\n  { }\n)", parse("db.c.find({})"), false));
  }

  @Test
  void collectsNodesDepthFirst() throws Exception {
    // The count of 13 depends on the current tree shape and changes if the grammar adds or drops
    // node levels. The root comes first and the 'x' literal last, which shows pre-order.
    final List nodes = QueryParser.collectNodes(parse("db.c.find('x')"));
    assertEquals(13, nodes.size());
    assertTrue(nodes.get(0) instanceof ExpressionStatementNode);
    assertTrue(nodes.get(7) instanceof IdentifierExpressionNode);
    assertTrue(nodes.get(nodes.size() - 1) instanceof LiteralExpressionNode);
  }
}
