package t3.utils.io.path;

import java.nio.file.Path;

/**
 * Helpers for file system paths.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/**
	 * The absolute, normalized form of the path (relative paths resolve against the working
	 * directory).
	 */
	public static Path resolve(Path path) {
		return path.toAbsolutePath().normalize();
	}
}
