package t3.utils.json.writer;

/**
 * Writes a server document in the extended styles as DocumentRoot does.
 */
class ExtendedDocumentRoot extends DocumentRoot
{
	ExtendedDocumentRoot(WriterContext context)
	{
		super(context);
	}
}
