package t3.utils.json.writer;

import java.util.Date;

import org.bson.BsonTimestamp;
import org.bson.types.BSONTimestamp;

/**
 * Writes a timestamp (either driver type) in the shell form Timestamp(seconds, increment). Given
 * texts and asDate, it writes the timestamp's seconds as an ISO date between the texts instead.
 */
class TimestampWriter extends ValueWriter
{
	private final boolean asDate;

	TimestampWriter()
	{
		this("", "", false);
	}

	TimestampWriter(String open, String close, boolean asDate)
	{
		super(open, close);
		this.asDate = asDate;
	}

	@Override
	protected String text(Object o)
	{
		final BsonTimestamp ts = timestamp(o);
		return asDate ? new DefaultDateWriter().text(new Date(ts.getTime() * 1000L))
				: format(ts.getTime(), ts.getInc());
	}

	protected String format(int time, int inc)
	{
		return "Timestamp(" + time + ", " + inc + ")";
	}

	static BsonTimestamp timestamp(Object o)
	{
		return o instanceof BSONTimestamp ? new BsonTimestamp(((BSONTimestamp) o).getTime(), ((BSONTimestamp) o).getInc())
				: (BsonTimestamp) o;
	}
}
