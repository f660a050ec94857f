/*
 * Converts an instant to the same moment as seen in a given time zone.
 */
package t3.utils.time;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Conversions between instants and zoned times.
 */
public final class TimeUtils
{
	private TimeUtils()
	{
	}

	public static ZonedDateTime toZonedDateTime(Instant instant, ZoneId zoneId)
	{
		return instant.atZone(zoneId);
	}
}
