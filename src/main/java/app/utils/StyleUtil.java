package app.utils;

import java.util.Map;

import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.TextStyle;

/**
 * Helpers for styled label text.
 */
public final class StyleUtil {

	/**
	 * Colours of the styles the labels use, for when the theme has not set them
	 */
	private static final Map<String, RGB> DEFAULTS = Map.of(
			JFacePreferences.QUALIFIER_COLOR, new RGB(128, 128, 128),
			JFacePreferences.COUNTER_COLOR, new RGB(0, 127, 174));

	private StyleUtil() {
	}

	/**
	 * The text in the given style: the key of its foreground colour in JFace's colour registry.
	 */
	public static StyledString styled(String text, String style) {
		return new StyledString(text, new Styler() {
			@Override
			public void applyStyles(TextStyle textStyle) {
				ColorRegistry colors = JFaceResources.getColorRegistry();
				if (!colors.hasValueFor(style) && DEFAULTS.containsKey(style)) {
					colors.put(style, DEFAULTS.get(style));
				}
				textStyle.foreground = colors.get(style);
			}
		});
	}

	/**
	 * Strips one pair of matching single or double quotes around the text.
	 */
	public static String unquote(String text) {
		if (text != null && text.length() > 1 && (text.charAt(0) == '\'' || text.charAt(0) == '"')
				&& text.charAt(text.length() - 1) == text.charAt(0)) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}

	/**
	 * The value as a string, null staying null.
	 */
	public static String asString(Object value) {
		return value == null ? null : value.toString();
	}
}
