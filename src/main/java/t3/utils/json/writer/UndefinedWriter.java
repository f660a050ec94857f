package t3.utils.json.writer;

/**
 * Writes the undefined value as the given text, by default the shell form undefined.
 */
class UndefinedWriter extends ValueWriter
{
	private final String undefined;

	UndefinedWriter()
	{
		this("undefined");
	}

	UndefinedWriter(String undefined)
	{
		this.undefined = undefined;
	}

	@Override
	protected String text(Object o)
	{
		return undefined;
	}
}
