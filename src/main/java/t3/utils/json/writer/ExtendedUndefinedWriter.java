package t3.utils.json.writer;

/**
 * Writes the undefined value as { "$undefined" : true }.
 */
class ExtendedUndefinedWriter extends UndefinedWriter
{
	ExtendedUndefinedWriter()
	{
		super("{ \"$undefined\" : true }");
	}
}
