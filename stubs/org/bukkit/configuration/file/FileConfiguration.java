// Stand-in for Bukkit's YAML configuration, saved as dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(final File file, final InputStream defaults) {
		this.file = file;
		try {
			flatten("", new Yaml().load(defaults), this.defaults);
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					flatten("", new Yaml().load(in), this.values);
				}
			}
		} catch (final IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private static void flatten(final String prefix, final Object node,
			final Map<String, Object> into) {
		if (node instanceof Map) {
			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
				flatten(prefix + entry.getKey() + ".", entry.getValue(), into);
			}
		} else if (node != null) {
			into.put(prefix.substring(0, prefix.length() - 1), node);
		}
	}

	public Object get(final String path) {
		return this.values.containsKey(path) ? this.values.get(path)
				: this.defaults.get(path);
	}

	public String getString(final String path) {
		final Object value = this.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(final String path) {
		// A stored value that is not a boolean gives false here, while Bukkit falls back to the
		// default.
		return Boolean.TRUE.equals(this.get(path));
	}

	/**
	 * A null value is kept and saved as null, whereas Bukkit's set removes the key.
	 */
	public void set(final String path, final Object value) {
		this.values.put(path, value);
	}

	public void addDefault(final String path, final Object value) {
		this.defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(final boolean copy) {
		if (copy) {
			for (final Map.Entry<String, Object> entry : this.defaults.entrySet()) {
				this.values.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	/**
	 * Writes to the file given at construction, unlike Bukkit's save, which takes the target file.
	 */
	public void save() {
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		this.file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(this.file)) {
			new Yaml(options).dump(this.values, out);
		} catch (final IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
