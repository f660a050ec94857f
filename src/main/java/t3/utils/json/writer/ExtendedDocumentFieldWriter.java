package t3.utils.json.writer;

/**
 * Writes a document of the field tree in the extended styles as DocumentFieldWriter does.
 */
class ExtendedDocumentFieldWriter extends DocumentFieldWriter
{
	ExtendedDocumentFieldWriter(WriterContext context)
	{
		super(context);
	}
}
