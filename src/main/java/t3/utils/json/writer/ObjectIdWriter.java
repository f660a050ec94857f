/*
 * Writes an ObjectId in shell form, ObjectId("<hex>"), using the identifier's 24-character hex
 * string from toString.
 */
package t3.utils.json.writer;

import org.bson.types.ObjectId;

import app.utils.WriteMode;

public class ObjectIdWriter extends ValueWriter 
{
	@Override
	public void write(Object obj, StringBuilder builder, WriteMode mode) 
	{
		final ObjectId value = (ObjectId) obj;
		
		append(builder, "ObjectId(\"");
		append(builder, value.toString());
		append(builder, "\")");
	}
}
