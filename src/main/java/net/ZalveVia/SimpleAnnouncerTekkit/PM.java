package net.ZalveVia.SimpleAnnouncerTekkit;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PM {
	public SimpleAnnouncer plugin;
	public PM(SimpleAnnouncer instance) {
		plugin = instance;
	}

	/**
	 * Sends a main Log message
	 * @param message Text displayed after [SimpleAnnouncer - Tekkit Edition]
	 */
	public void log(String message) {
		plugin.getLogger().info("[SimpleAnnouncer - Tekkit Edition] " + message);
	}

	/**
	 * Sends a message
	 * @param player Receiver of the message
	 * @param message The text being sent
	 */
	public void tell(Player player, String message) {
		// RESET stops the bold from carrying into the closing bracket. The message starts in aqua,
		// but its own colour codes override that.
		player.sendMessage( "["  + ChatColor.DARK_AQUA + "SimpleAnnouncer - " + ChatColor.BOLD + "Tekkit Edition" + ChatColor.RESET + "] " + ChatColor.AQUA + message);
	}
	/**
	 * Prints a message in the console if the DebugMode line in the config is set to true
	 * @param message Text displayed after [SimpleAnnouncer - Tekkit Edition - Debug]
	 */
	public void debug(String message){
		// Read on every call, so changing DebugMode takes effect after a config reload without a
		// restart.
		if(plugin.getConfig().getBoolean("DebugMode")){
			// The millisecond timestamp lets the gap between debug steps be measured.
			plugin.getLogger().info("[SimpleAnnouncer - Tekkit Edition - Debug " + System.currentTimeMillis() + "] " + message);
		} 
	}

	/**
	 * Sends a message to a commandsender. If the commandsender is a player it is told the message, otherwise the message is logged to the console. 
	 * @param sender Who is reciving the message
	 * @param message what is being sent
	 */
	public void commandMSG(CommandSender sender, String message) {
		if (sender instanceof Player) {
			tell((Player) sender, message);
		} else {
			log(message);
		}
	}

	/**
	 * Same as commandMSG(CommandSender sender, String message) but this one has a tag around it and a boolean to turn tag off
	 * @param sender The person who is recieving the message
	 * @param message what is being sent
	 * @param showTag whether to display a tag 
	 */
	public void commandMSG(CommandSender sender, String message, Boolean showTag) { 
		// A null showTag throws when unboxed. False sends the message with no prefix.
		if(showTag) {
			commandMSG(sender, message);
		} else if(sender instanceof Player) {
			sender.sendMessage(message);
		} else {
			// The console gets the text with no plugin prefix at all.
			plugin.getLogger().info(message);
		}
	}
}
