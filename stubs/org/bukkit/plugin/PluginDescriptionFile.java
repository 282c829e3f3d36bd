// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> map;

	public PluginDescriptionFile(final InputStream in) {
		this.map = new Yaml().load(in);
	}

	public String getName() {
		// A missing key gives the text "null", while Bukkit rejects such files.
		return String.valueOf(this.map.get("name"));
	}

	public String getVersion() {
		return String.valueOf(this.map.get("version"));
	}

	public String getMain() {
		return String.valueOf(this.map.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) this.map.get("commands");
	}
}
