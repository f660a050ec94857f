package t3.utils.export;

/**
 * Stored fields of an export target; ScriptJob.registerConverters aliases them to the short
 * names that saved job files use.
 */
public class ExportAliases {

	/**
	 * Type name of the container
	 */
	protected String type;

	/**
	 * Path of the container
	 */
	protected String path;
}
