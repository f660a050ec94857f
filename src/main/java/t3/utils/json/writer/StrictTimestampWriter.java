package t3.utils.json.writer;

/**
 * Writes a timestamp as { "$timestamp" : { "t" : seconds, "i" : increment } }.
 */
class StrictTimestampWriter extends TimestampWriter
{
	@Override
	protected String format(int time, int inc)
	{
		return "{ \"$timestamp\" : { \"t\" : " + time + ", \"i\" : " + inc + " } }";
	}
}
