// Stand-in for a Bukkit server, with no network, worlds or players: it loads the jars in plugins/, ticks
// their scheduler and runs commands typed at the console; it prints log lines and broadcasts.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Properties properties = new Properties();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = new Logger("Server", null) {
		@Override
		public void info(String message) {
			System.out.println("[INFO] " + message);
		}
	};
	public final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			logger.info(message);
		}
	};

	public Server(File folder) throws IOException {
		File file = new File(folder, "server.properties");
		if (file.exists()) {
			try (FileReader reader = new FileReader(file)) {
				properties.load(reader);
			}
		}
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}

	public String getIp() {
		return properties.getProperty("server-ip", "");
	}

	public int getPort() {
		return Integer.parseInt(properties.getProperty("server-port", "25565"));
	}

	/**
	 * The name and version are fixed in this stub, unlike a real Bukkit server, which reports its
	 * own implementation's.
	 */
	public String getName() {
		return "Bukkit stand-in";
	}

	public String getVersion() {
		return "1.0";
	}

	/**
	 * Only logs the line; a real Bukkit server also sends it to every online player.
	 */
	public void broadcastMessage(String message) {
		logger.info(message);
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
		} else if (!command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File plugins = new File("plugins");
		for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.pluginManager.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }), plugins);
		}
		ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
		mainThread.scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			final String command = line;
			mainThread.execute(() -> server.dispatchCommand(server.console, command));
		}
		mainThread.submit(server.pluginManager::disablePlugins).get();
		mainThread.shutdownNow();
	}
}
