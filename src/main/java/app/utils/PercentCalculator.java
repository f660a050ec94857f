/*
 * Turns a part of a total into a whole percentage clamped to the range 0 to 100.
 */
package app.utils;

public class PercentCalculator {

	public static int percentage(long value, long total) {
		if (total > 0) {
			// The division runs in double and the cast truncates: 1 of 3 gives 33, 3 of 2 clamps
			// to 100, and a total of 0 or less gives 0.
			return Math.max(0, Math.min(100, (int)(100d * value / total)));
		}
		return 0;
	}
}
