package t3.utils.json.writer;

/**
 * Writes code with its scope as { "$code" : "…", "$scope" : { scope } }, as the strict writer does.
 */
class ExtendedCodeWithScopeWriter extends StrictCodeWithScopeWriter
{
	ExtendedCodeWithScopeWriter(WriterContext context)
	{
		super(context);
	}
}
