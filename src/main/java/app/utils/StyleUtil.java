package app.utils;

import org.eclipse.jface.viewers.StyledString;

/**
 * Helpers for styled label text.
 */
public final class StyleUtil {

	private StyleUtil() {
	}

	/**
	 * The text in the given style, the key of a colour in JFace's colour registry (e.g.
	 * JFacePreferences.QUALIFIER_COLOR); a null style leaves the text plain.
	 */
	public static StyledString styled(String text, String style) {
		return new StyledString(text, StyledString.createColorRegistryStyler(style, null));
	}
}
