/*
 * Holds a mutable index and separator character, tied to the PatternWriter that owns it.
 */
package t3.utils.json.writer;

public class Cursor 
{
	final  PatternWriter owner;
	
	public int index;
	
	public char separator;

	Cursor(PatternWriter owner, int index, char separator)
	{
		this.owner = owner;
		this.index = index;
		this.separator = separator;
	}
}
