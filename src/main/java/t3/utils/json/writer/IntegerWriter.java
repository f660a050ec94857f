/*
 * Puts an integer's text in quotes inside $numberInt, so 7 becomes { "$numberInt" : "7" }.
 */
package t3.utils.json.writer;

import app.utils.WriteMode;

class IntegerWriter extends ValueWriter 
{
	@Override
	public void write(Object obj, StringBuilder builder, WriteMode mode) 
	{
		append(builder, "{ \"$numberInt\" : \"");
		append(builder, obj.toString());
		append(builder, "\" }");
	}
}
