package t3.utils.export;

/**
 * Stored fields of an export target, under the short names that saved job files use
 * (ScriptJob.registerConverters aliases them).
 */
public class ExportAliases {

	/**
	 * Type name of the container
	 */
	protected String bPv;

	/**
	 * Path of the container
	 */
	protected String bLg;
}
