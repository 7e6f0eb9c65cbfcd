// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private Map<String, Object> values;

	public PluginDescriptionFile(InputStream in) {
		values = new Yaml().load(in);
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getVersion() {
		return (String) values.get("version");
	}

	public String getMain() {
		return (String) values.get("main");
	}

	/**
	 * Reads only the author key; Bukkit also merges an authors list.
	 */
	public List<String> getAuthors() {
		return List.of((String) values.get("author"));
	}

	public String getDescription() {
		return (String) values.get("description");
	}

	public Map<?, ?> getCommands() {
		return (Map<?, ?>) values.get("commands");
	}
}
