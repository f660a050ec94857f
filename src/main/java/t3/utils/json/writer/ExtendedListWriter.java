package t3.utils.json.writer;

/**
 * Writes a List in the extended styles as ListWriter does.
 */
class ExtendedListWriter extends ListWriter
{
	ExtendedListWriter(WriterContext context)
	{
		super(context);
	}
}
