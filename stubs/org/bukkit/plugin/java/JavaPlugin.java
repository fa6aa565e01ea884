// Stand-in for the server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private Server server;
	private File configFile;
	private final Map<String, Command> commands = new HashMap<>();
	private ConfigurationSection config;

	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File serverFolder) throws Exception {
		// Reads plugin.yml itself, builds the plugin through its no-argument constructor and calls
		// onEnable at once, where Bukkit's loader calls onLoad first.
		Map<String, Object> description = read(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.configFile = new File(serverFolder, "plugins/" + description.get("name") + "/config.yml");
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
		plugin.onEnable();
		return plugin;
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<String, Object> map = new Yaml().load(stream);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			try {
				config = new ConfigurationSection(configFile.exists() ? read(new FileInputStream(configFile)) : new LinkedHashMap<>(), read(getClass().getClassLoader().getResourceAsStream("config.yml")));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
