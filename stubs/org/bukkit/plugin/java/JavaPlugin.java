// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private File configFile = new File(Bukkit.getServer().getPluginsFolder(), description.getName() + "/config.yml");
	private FileConfiguration config;
	private Map<String, Command> commands = new HashMap<>();

	public void onEnable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	private InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try {
				configFile.getParentFile().mkdirs();
				Files.copy(getResource("config.yml"), configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Loads the file alone, without the jar's config.yml set as defaults behind it as Bukkit does,
	 * so keys missing from the file read null.
	 */
	public void reloadConfig() {
		try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getResource("config.yml")) {
			config = new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Command getCommand(String name) {
		return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, key -> new Command()) : null;
	}
}
