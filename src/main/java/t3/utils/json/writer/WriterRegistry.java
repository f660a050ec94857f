package t3.utils.json.writer;

import java.util.HashMap;
import java.util.Map;

import app.utils.WriteMode;
import t3.utils.json.schema.Schema;

/**
 * Writes each value with the writer registered for its class, else for its nearest superclass,
 * else for one of its interfaces. null is written as null, a value of no registered type as its
 * quoted text.
 */
public class WriterRegistry implements WriterContext
{
	private final Map<Class<?>, ValueWriter> writers = new HashMap<>();

	private final ValueWriter fallback = new StringValueWriter();

	private Schema schema;

	public void register(Class<?> type, ValueWriter writer)
	{
		writers.put(type, writer);
	}

	public void setSchema(Schema schema)
	{
		this.schema = schema;
	}

	@Override
	public Schema getSchema()
	{
		return schema;
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		if (o == null)
		{
			builder.append("null");
			return;
		}
		final ValueWriter writer = find(o.getClass());
		(writer != null ? writer : fallback).write(o, builder, mode);
	}

	private ValueWriter find(Class<?> type)
	{
		for (Class<?> c = type; c != null; c = c.getSuperclass())
		{
			if (writers.containsKey(c))
			{
				return writers.get(c);
			}
		}
		for (Class<?> c = type; c != null; c = c.getSuperclass())
		{
			for (Class<?> i : c.getInterfaces())
			{
				final ValueWriter writer = find(i);
				if (writer != null)
				{
					return writer;
				}
			}
		}
		return null;
	}
}
