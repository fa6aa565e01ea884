// Stand-in for the server's API.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {

	private final Map<String, Object> map, defaults;

	public ConfigurationSection(Map<String, Object> map, Map<String, Object> defaults) {
		this.map = map;
		this.defaults = defaults;
	}

	/**
	 * Reads only the loaded map, never the defaults, until copyDefaults merges them in, whereas
	 * Bukkit falls back to the default for an unset path.
	 */
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value, null) : null;
	}

	/**
	 * The deep flag is ignored, so only top-level keys come back, whereas Bukkit with true also
	 * lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public ConfigurationSection options() {
		return this;
	}

	public ConfigurationSection copyDefaults(boolean copy) {
		if (copy) {
			merge(map, defaults);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object old = into.putIfAbsent(key, value);
			if (old instanceof Map && value instanceof Map) {
				merge((Map<String, Object>) old, (Map<String, Object>) value);
			}
		});
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
	}
}
