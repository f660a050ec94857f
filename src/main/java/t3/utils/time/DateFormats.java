package t3.utils.time;

import java.time.format.DateTimeFormatter;

/**
 * The date formats of the program.
 */
public final class DateFormats
{
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

	private DateFormats()
	{
	}

	/** ISO date and time with milliseconds and the zone's offset, Z for UTC. */
	public static DateTimeFormatter dateTimeFormatter()
	{
		return DATE_TIME;
	}
}
