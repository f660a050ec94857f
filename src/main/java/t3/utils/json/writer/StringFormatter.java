package t3.utils.json.writer;

/**
 * Formats a number's text as a plain JSON value: a number stays as it is, NaN and the infinities,
 * which JSON has no literal for, become strings.
 */
class StringFormatter
{
	public String format(String number)
	{
		return number.matches("-?[0-9].*") ? number : "\"" + number + "\"";
	}
}
