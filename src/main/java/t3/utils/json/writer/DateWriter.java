/*
 * Writes a java.util.Date as { "$date" : "<text>" }. It converts the date to a ZonedDateTime in
 * the zone from AppConfig and formats it with the DateFormats date-time formatter.
 */
package t3.utils.json.writer;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import app.utils.WriteMode;
import t3.utils.config.AppConfig;
import t3.utils.time.DateFormats;
import t3.utils.time.TimeUtils;

class DateWriter extends ValueWriter 
{
	private final DateTimeFormatter formatter;
	
	DateWriter()
	{
		this.formatter = DateFormats.dateTimeFormatter();
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		append(builder, "{ \"$date\" : ");
		append(builder, "\"");
		// The input must be a Date, and the zone is read from AppConfig on every call.
		final ZonedDateTime zdt = TimeUtils.toZonedDateTime(((Date) o).toInstant(), AppConfig.getInstance().getZoneId());
		final String value = formatter.format(zdt);
		append(builder, value);
		append(builder, "\"");
		append(builder, " }");
	}
}
