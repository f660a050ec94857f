package t3.utils.json.writer;

import org.apache.commons.lang3.StringUtils;

/**
 * Writes MaxKey as { "$maxKey" : 1 } (and MinKey as { "$minKey" : 1 }).
 */
class StrictMaxKeyWriter extends ValueWriter
{
	@Override
	protected String text(Object o)
	{
		return "{ \"$" + StringUtils.uncapitalize(o.toString()) + "\" : 1 }";
	}
}
