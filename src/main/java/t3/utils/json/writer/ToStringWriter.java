/*
 * Writes any value's toString text unquoted, for example true or 42.
 */
package t3.utils.json.writer;

import app.utils.WriteMode;

class ToStringWriter extends ValueWriter 
{
	@Override
	public void write(Object obj, StringBuilder builder, WriteMode mode) 
	{
		append(builder, obj.toString());
	}
}
