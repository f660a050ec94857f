package t3.utils.json.writer;

/**
 * Writes a reference as the document { "$ref" : "collection", "$id" : id, "$db" : "database" }.
 */
class Comparison extends DbRefWriter
{
	Comparison(WriterContext context)
	{
		super(context, "{ \"$ref\" : ", ", \"$id\" : ", ", \"$db\" : ", " }");
	}
}
