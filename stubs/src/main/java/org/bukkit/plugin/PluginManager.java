// Stand-in for the Bukkit API: loads plug-ins by their plugin.yml and keeps them and their commands.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final Map<String, Command> commands = new HashMap<String, Command>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Command getCommand(String label) {
		return commands.get(label.toLowerCase());
	}

	// Loads the plug-in whose plugin.yml loader holds, with the data folder pluginsFolder/<name>.
	public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(server, new File(pluginsFolder, name), loader);
		plugins.put(name, plugin);
		for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
			String usage = (String) ((Map<?, ?>) command.getValue()).get("usage");
			commands.put(command.getKey().toString().toLowerCase(), new Command(usage, plugin));
		}
		// Enables the plug-in at once; in Bukkit, loading only calls onLoad, and enabling is a
		// separate step.
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onDisable();
		}
	}
}
