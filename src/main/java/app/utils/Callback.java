/*
 * A single no-argument action, run through execute, that returns no result.
 */
package app.utils;

public interface Callback {
	public void execute();
}
