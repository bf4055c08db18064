package net.ZalveVia.SimpleAnnouncerTekkit;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class Broadcaster {
	SimpleAnnouncer announcer;
	public int currentLine = 0;
	public Broadcaster(SimpleAnnouncer instance){
		announcer = instance;
	}
	
	/**
	 * Broadcasts the current line and increments currentLine by 1. If currentLine is too big it is reset. 
	 */
	public void broadcastMessage(){
		// The name must match this plugin's registered name, since getPlugin returns null for an
		// unknown name.
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SimpleAnnouncer Tekkit Edition");
		announcer.PM.debug("Broadcaster called");
		if (announcer.running){
			announcer.PM.debug("Running check complete");
			// Read on every call, so a config reload changes the messages from the next broadcast
			// on.
			List<String> aList = plugin.getConfig().getStringList("Announcements");
			announcer.PM.debug("aList defined");
			// With no announcements nothing is sent and currentLine keeps its value.
			if (aList.isEmpty()){
				return;
			}
			// The list may have shrunk after a config reload
			if (currentLine >= aList.size()){
				currentLine = 0;
			}
			plugin.getServer().broadcastMessage(colourText(plugin.getConfig().getString("Tag")) + colourText(aList.get(currentLine)));
			announcer.PM.debug("Announcement broadcasted");
			// Wraps after the last line: with 3 announcements the lines go 0, 1, 2, 0.
			if ((currentLine + 1) == aList.size()){
				announcer.PM.debug("Line check true");
				currentLine = 0;
				announcer.PM.debug("currentLine reset");
			} else {
				announcer.PM.debug("Line check false");
				currentLine++;
				announcer.PM.debug("currentLine incremented by 1");
			}
		}
	}
	
	/**
	 * Replaces the & colour and format codes with their respective colours and formats, then applies the tags
	 * @param line The line of text
	 * @return line with colour codes and tags applied
	 */
	public String colourText(String line){
		announcer.PM.debug("Coloriser initiated");
		// Word codes must come before the single-letter codes, or "&bold" would become aqua +
		// "old", and "&magic" and "&reset" would be cut the same way by "&m" and "&r". Matching is
		// case-sensitive, so "&A" stays literal.
		line = line.replaceAll("&magic", ChatColor.MAGIC + "");
		line = line.replaceAll("&bold", ChatColor.BOLD + "");
		line = line.replaceAll("&strikethrough", ChatColor.STRIKETHROUGH + "");
		line = line.replaceAll("&underline", ChatColor.UNDERLINE + "");
		line = line.replaceAll("&italic", ChatColor.ITALIC + "");
		line = line.replaceAll("&reset", ChatColor.RESET + "");
		line = line.replaceAll("&0", ChatColor.BLACK + "");
		line = line.replaceAll("&1", ChatColor.DARK_BLUE + "");
		line = line.replaceAll("&2", ChatColor.DARK_GREEN + "");
		line = line.replaceAll("&3", ChatColor.DARK_AQUA + "");
		line = line.replaceAll("&4", ChatColor.DARK_RED + "");
		line = line.replaceAll("&5", ChatColor.DARK_PURPLE + "");
		line = line.replaceAll("&6", ChatColor.GOLD + "");
		line = line.replaceAll("&7", ChatColor.GRAY + "");
		line = line.replaceAll("&8", ChatColor.DARK_GRAY + "");
		line = line.replaceAll("&9", ChatColor.BLUE + "");
		line = line.replaceAll("&a", ChatColor.GREEN + "");
		line = line.replaceAll("&b", ChatColor.AQUA + "");
		line = line.replaceAll("&c", ChatColor.RED + "");
		line = line.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
		line = line.replaceAll("&e", ChatColor.YELLOW + "");
		line = line.replaceAll("&f", ChatColor.WHITE + "");
		line = line.replaceAll("&k", ChatColor.MAGIC + "");
		line = line.replaceAll("&l", ChatColor.BOLD + "");
		line = line.replaceAll("&m", ChatColor.STRIKETHROUGH + "");
		line = line.replaceAll("&n", ChatColor.UNDERLINE + "");
		line = line.replaceAll("&o", ChatColor.ITALIC + "");
		line = line.replaceAll("&r", ChatColor.RESET + "");
		announcer.PM.debug("Coloriser completed");
		// Tags are applied after colouring, so an "&" code inside a server value is never turned
		// into a colour.
		return tagText(line);
	}
	
	/**
	 * Replaces %ip%, %port%, %name% and %version% with their server variables
	 * @param line The line of text
	 * @return line with tags applied
	 */
	public String tagText(String line){
		announcer.PM.debug("Tagger initiated");
		line = line.replaceAll("%ip%", Bukkit.getServer().getIp());
		line = line.replaceAll("%port%", Bukkit.getServer().getPort() + "");
		line = line.replaceAll("%name%", Bukkit.getServer().getName());
		line = line.replaceAll("%version%", Bukkit.getServer().getVersion());
		announcer.PM.debug("Single Tagger completed");
		announcer.PM.debug("Tagger completed");
		return line;
	}
}
