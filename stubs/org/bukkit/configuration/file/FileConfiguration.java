// Stand-in for Bukkit's API (org.bukkit.configuration.file.FileConfiguration): sections read from and
// written to a YAML file by SnakeYAML; a Vector is kept as a map marked "==: Vector", as Bukkit writes it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration extends MemorySection {

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(reader);
			if (data != null && !(data instanceof Map))
				throw new InvalidConfigurationException("Top level is not a map: " + file);
			map.clear();
			if (data != null)
				read(this, (Map<?, ?>) data);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(this), writer);
		}
	}

	private static void read(MemorySection section, Map<?, ?> data) {
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			Object value = entry.getValue();
			// Only a map marked Vector is turned back into an object, while Bukkit deserializes
			// every registered serializable type. Other marked maps become plain sections here.
			if (value instanceof Map && "Vector".equals(((Map<?, ?>) value).get("=="))) {
				Map<?, ?> v = (Map<?, ?>) value;
				value = new Vector(((Number) v.get("x")).doubleValue(), ((Number) v.get("y")).doubleValue(), ((Number) v.get("z")).doubleValue());
			} else if (value instanceof Map) {
				MemorySection child = new MemorySection();
				read(child, (Map<?, ?>) value);
				value = child;
			}
			section.set(String.valueOf(entry.getKey()), value);
		}
	}

	/**
	 * Writes only Vector in the marked form; any other non-section value is passed to SnakeYAML
	 * unchanged.
	 */
	private static Object write(Object value) {
		Map<String, Object> data = new LinkedHashMap<>();
		if (value instanceof Vector) {
			Vector v = (Vector) value;
			data.put("==", "Vector");
			data.put("x", v.getX());
			data.put("y", v.getY());
			data.put("z", v.getZ());
		} else if (value instanceof MemorySection) {
			MemorySection section = (MemorySection) value;
			for (String key : section.getKeys(false))
				data.put(key, write(section.get(key)));
		} else
			return value;
		return data;
	}
}
