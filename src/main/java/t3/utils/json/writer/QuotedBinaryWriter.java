package t3.utils.json.writer;

/**
 * Writes binary data as its base64 text in quotes, without its subtype.
 */
class QuotedBinaryWriter extends BinaryWriter
{
	QuotedBinaryWriter()
	{
		super("\"%1$s\"");
	}
}
