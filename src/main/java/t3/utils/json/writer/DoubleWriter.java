package t3.utils.json.writer;

import java.util.Locale;

/**
 * Writes a double as the shell does, a whole number without exponent but with its .0 (1.0E10 as
 * 10000000000.0), any other as Double.toString (1.5, 1.0E-7, NaN, Infinity).
 */
class DoubleWriter extends ValueWriter
{
	@Override
	protected String text(Object o)
	{
		final double d = ((Number) o).doubleValue();
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.format(Locale.ROOT, "%.1f", d) : Double.toString(d);
	}
}
