package t3.utils.json.writer;

/**
 * Writes code with its scope as { "$code" : "…", "$scope" : { scope } }.
 */
class StrictCodeWithScopeWriter extends CodeWithScopeWriter
{
	StrictCodeWithScopeWriter(WriterContext context)
	{
		super(context, "{ \"$code\" : ", ", \"$scope\" : ", " }");
	}
}
