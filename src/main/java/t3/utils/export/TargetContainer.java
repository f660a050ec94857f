package t3.utils.export;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The container (a file) that an export or script writes its output to: a type name and a path.
 * 
 * It can be converted to and from a map.
 */
public class TargetContainer extends ExportAliases {

	public TargetContainer(String type, String path) {
		this.type = type;
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public Map toMap() {
		Map map = new HashMap();
		map.put("type", type);
		map.put("path", path);
		return map;
	}

	public static TargetContainer fromMap(Map map) {
		return new TargetContainer((String) map.get("type"), (String) map.get("path"));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		TargetContainer other = (TargetContainer) obj;
		return Objects.equals(type, other.type) && Objects.equals(path, other.path);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, path);
	}

	/**
	 * The path of the container.
	 */
	@Override
	public String toString() {
		return path;
	}
}
