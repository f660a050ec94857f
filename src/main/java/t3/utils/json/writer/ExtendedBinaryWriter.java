package t3.utils.json.writer;

/**
 * Writes binary data as { "$binary" : { "base64" : "…", "subType" : "00" } }.
 */
class ExtendedBinaryWriter extends BinaryWriter
{
	ExtendedBinaryWriter()
	{
		super("{ \"$binary\" : { \"base64\" : \"%1$s\", \"subType\" : \"%2$02x\" } }");
	}
}
