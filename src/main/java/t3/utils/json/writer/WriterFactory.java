/*
 * Builds WriterContext instances for several output styles. Each is a fresh WriterRegistry with a
 * schema and one writer per Java or BSON type. Every factory method creates its own registry, sets
 * the schema, then registers structural writers (lists, maps, documents, fields, nodes) and value
 * writers (identifiers, patterns, dates, timestamps, binary, keys, numbers, strings, code,
 * booleans, undefined). Writers built with the registry, such as ArrayWriter, write their child
 * values back through that same registry with context.write. The styles differ in which writer
 * class each type gets and in the schema. Default, strict, legacy and quoted use
 * Schemas.defaultSchema(), the compact and extended ones use Schemas.extendedSchema(), and
 * buildWriter and buildStrictWriter take the schema from the caller.
 */
package t3.utils.json.writer;

import com.mongodb.DBRef;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bson.BsonDbPointer;
import org.bson.BsonRegularExpression;
import org.bson.BsonTimestamp;
import org.bson.BsonUndefined;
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

import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import org.bson.Document;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import t3.utils.json.schema.Schema;
import t3.utils.json.schema.Schemas;

/**
 * Declared abstract and holding only static factory methods, so it is used without creating
 * instances.
 */
public abstract class WriterFactory 
{
	/**
	 * Gives buildWriter's writer set with the default schema and defFields off.
	 */
	public static WriterContext createDefaultWriter()
	{
		return buildWriter(Schemas.defaultSchema(), false);
	}
	/**
	 * Same as createDefaultWriter, but passes defFields through. In buildWriter that flag reaches
	 * only the CompositeFieldWriter.
	 */
	public static WriterContext createWriterWithOptions(boolean defFields)
	{
		return buildWriter(Schemas.defaultSchema(), defFields);
	}
	/**
	 * Uses the caller's schema with defFields off. The writer set is the one buildWriter
	 * registers.
	 */
	public static WriterContext createWriterFrom(Schema schema)
	{
		return buildWriter( schema, false);
	}
	/**
	 * Registers the standard set: plain structural writers (ListWriter, DocumentWriter,
	 * DocumentRoot, DocumentFieldWriter, ArrayFieldWriter, CompositeFieldWriter), the Number
	 * writers for Decimal128, Integer and Long, and the base writers for timestamps, binary, keys
	 * and code. A new registry is built on every call, so two returned contexts never share writer
	 * instances.
	 */
	public static WriterContext buildWriter(Schema schema, boolean defFields)
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(schema);
		{
			// List and Map writers take the registry, so values nested inside lists and maps are
			// written through it again.
			registry.register(List.class, new ListWriter(registry));
			registry.register(Map.class, new DocumentWriter(registry));

			//register structs writer
			registry.register(Document.class, new DocumentRoot(registry));
			// Document, DocumentField, ArrayField and CompositeField are registered next to the
			// general DocumentNode entry, each with its own writer class.
			registry.register(DocumentField.class, new DocumentFieldWriter(registry));
			registry.register(ArrayField.class, new ArrayFieldWriter(registry));
			registry.register(CompositeField.class, new CompositeFieldWriter(registry, defFields));
			// DocumentNode gets NodeWriter in every builder in this class.
			registry.register(DocumentNode.class, new NodeWriter(registry));
			//writer for mongodb db pointer
			registry.register(DBRef.class, new DbRefWriter(registry));		
			// BsonDbPointer uses the same writer class as DBRef, through its own instance.
			registry.register(BsonDbPointer.class, new DbRefWriter(registry));
			//writer for bson types					
			registry.register(ObjectId.class, new ObjectIdWriter());

			registry.register(Pattern.class, new PatternWriter());
			registry.register(BsonRegularExpression.class, new PatternWriter());

			registry.register(Date.class, new DefaultDateWriter());
			// The two timestamp classes, BSONTimestamp and BsonTimestamp, map to one writer class.
			// The same pairing holds for Binary with byte[] and for CodeWScope with CodeWithScope.
			registry.register(BSONTimestamp.class, new TimestampWriter());
			registry.register(BsonTimestamp.class, new TimestampWriter());

			registry.register(Binary.class, new BinaryWriter());
			registry.register(byte[].class, new BinaryWriter());

			registry.register(MaxKey.class, new MaxKeyWriter());
			registry.register(MinKey.class, new MinKeyWriter());
			registry.register(Symbol.class, new SymbolWriter());
			// Decimal128, Integer and Long use the Number writers here, unlike the strict, legacy,
			// quoted and compact builders.
			registry.register(Decimal128.class, new NumberDecimalWriter());

			registry.register(Integer.class, new NumberIntWriter());
			registry.register(Long.class, new NumberLongWriter());
			registry.register(String.class, new StringValueWriter());

			registry.register(Code.class, new CodeWriter());
			registry.register(CodeWScope.class, new CodeWithScopeWriter(registry));
			registry.register(CodeWithScope.class, new CodeWithScopeWriter(registry));
			
			registry.register(Double.class, new DoubleWriter());
			registry.register(Float.class, new FloatWriter());
			
			// Boolean is written through toString as true or false in every builder here.
			registry.register(Boolean.class, new ToStringWriter());
			
			registry.register(BsonUndefined.class, new UndefinedWriter());
		}	
		return registry;
	}
	
	/**
	 * Strict output with the default schema and defFields off.
	 */
	public static WriterContext createStrictWriter()
	{
		return buildStrictWriter(Schemas.defaultSchema(), false);
	}

	/**
	 * Keeps buildWriter's structural writers and its ObjectId, Pattern, Date, Symbol, String,
	 * Double, Float, Boolean and undefined writers. Only timestamps, binary, MaxKey, MinKey,
	 * Decimal128, Integer, Long and both code types switch to Strict writers.
	 */
	public static WriterContext buildStrictWriter(Schema schema, boolean defFields)
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(schema);
		{
			registry.register(List.class, new ListWriter(registry));
			registry.register(Map.class, new DocumentWriter(registry));

			//register structs writer
			registry.register(Document.class, new DocumentRoot(registry));
			registry.register(DocumentField.class, new DocumentFieldWriter(registry));
			registry.register(ArrayField.class, new ArrayFieldWriter(registry));
			// As in buildWriter, defFields affects only the composite field writer.
			registry.register(CompositeField.class, new CompositeFieldWriter(registry, defFields));
			registry.register(DocumentNode.class, new NodeWriter(registry));
			//writer for mongodb db pointer
			registry.register(DBRef.class, new DbRefWriter(registry));
			registry.register(BsonDbPointer.class, new DbRefWriter(registry));
			//writer for bson types					
			registry.register(ObjectId.class, new ObjectIdWriter());

			registry.register(Pattern.class, new PatternWriter());
			registry.register(BsonRegularExpression.class, new PatternWriter());

			registry.register(Date.class, new DefaultDateWriter());
			registry.register(BSONTimestamp.class, new StrictTimestampWriter());
			registry.register(BsonTimestamp.class, new StrictTimestampWriter());

			registry.register(Binary.class, new StrictBinaryWriter());
			registry.register(byte[].class, new StrictBinaryWriter());

			registry.register(MaxKey.class, new StrictMaxKeyWriter());
			registry.register(MinKey.class, new StrictMinKeyWriter());
			registry.register(Symbol.class, new SymbolWriter());
			registry.register(Decimal128.class, new StrictDecimalWriter());

			registry.register(Integer.class, new StrictIntegerWriter());
			registry.register(Long.class, new StrictLongWriter());
			registry.register(String.class, new StringValueWriter());

			registry.register(Code.class, new StrictCodeWriter());
			registry.register(CodeWScope.class, new StrictCodeWithScopeWriter(registry));
			registry.register(CodeWithScope.class, new StrictCodeWithScopeWriter(registry));
			
			registry.register(Double.class, new DoubleWriter());
			registry.register(Float.class, new FloatWriter());
			
			registry.register(Boolean.class, new ToStringWriter());
			
			registry.register(BsonUndefined.class, new UndefinedWriter());
		}	
		return registry;
	}
	
	
	
	/**
	 * Compact registry on the extended schema. It uses Extended map, list, root and field writers,
	 * ArrayWriter for arrays, FieldDocumentWriter for composite fields and Extended writers for
	 * most BSON types. This builder takes no defFields option.
	 */
	public static WriterContext createCompactWriter(boolean numberInt)
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(Schemas.extendedSchema());

		//register commons java api writer
		registry.register(Map.class, new ExtendedMapWriter(registry));
		registry.register(List.class, new ExtendedListWriter(registry));

		//register structs writer
		registry.register(Document.class, new ExtendedDocumentRoot(registry));
		registry.register(DocumentField.class, new ExtendedDocumentFieldWriter(registry));
		registry.register(ArrayField.class, new ArrayWriter(registry));
		registry.register(CompositeField.class, new FieldDocumentWriter(registry));
		registry.register(DocumentNode.class, new NodeWriter(registry));
		//writer for mongodb db pointer
		registry.register(DBRef.class, new Comparison(registry));	
		registry.register(BsonDbPointer.class, new Comparison(registry));	
		//writer for bson types					
		registry.register(ObjectId.class, new ExtendedObjectIdWriter());
		registry.register(Pattern.class, new ExtendedPatternWriter());
		registry.register(BsonRegularExpression.class, new ExtendedPatternWriter());
		
		// Dates use DateWriter, so a Date becomes { "$date" : "<formatted>" } in the zone from
		// AppConfig.
		registry.register(Date.class, new DateWriter());
		registry.register(BSONTimestamp.class, new ExtendedTimestampWriter());
		registry.register(BsonTimestamp.class, new ExtendedTimestampWriter());
		
		registry.register(Binary.class, new ExtendedBinaryWriter());
		registry.register(byte[].class, new ExtendedBinaryWriter());
		
		registry.register(MaxKey.class, new ExtendedMaxKeyWriter());
		registry.register(MinKey.class, new ExtendedMinKeyWriter());
		registry.register(Symbol.class, new ExtendedSymbolWriter());
		registry.register(Decimal128.class, new ExtendedDecimalWriter());

		registry.register(Long.class, new ExtendedLongWriter());
		registry.register(String.class, new StringValueWriter());

		registry.register(Code.class, new ExtendedCodeWriter());
		registry.register(CodeWScope.class, new ExtendedCodeWithScopeWriter(registry));
		registry.register(CodeWithScope.class, new ExtendedCodeWithScopeWriter(registry));
		
		// numberInt decides how integers look. With true, 7 is written as { "$numberInt" : "7" }.
		// With false, it is written bare as 7.
		if (numberInt)
		{
			registry.register(Integer.class, new IntegerWriter());
		}
		else
		{
			registry.register(Integer.class, new ToStringWriter());			
		}
		
		// Doubles and floats print through toString with no wrapper, so 1.5 is written as 1.5.
		registry.register(Double.class, new ToStringWriter());
		registry.register(Float.class, new ToStringWriter());

		registry.register(Boolean.class, new ToStringWriter());
		registry.register(BsonUndefined.class, new ExtendedUndefinedWriter());
		
		return registry;
	}
	
	
	/**
	 * Uses the default schema and builds CompositeFieldWriter from the registry alone, with no
	 * defFields. Compared with buildWriter, only Decimal128 (Extended writer), Integer and Long
	 * (toString) differ. For example, 42L is written as 42.
	 */
	public static WriterContext createLegacyWriter()
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(Schemas.defaultSchema());

		//register commons java api writer
		registry.register(List.class, new ListWriter(registry));

		//register structs writer
		registry.register(Document.class, new DocumentRoot(registry));
		registry.register(Map.class, new DocumentWriter(registry));
		registry.register(DocumentField.class, new DocumentFieldWriter(registry));
		registry.register(ArrayField.class, new ArrayFieldWriter(registry));
		registry.register(CompositeField.class, new CompositeFieldWriter(registry));
		registry.register(DocumentNode.class, new NodeWriter(registry));
		//writer for mongodb db pointer
		registry.register(DBRef.class, new DbRefWriter(registry));	
		registry.register(BsonDbPointer.class, new DbRefWriter(registry));	
		//writer for bson types					
		registry.register(ObjectId.class, new ObjectIdWriter());
		registry.register(Pattern.class, new PatternWriter());
		registry.register(BsonRegularExpression.class, new PatternWriter());
		
		registry.register(Date.class, new DefaultDateWriter());
		registry.register(BSONTimestamp.class, new TimestampWriter());
		registry.register(BsonTimestamp.class, new TimestampWriter());
		
		registry.register(Binary.class, new BinaryWriter());
		registry.register(byte[].class, new BinaryWriter());
		
		registry.register(MaxKey.class, new MaxKeyWriter());
		registry.register(MinKey.class, new MinKeyWriter());
		registry.register(Symbol.class, new SymbolWriter());
		registry.register(Decimal128.class, new ExtendedDecimalWriter());

		registry.register(Integer.class, new ToStringWriter());
		registry.register(Long.class, new ToStringWriter());
		registry.register(String.class, new StringValueWriter());

		registry.register(Code.class, new CodeWriter());
		registry.register(CodeWScope.class, new CodeWithScopeWriter(registry));
		registry.register(CodeWithScope.class, new CodeWithScopeWriter(registry));
		
		registry.register(Double.class, new DoubleWriter());
		registry.register(Float.class, new FloatWriter());

		registry.register(Boolean.class, new ToStringWriter());
		registry.register(BsonUndefined.class, new UndefinedWriter());
		
		return registry;
	}

	/**
	 * Builds a writer that wraps dates, timestamps and symbols in double quotes.
	 */
	public static WriterContext createQuotedWriter()
	{
		final WriterRegistry registry = new WriterRegistry();
		// One quote string is passed as both arguments to the date, timestamp and symbol writers
		// below.
		final String quote = "\"";
		
		registry.setSchema(Schemas.defaultSchema());

		//register commons java api writer
		registry.register(List.class, new ListWriter(registry));

		//register structs writer
		registry.register(Document.class, new DocumentRoot(registry));
		registry.register(Map.class, new DocumentWriter(registry));
		registry.register(DocumentField.class, new DocumentFieldWriter(registry));
		registry.register(ArrayField.class, new ArrayFieldWriter(registry));
		registry.register(CompositeField.class, new CompositeFieldWriter(registry));
		registry.register(DocumentNode.class, new NodeWriter(registry));

		//writer for mongodb db pointer
		registry.register(DBRef.class, new Comparison(registry));	
		registry.register(BsonDbPointer.class, new Comparison(registry));	

		//writer for bson types		
		registry.register(ObjectId.class, new StringValueWriter());
		registry.register(Pattern.class, new ExtendedPatternWriter());
		registry.register(BsonRegularExpression.class, new ExtendedPatternWriter());
		
		registry.register(Date.class, new DefaultDateWriter(quote, quote));
		// The timestamp writers also get a true flag in addition to the two quote strings.
		registry.register(BSONTimestamp.class, new TimestampWriter(quote, quote, true));
		registry.register(BsonTimestamp.class, new TimestampWriter(quote, quote, true));
		
		registry.register(Binary.class, new QuotedBinaryWriter());
		registry.register(byte[].class, new QuotedBinaryWriter());
		
		registry.register(MaxKey.class, new ExtendedMaxKeyWriter());
		registry.register(MinKey.class, new ExtendedMinKeyWriter());
		registry.register(Symbol.class, new SymbolWriter(quote, quote));
		// Decimal128 uses DecimalWriter, which writes the decimal's text through a
		// StringFormatter.
		registry.register(Decimal128.class, new DecimalWriter());

		// Integer and Long are written as bare toString text, as in the legacy builder.
		registry.register(Integer.class, new ToStringWriter());
		registry.register(Long.class, new ToStringWriter());
		registry.register(String.class, new StringValueWriter());

		registry.register(Code.class, new ExtendedCodeWriter());
		registry.register(CodeWScope.class, new ExtendedCodeWithScopeWriter(registry));
		registry.register(CodeWithScope.class, new ExtendedCodeWithScopeWriter(registry));
		
		// Only Double gets QuotedDoubleWriter. Float keeps FloatWriter.
		registry.register(Double.class, new QuotedDoubleWriter());
		registry.register(Float.class, new FloatWriter());

		registry.register(Boolean.class, new ToStringWriter());
		// The undefined writer is built with the text "null".
		registry.register(BsonUndefined.class, new UndefinedWriter("null"));
		
		return registry;
	}

	/**
	 * Pairs the extended schema and the compact builder's structural writers (ExtendedMapWriter,
	 * ExtendedListWriter, ExtendedDocumentRoot, ArrayWriter, FieldDocumentWriter) with exactly
	 * buildWriter's value writers, including DbRefWriter and the Number writers.
	 */
	public static WriterContext createExtendedWriter()
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(Schemas.extendedSchema());

		//register commons java api writer
		registry.register(Map.class, new ExtendedMapWriter(registry));
		registry.register(List.class, new ExtendedListWriter(registry));

		//register structs writer
		registry.register(Document.class, new ExtendedDocumentRoot(registry));
		registry.register(DocumentField.class, new ExtendedDocumentFieldWriter(registry));
		registry.register(ArrayField.class, new ArrayWriter(registry));
		registry.register(CompositeField.class, new FieldDocumentWriter(registry));
		registry.register(DocumentNode.class, new NodeWriter(registry));
		//writer for mongodb db pointer
		registry.register(DBRef.class, new DbRefWriter(registry));	
		registry.register(BsonDbPointer.class, new DbRefWriter(registry));	
		//writer for bson types		
		registry.register(ObjectId.class, new ObjectIdWriter());
		registry.register(Pattern.class, new PatternWriter());
		registry.register(BsonRegularExpression.class, new PatternWriter());

		registry.register(Date.class, new DefaultDateWriter());
		registry.register(BSONTimestamp.class, new TimestampWriter());
		registry.register(BsonTimestamp.class, new TimestampWriter());
		
		registry.register(Binary.class, new BinaryWriter());
		registry.register(byte[].class, new BinaryWriter());

		registry.register(MaxKey.class, new MaxKeyWriter());
		registry.register(MinKey.class, new MinKeyWriter());
		registry.register(Symbol.class, new SymbolWriter());
		registry.register(Decimal128.class, new NumberDecimalWriter());

		registry.register(Integer.class, new NumberIntWriter());
		registry.register(Long.class, new NumberLongWriter());
		registry.register(String.class, new StringValueWriter());

		registry.register(Code.class, new CodeWriter());
		registry.register(CodeWScope.class, new CodeWithScopeWriter(registry));
		registry.register(CodeWithScope.class, new CodeWithScopeWriter(registry));
		
		registry.register(Double.class, new DoubleWriter());
		registry.register(Float.class, new FloatWriter());

		registry.register(Boolean.class, new ToStringWriter());
		registry.register(BsonUndefined.class, new UndefinedWriter());
		
		return registry;
	}

	/**
	 * Extended schema with compact-style writers. Compared with createCompactWriter(true), it uses
	 * DocumentWriter for maps, CompositeFieldWriter for composite fields, the base BinaryWriter
	 * and SymbolWriter, and Strict code writers.
	 */
	public static WriterContext createCompactExtendedWriter()
	{
		final WriterRegistry registry = new WriterRegistry();
		registry.setSchema(Schemas.extendedSchema());

		//register commons java api writer
		registry.register(Map.class, new DocumentWriter(registry));
		registry.register(List.class, new ExtendedListWriter(registry));

		//register structs writer
		registry.register(Document.class, new ExtendedDocumentRoot(registry));
		registry.register(DocumentField.class, new ExtendedDocumentFieldWriter(registry));
		registry.register(ArrayField.class, new ArrayWriter(registry));
		// Built from the registry alone, so composite fields get no defFields setting.
		registry.register(CompositeField.class, new CompositeFieldWriter(registry));
		registry.register(DocumentNode.class, new NodeWriter(registry));
		//writer for mongodb db pointer
		registry.register(DBRef.class, new Comparison(registry));	
		registry.register(BsonDbPointer.class, new Comparison(registry));	
		//writer for bson types					
		registry.register(ObjectId.class, new ExtendedObjectIdWriter());
		registry.register(Pattern.class, new ExtendedPatternWriter());
		registry.register(BsonRegularExpression.class, new ExtendedPatternWriter());
		
		registry.register(Date.class, new DateWriter());
		registry.register(BSONTimestamp.class, new ExtendedTimestampWriter());
		registry.register(BsonTimestamp.class, new ExtendedTimestampWriter());
		
		// Binary and byte[] keep the base BinaryWriter, not the Extended one.
		registry.register(Binary.class, new BinaryWriter());
		registry.register(byte[].class, new BinaryWriter());
		
		registry.register(MaxKey.class, new ExtendedMaxKeyWriter());
		registry.register(MinKey.class, new ExtendedMinKeyWriter());
		registry.register(Symbol.class, new SymbolWriter());
		registry.register(Decimal128.class, new ExtendedDecimalWriter());

		registry.register(Long.class, new ExtendedLongWriter());
		registry.register(String.class, new StringValueWriter());

		// The code types use the Strict writers even under the extended schema.
		registry.register(Code.class, new StrictCodeWriter());
		registry.register(CodeWScope.class, new StrictCodeWithScopeWriter(registry));
		registry.register(CodeWithScope.class, new StrictCodeWithScopeWriter(registry));
		
		// Integers are always wrapped here, so 7 becomes { "$numberInt" : "7" }. Doubles and
		// floats stay bare toString text.
		registry.register(Integer.class, new IntegerWriter());
		registry.register(Double.class, new ToStringWriter());
		registry.register(Float.class, new ToStringWriter());

		registry.register(Boolean.class, new ToStringWriter());
		registry.register(BsonUndefined.class, new ExtendedUndefinedWriter());
		
		return registry;
	}
}
