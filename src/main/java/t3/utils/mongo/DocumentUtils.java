package t3.utils.mongo;

import com.google.common.collect.ImmutableMap;
import com.mongodb.DBRef;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bson.BsonDocument;
import org.bson.BsonDocumentReader;
import org.bson.BsonRegularExpression;
import org.bson.BsonTimestamp;
import org.bson.BsonUndefined;
import org.bson.Document;
import org.bson.codecs.DecoderContext;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWithScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;

import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.FieldType;

/**
 * Conversions between the driver's documents and the document tree.
 */
public final class DocumentUtils {

  // The field type of each value class the driver decodes; any other class is UNKNOWN.
  private static final Map<Class, FieldType> TYPES =
      ImmutableMap.<Class, FieldType>builder()
          .put(String.class, FieldType.STRING)
          .put(Integer.class, FieldType.NUMBER_INT)
          .put(Long.class, FieldType.NUMBER_LONG)
          .put(Double.class, FieldType.NUMBER)
          .put(Decimal128.class, FieldType.NUMBER_DECIMAL)
          .put(Boolean.class, FieldType.BOOLEAN)
          .put(Date.class, FieldType.DATE)
          .put(BsonTimestamp.class, FieldType.TIMESTAMP)
          .put(ObjectId.class, FieldType.OBJECT_ID)
          .put(Binary.class, FieldType.BINARY)
          .put(UUID.class, FieldType.UUID)
          .put(Code.class, FieldType.CODE)
          .put(CodeWithScope.class, FieldType.CODE_WITH_SCOPE)
          .put(BsonRegularExpression.class, FieldType.REGEX)
          .put(Symbol.class, FieldType.SYMBOL)
          .put(MinKey.class, FieldType.MIN_KEY)
          .put(MaxKey.class, FieldType.MAX_KEY)
          .put(BsonUndefined.class, FieldType.UNDEFINED)
          .put(DBRef.class, FieldType.DBREF)
          .build();

  private DocumentUtils() {
  }

  /** A parsed filter as a driver document. */
  public static Document toDocument(BsonDocument bson) {
    return new org.bson.codecs.DocumentCodec()
        .decode(new BsonDocumentReader(bson), DecoderContext.builder().build());
  }

  /**
   * The tree of a document, referenced by its _id: sub-documents become OBJECT fields, lists ARRAY
   * fields with their items named by index, and other values leaves of their BSON type.
   */
  public static DocumentField fromDocument(Document document) {
    DocumentField result = new DocumentField("", "_id");
    addFields(result, document);
    return result;
  }

  private static void addFields(CompositeField container, Map<String, Object> map) {
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      addField(container, entry.getKey(), entry.getValue());
    }
  }

  // Containers are added before they are filled, so their fields take the document they are in.
  private static void addField(CompositeField container, String name, Object value) {
    if (value instanceof Map) {
      CompositeField field = new CompositeField(name);
      container.addField(field);
      addFields(field, (Map) value);
    } else if (value instanceof List) {
      ArrayField field = new ArrayField(name);
      container.addField(field);
      int index = 0;
      for (Object item : (List) value) {
        addField(field, String.valueOf(index++), item);
      }
    } else {
      FieldType type = value == null ? FieldType.NULL : TYPES.getOrDefault(value.getClass(), FieldType.UNKNOWN);
      container.addField(new DocumentNode(name, type, value));
    }
  }

}
