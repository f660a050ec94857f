package t3.utils.json.writer;

/**
 * Writes binary data as { "$binary" : "base64", "$type" : "00" }.
 */
class StrictBinaryWriter extends BinaryWriter
{
	StrictBinaryWriter()
	{
		super("{ \"$binary\" : \"%1$s\", \"$type\" : \"%2$02x\" }");
	}
}
