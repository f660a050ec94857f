/*
 * Writes a Decimal128 as its full decimal text passed through a StringFormatter, and writes any
 * other value as its toString output.
 */
package t3.utils.json.writer;

import org.bson.types.Decimal128;

import app.utils.WriteMode;

class DecimalWriter extends ValueWriter 
{
	private StringFormatter numberFormatter;
	
	public DecimalWriter()
	{
		numberFormatter = new StringFormatter();
	}

	@Override
	public void write(Object obj, StringBuilder builder, WriteMode mode) 
	{
		if (obj instanceof Decimal128)
		{
			final Decimal128 value = Decimal128.class.cast(obj);
			// The decimal's own text keeps all its digits, for example 0.1234567890123456789.
			final String decimalValue = value.toString();
			append(builder, numberFormatter.format(decimalValue));
		}
		else
		{
			// Input that is not a decimal is written unformatted. A null here throws
			// NullPointerException.
			append(builder, obj.toString());
		}
	}
}
