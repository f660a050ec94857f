package t3.utils.json.writer;

import app.utils.WriteMode;
import app.utils.document.DocumentNode;

/**
 * Writes a leaf of the field tree as its key (see WriteMode) and its value.
 */
class NodeWriter extends NestedWriter
{
	NodeWriter(WriterContext context)
	{
		super(context);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		final DocumentNode node = (DocumentNode) o;
		context.write(node.getValue(), builder, key(node, builder, mode));
	}
}
