// Stand-in for the Bukkit API: a YAML configuration, read through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<Object, Object> values = new HashMap<Object, Object>();

	// Reads and closes in; its keys replace those read before.
	public void load(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<?, ?> loaded = new Yaml().load(stream);
			if (loaded != null) {
				values.putAll(loaded);
			}
		}
	}

	public String getString(String path) {
		// Looks up top-level keys only; Bukkit splits the path on dots into nested sections.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public long getLong(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
