package t3.utils.json.writer;

/**
 * Writes a double as plain JSON: a number as Double.toString gives it, NaN and the infinities as
 * strings.
 */
class QuotedDoubleWriter extends ValueWriter
{
	private final StringFormatter formatter = new StringFormatter();

	@Override
	protected String text(Object o)
	{
		return formatter.format(o.toString());
	}
}
