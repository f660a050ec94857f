package t3.utils.json.writer;

/**
 * Writes a document read from the server (org.bson.Document) as DocumentWriter writes any Map.
 */
class DocumentRoot extends DocumentWriter
{
	DocumentRoot(WriterContext context)
	{
		super(context);
	}
}
