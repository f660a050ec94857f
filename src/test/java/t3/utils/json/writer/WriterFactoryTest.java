/*
 * Pins the text written by each WriterContext that WriterFactory builds. In check, each style
 * writes ALL, which holds one value of every registered type, and the white-space-collapsed result
 * must match a per-style list of values, one line per key of ALL in key order. The same data
 * turned into the program's field tree must write identically, and for lossless styles READ must
 * parse back equal through Document.parse. The static block fixes AppConfig's zone to UTC so date
 * texts are stable; dateWriterFollowsZone changes it and sets it back in finally.
 */
package t3.utils.json.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mongodb.BasicDBObject;
import com.mongodb.DBRef;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bson.BsonDbPointer;
import org.bson.BsonRegularExpression;
import org.bson.BsonTimestamp;
import org.bson.BsonUndefined;
import org.bson.Document;
import org.bson.types.BSONTimestamp;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.CodeWithScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;
import org.junit.jupiter.api.Test;

import app.utils.WriteMode;
import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.FieldType;
import t3.utils.config.AppConfig;
import t3.utils.json.schema.Schemas;

class WriterFactoryTest
{
	/**
	 * The hex id behind every ObjectId here; "$O" in the expected texts is replaced by it.
	 */
	static final String O = "5f0c1d2e3a4b5c6d7e8f9a0b";
	/**
	 * The .123 millisecond part checks that writers keep milliseconds.
	 */
	static final Date DATE = new Date(1577880000123L);
	/**
	 * A nested array holding an int and an empty document, used to check composite and array
	 * layout.
	 */
	static final Document SUB = new Document("a", Arrays.asList(1, new Document()));
	/** Every value type the factories register. */
	static final Document ALL = new Document("o", new ObjectId(O)).append("d", DATE)
			.append("t", new BsonTimestamp(1577880000, 7)).append("t2", new BSONTimestamp(1577880000, 8))
			.append("b", new Binary((byte) 0x80, new byte[] { 1, 2, 3 })).append("b2", new byte[] { (byte) 255 })
			.append("mn", new MinKey()).append("mx", new MaxKey()).append("sy", new Symbol("s"))
			.append("de", Decimal128.parse("1.50")).append("i", 42).append("l", 42L).append("db", 1e10)
			.append("na", Double.NaN).append("f", 0.1f).append("bo", true).append("s", "a \"q\" \\ \n")
			.append("c", new Code("x++")).append("cw", new CodeWithScope("x", new Document("x", 1)))
			.append("cw2", new CodeWScope("y", new BasicDBObject("y", 2)))
			.append("re", Pattern.compile("a/b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE))
			.append("re2", new BsonRegularExpression("^x", "s")).append("r", new DBRef("db", "coll", 5))
			.append("p", new BsonDbPointer("db.c", new ObjectId(O))).append("u", new BsonUndefined())
			.append("n", null).append("sub", SUB);
	/** The values bson's JSON reader reads back equal from the non-lossy styles. */
	static final Document READ = new Document("o", new ObjectId(O)).append("d", DATE)
			.append("t", new BsonTimestamp(1577880000, 7)).append("b", new Binary((byte) 4, new byte[] { 1, 2, 3 }))
			.append("mn", new MinKey()).append("mx", new MaxKey()).append("de", Decimal128.parse("1.50"))
			.append("l", 42L).append("db", 1e10).append("na", Double.NaN).append("bo", true)
			.append("s", "a \"q\" \\ \n").append("re", new BsonRegularExpression("^x", "s"))
			.append("u", new BsonUndefined()).append("n", null).append("sub", SUB);
	/**
	 * Shell style, one value per key of ALL; the subtype byte 0x80 is −128 as a signed byte but is
	 * written as 128, and the text block's \\ stands for a single backslash.
	 */
	static final String SHELL = """
			ObjectId("$O")
			ISODate("2020-01-01T12:00:00.123Z")
			Timestamp(1577880000, 7)
			Timestamp(1577880000, 8)
			BinData(128, "AQID")
			BinData(0, "/w==")
			MinKey()
			MaxKey()
			Symbol("s")
			NumberDecimal("1.50")
			NumberInt(42)
			NumberLong(42)
			10000000000.0
			NaN
			0.1
			true
			"a \\"q\\" \\\\ \\n"
			Code("x++")
			Code("x", { "x" : NumberInt(1) })
			Code("y", { "y" : NumberInt(2) })
			/a\\/b/im
			/^x/s
			DBRef("coll", NumberInt(5), "db")
			DBRef("db.c", ObjectId("$O"))
			undefined
			null
			{ "a" : [ NumberInt(1), { } ] }""";
	/**
	 * Extended style with $-wrappers; the same subtype byte appears as hex "80", while doubles,
	 * NaN, booleans and strings stay bare.
	 */
	static final String COMPACT = """
			{ "$oid" : "$O" }
			{ "$date" : "2020-01-01T12:00:00.123Z" }
			{ "$timestamp" : { "t" : 1577880000, "i" : 7 } }
			{ "$timestamp" : { "t" : 1577880000, "i" : 8 } }
			{ "$binary" : { "base64" : "AQID", "subType" : "80" } }
			{ "$binary" : { "base64" : "/w==", "subType" : "00" } }
			{ "$minKey" : 1 }
			{ "$maxKey" : 1 }
			{ "$symbol" : "s" }
			{ "$numberDecimal" : "1.50" }
			{ "$numberInt" : "42" }
			{ "$numberLong" : "42" }
			1.0E10
			NaN
			0.1
			true
			"a \\"q\\" \\\\ \\n"
			{ "$code" : "x++" }
			{ "$code" : "x", "$scope" : { "x" : { "$numberInt" : "1" } } }
			{ "$code" : "y", "$scope" : { "y" : { "$numberInt" : "2" } } }
			{ "$regularExpression" : { "pattern" : "a/b", "options" : "im" } }
			{ "$regularExpression" : { "pattern" : "^x", "options" : "s" } }
			{ "$ref" : "coll", "$id" : { "$numberInt" : "5" }, "$db" : "db" }
			{ "$ref" : "db.c", "$id" : { "$oid" : "$O" } }
			{ "$undefined" : true }
			null
			{ "a" : [ { "$numberInt" : "1" }, { } ] }""";

	static
	{
		// Dates then end in Z in every style that prints the configured zone.
		AppConfig.getInstance().setZoneId(ZoneOffset.UTC);
	}

	/** The text the writer writes, with each run of white space made one space. */
	static String write(WriterContext writer, Object o, WriteMode mode)
	{
		final StringBuilder builder = new StringBuilder();
		writer.write(o, builder, mode);
		// Collapsing each white-space run lets multi-line and one-line writers meet the same
		// expected text; newlines inside string values are already escaped and so survive.
		return builder.toString().replaceAll("\\s+", " ");
	}

	/** The document as the program's field tree: documents become composites, lists arrays. */
	static DocumentNode tree(String name, Object value)
	{
		// Lists are checked first and become ArrayField; a null name marks the root DocumentField;
		// other maps become CompositeField; anything else becomes an UNKNOWN-typed leaf holding
		// the raw value.
		final CompositeField field = value instanceof List ? new ArrayField(name)
				: name == null ? new DocumentField("", "o") : value instanceof Map ? new CompositeField(name) : null;
		if (field == null)
		{
			return new DocumentNode(name, FieldType.UNKNOWN, value);
		}
		if (value instanceof List)
		{
			((List<?>) value).forEach(v -> field.addField(tree("", v)));
		}
		else
		{
			((Map<String, ?>) value).forEach((k, v) -> field.addField(tree(k, v)));
		}
		return field;
	}

	/**
	 * The style writes ALL, as a document and as a field tree, with ALL's keys and the given values
	 * (one a line); where it is not lossy, READ parses back equal.
	 */
	static void check(WriterContext writer, boolean lossless, String values)
	{
		// One line of values is used per key; a list with fewer lines than ALL has keys makes
		// next() throw.
		final Iterator<String> it = values.replace("$O", O).lines().iterator();
		// Builds text such as { "o" : ObjectId("…"), "d" : … }, joining key and value with " : ".
		final String expected = ALL.keySet().stream().map(k -> "\"" + k + "\" : " + it.next())
				.collect(Collectors.joining(", ", "{ ", " }"));
		assertEquals(expected, write(writer, ALL, WriteMode.NONE));
		assertEquals(expected, write(writer, tree(null, ALL), WriteMode.NONE));
		if (lossless)
		{
			assertEquals(READ, Document.parse(write(writer, READ, WriteMode.NONE)));
		}
	}

	@Test
	void defaultWriter()
	{
		check(WriterFactory.createDefaultWriter(), true, SHELL);
		final StringBuilder builder = new StringBuilder();
		WriterFactory.createDefaultWriter().write(SUB, builder, WriteMode.NONE);
		// Unnormalised, the default writer puts each element on its own tab-indented line and
		// writes an empty document as "{ }".
		assertEquals("{\n\t\"a\" : [\n\t\tNumberInt(1),\n\t\t{ }\n\t]\n}", builder.toString());
	}

	@Test
	void writerWithOptions()
	{
		check(WriterFactory.createWriterWithOptions(false), true, SHELL);
		// defFields leaves the fields without a value out of the composites of the field tree.
		final DocumentNode root = tree(null, new Document("c", new Document("a", 1).append("n", null)));
		// With true, the field "n", which has a null value, is left out of the composite; with
		// false it is written as null.
		assertEquals("{ \"c\" : { \"a\" : NumberInt(1) } }", write(WriterFactory.createWriterWithOptions(true), root, WriteMode.NONE));
		assertEquals("{ \"c\" : { \"a\" : NumberInt(1), \"n\" : null } }", write(WriterFactory.createWriterWithOptions(false), root, WriteMode.NONE));
	}

	@Test
	void writerFromSchema()
	{
		final StringBuilder builder = new StringBuilder();
		// The writer built from the extended schema writes SUB on one line in shell notation.
		WriterFactory.createWriterFrom(Schemas.extendedSchema()).write(SUB, builder, WriteMode.NONE);
		assertEquals("{ \"a\" : [ NumberInt(1), { } ] }", builder.toString());
		check(WriterFactory.createWriterFrom(Schemas.defaultSchema()), true, SHELL);
	}

	@Test
	void extendedWriter()
	{
		check(WriterFactory.createExtendedWriter(), true, SHELL);
	}

	@Test
	void legacyWriter()
	{
		// Legacy output matches SHELL except that the decimal is $-wrapped and NumberInt(42),
		// NumberLong(42) and NumberInt(5) lose their wrappers and become 42, 42 and 5.
		check(WriterFactory.createLegacyWriter(), false, SHELL.replace("NumberDecimal(\"1.50\")", "{ \"$numberDecimal\" : \"1.50\" }")
				.replaceAll("Number(Int|Long)\\((\\d+)\\)", "$2"));
	}

	@Test
	void strictWriter()
	{
		// Strict style mixes shell forms such as ObjectId, ISODate, Symbol, regex literals and
		// DBRef with $-wrapped ones, and writes ints bare but wraps longs.
		check(WriterFactory.createStrictWriter(), true, """
				ObjectId("$O")
				ISODate("2020-01-01T12:00:00.123Z")
				{ "$timestamp" : { "t" : 1577880000, "i" : 7 } }
				{ "$timestamp" : { "t" : 1577880000, "i" : 8 } }
				{ "$binary" : "AQID", "$type" : "80" }
				{ "$binary" : "/w==", "$type" : "00" }
				{ "$minKey" : 1 }
				{ "$maxKey" : 1 }
				Symbol("s")
				{ "$numberDecimal" : "1.50" }
				42
				{ "$numberLong" : "42" }
				10000000000.0
				NaN
				0.1
				true
				"a \\"q\\" \\\\ \\n"
				{ "$code" : "x++" }
				{ "$code" : "x", "$scope" : { "x" : 1 } }
				{ "$code" : "y", "$scope" : { "y" : 2 } }
				/a\\/b/im
				/^x/s
				DBRef("coll", 5, "db")
				DBRef("db.c", ObjectId("$O"))
				undefined
				null
				{ "a" : [ 1, { } ] }""");
	}

	@Test
	void compactWriter()
	{
		check(WriterFactory.createCompactWriter(true), true, COMPACT);
		// With false, each { "$numberInt" : "42" } becomes a bare 42, and the int inside the scope
		// and the DBRef changes the same way.
		check(WriterFactory.createCompactWriter(false), true, COMPACT.replaceAll("\\{ \"\\$numberInt\" : \"(\\d+)\" }", "$1"));
	}

	@Test
	void compactExtendedWriter()
	{
		// Same as COMPACT except that both binaries and the symbol take shell form.
		check(WriterFactory.createCompactExtendedWriter(), true, COMPACT.replace("{ \"$binary\" : { \"base64\" : \"AQID\", \"subType\" : \"80\" } }", "BinData(128, \"AQID\")")
				.replace("{ \"$binary\" : { \"base64\" : \"/w==\", \"subType\" : \"00\" } }", "BinData(0, \"/w==\")")
				.replace("{ \"$symbol\" : \"s\" }", "Symbol(\"s\")"));
	}

	@Test
	void quotedWriter()
	{
		// Quoted style writes plain JSON: ids, dates, binaries and NaN become strings, timestamps
		// become seconds-only date strings ending in .000Z, and undefined becomes null.
		check(WriterFactory.createQuotedWriter(), false, """
				"$O"
				"2020-01-01T12:00:00.123Z"
				"2020-01-01T12:00:00.000Z"
				"2020-01-01T12:00:00.000Z"
				"AQID"
				"/w=="
				{ "$minKey" : 1 }
				{ "$maxKey" : 1 }
				"s"
				1.50
				42
				42
				1.0E10
				"NaN"
				0.1
				true
				"a \\"q\\" \\\\ \\n"
				{ "$code" : "x++" }
				{ "$code" : "x", "$scope" : { "x" : 1 } }
				{ "$code" : "y", "$scope" : { "y" : 2 } }
				{ "$regularExpression" : { "pattern" : "a/b", "options" : "im" } }
				{ "$regularExpression" : { "pattern" : "^x", "options" : "s" } }
				{ "$ref" : "coll", "$id" : 5, "$db" : "db" }
				{ "$ref" : "db.c", "$id" : "$O" }
				null
				null
				{ "a" : [ 1, { } ] }""");
		// The decimal is written as a bare number with all 19 digits, so it is not passed through
		// a double.
		assertEquals("{ \"de\" : 0.1234567890123456789 }",
				write(WriterFactory.createQuotedWriter(), new Document("de", Decimal128.parse("0.1234567890123456789")), WriteMode.NONE));
	}

	@Test
	void writeModes()
	{
		final DocumentField root = (DocumentField) tree(null, new Document("sub", new Document("a", Arrays.asList(1, new Document("b", 2))).append("x", 3)));
		final CompositeField sub = (CompositeField) root.findField("sub");
		// The compact composite and array writers and the multi-line (legacy) ones.
		for (WriterContext writer : Arrays.asList(WriterFactory.createCompactWriter(false), WriterFactory.createLegacyWriter()))
		{
			// NONE writes name and value, FIELD_VALUE_ONLY only the value, and
			// FIELD_WITH_FULL_PATHNAME prefixes the dotted path from the root, as in "sub.a".
			assertEquals("\"sub\" : { \"a\" : [ 1, { \"b\" : 2 } ], \"x\" : 3 }", write(writer, sub, WriteMode.NONE));
			assertEquals("{ \"a\" : [ 1, { \"b\" : 2 } ], \"x\" : 3 }", write(writer, sub, WriteMode.FIELD_VALUE_ONLY));
			assertEquals("\"sub.a\" : [ 1, { \"b\" : 2 } ]", write(writer, sub.findField("a"), WriteMode.FIELD_WITH_FULL_PATHNAME));
			assertEquals("\"sub.x\" : 3", write(writer, sub.findField("x"), WriteMode.FIELD_WITH_FULL_PATHNAME));
			assertEquals("3", write(writer, sub.findField("x"), WriteMode.FIELD_VALUE_ONLY));
		}
	}

	@Test
	void dateWriterFollowsZone()
	{
		final Document doc = new Document("d", DATE);
		// At +01:00 the compact writer writes local time with its offset, which parses back to the
		// same instant, while the default writer keeps UTC with Z.
		AppConfig.getInstance().setZoneId(ZoneId.of("+01:00"));
		try
		{
			final String text = write(WriterFactory.createCompactWriter(true), doc, WriteMode.NONE);
			assertEquals("{ \"d\" : { \"$date\" : \"2020-01-01T13:00:00.123+01:00\" } }", text);
			assertEquals(doc, Document.parse(text));
			assertEquals("{ \"d\" : ISODate(\"2020-01-01T12:00:00.123Z\") }", write(WriterFactory.createDefaultWriter(), doc, WriteMode.NONE));
		}
		finally
		{
			// Restores the zone that the static block set, so other tests are not affected.
			AppConfig.getInstance().setZoneId(ZoneOffset.UTC);
		}
	}
}
