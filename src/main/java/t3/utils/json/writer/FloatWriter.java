package t3.utils.json.writer;

/**
 * Writes a float as DoubleWriter writes the double of its own digits, so 0.1f is written as 0.1.
 */
class FloatWriter extends DoubleWriter
{
	@Override
	protected String text(Object o)
	{
		return super.text(Double.valueOf(o.toString()));
	}
}
