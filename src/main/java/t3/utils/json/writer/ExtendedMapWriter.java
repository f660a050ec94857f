package t3.utils.json.writer;

/**
 * Writes a Map in the extended styles as DocumentWriter does.
 */
class ExtendedMapWriter extends DocumentWriter
{
	ExtendedMapWriter(WriterContext context)
	{
		super(context);
	}
}
