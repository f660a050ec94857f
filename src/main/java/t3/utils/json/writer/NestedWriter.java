package t3.utils.json.writer;

import java.util.function.Consumer;

import app.utils.WriteMode;
import app.utils.document.DocumentNode;
import t3.utils.json.schema.Schema;

/**
 * Base of the writers whose values hold other values; they write those through the context.
 */
public abstract class NestedWriter extends ValueWriter
{
	protected final WriterContext context;

	protected NestedWriter(WriterContext context)
	{
		this.context = context;
	}

	/**
	 * Writes the node's key as the mode asks (its path, its name unless it is an array element, or
	 * none) and gives the mode its children are written with.
	 */
	protected WriteMode key(DocumentNode node, StringBuilder builder, WriteMode mode)
	{
		if (WriteMode.FIELD_WITH_FULL_PATHNAME == mode || (WriteMode.NONE == mode && !node.isInArray()))
		{
			context.write(WriteMode.NONE == mode ? node.getName() : node.getPath(), builder, WriteMode.NONE);
			append(builder, " : ");
		}
		return WriteMode.NONE;
	}

	/**
	 * Writes the items between open and close as the schema lays them out: each on its own line,
	 * one indent deeper than the current line, or all on one line.
	 */
	protected <T> void block(StringBuilder builder, String open, String close, Iterable<T> items, Consumer<T> item)
	{
		final Schema schema = context.getSchema();
		final int start = builder.lastIndexOf("\n") + 1;
		int end = start;
		while (end < builder.length() && Character.isWhitespace(builder.charAt(end)))
		{
			end++;
		}
		final String indent = builder.substring(start, end);
		append(builder, open);
		boolean first = true;
		for (T o : items)
		{
			append(builder, (first ? "" : ",") + schema.getLineBreak() + indent + schema.getIndent());
			item.accept(o);
			first = false;
		}
		append(builder, first ? " " : schema.getLineBreak() + indent);
		append(builder, close);
	}
}
