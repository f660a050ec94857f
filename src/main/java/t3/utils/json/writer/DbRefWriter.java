package t3.utils.json.writer;

import com.mongodb.DBRef;

import org.bson.BsonDbPointer;

import app.utils.WriteMode;

/**
 * Writes a reference (a DBRef or a BsonDbPointer) in the shell form DBRef("collection", id) or
 * DBRef("collection", id, "database"); subclasses give the four texts around the parts.
 */
class DbRefWriter extends NestedWriter
{
	private final String[] texts;

	DbRefWriter(WriterContext context)
	{
		this(context, "DBRef(", ", ", ", ", ")");
	}

	protected DbRefWriter(WriterContext context, String... texts)
	{
		super(context);
		this.texts = texts;
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		final DBRef ref = o instanceof BsonDbPointer
				? new DBRef(((BsonDbPointer) o).getNamespace(), ((BsonDbPointer) o).getId()) : (DBRef) o;
		append(builder, texts[0]);
		context.write(ref.getCollectionName(), builder, WriteMode.NONE);
		append(builder, texts[1]);
		context.write(ref.getId(), builder, WriteMode.NONE);
		if (ref.getDatabaseName() != null)
		{
			append(builder, texts[2]);
			context.write(ref.getDatabaseName(), builder, WriteMode.NONE);
		}
		append(builder, texts[3]);
	}
}
