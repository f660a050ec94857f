package t3.utils.json.writer;

import app.utils.WriteMode;
import app.utils.document.DocumentNode;

/**
 * Writes a document of the field tree as CompositeFieldWriter does, but without a key at the root.
 */
class DocumentFieldWriter extends CompositeFieldWriter
{
	DocumentFieldWriter(WriterContext context)
	{
		super(context);
	}

	@Override
	protected WriteMode key(DocumentNode node, StringBuilder builder, WriteMode mode)
	{
		return node.getParent() == null ? WriteMode.NONE : super.key(node, builder, mode);
	}
}
