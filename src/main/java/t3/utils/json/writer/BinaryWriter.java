package t3.utils.json.writer;

import java.util.Base64;

import org.bson.types.Binary;

/**
 * Writes binary data (a Binary or a byte[], subtype 0) in the shell form BinData(0, "base64").
 * Subclasses give the format, with the base64 text as its first argument and the subtype as its
 * second.
 */
class BinaryWriter extends ValueWriter
{
	private final String format;

	BinaryWriter()
	{
		this("BinData(%2$d, \"%1$s\")");
	}

	BinaryWriter(String format)
	{
		this.format = format;
	}

	@Override
	protected String text(Object o)
	{
		final Binary binary = o instanceof byte[] ? new Binary((byte[]) o) : (Binary) o;
		return String.format(format, Base64.getEncoder().encodeToString(binary.getData()), Byte.toUnsignedInt(binary.getType()));
	}
}
