package t3.utils.json.writer;

/**
 * Writes an ObjectId as { "$oid" : "<24 hex digits>" }.
 */
class ExtendedObjectIdWriter extends StringValueWriter
{
	ExtendedObjectIdWriter()
	{
		super("{ \"$oid\" : \"", "\" }");
	}
}
