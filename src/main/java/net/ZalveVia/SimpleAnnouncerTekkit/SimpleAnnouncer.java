/*
 * Sets up the plugin's message helper and broadcaster on enable, then schedules one repeating task
 * that asks the broadcaster for the next announcement. The /sa command shows help, toggles the
 * shared running flag, or reloads the config. Stopping never cancels the task; each tick just
 * skips sending while the flag is off.
 */
package net.ZalveVia.SimpleAnnouncerTekkit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleAnnouncer extends JavaPlugin {
	/**
	 * Static, so the broadcaster reads the same flag the commands set; it starts true, so
	 * announcements run from the first scheduled tick.
	 */
	public static boolean running = true;
	public Broadcaster Broadcaster;
	public PM PM;

	@Override
	public void onDisable() {
		PM.log("Plugin Disabled");
	}

	@Override
	public void onEnable() {
		//Instances Creation
		Broadcaster = new Broadcaster(this);
		PM = new PM(this);
		PM.debug("Instances loaded");
		//Configuration Creation
		this.saveDefaultConfig();
		PM.debug("Configuration loaded");
		PM.log("Plugin enabled. Announcements may need to be started in game with /sastart. ");
		// Config values are in seconds and multiplied by 20 to get server ticks, so an Interval of
		// 60 gives 1200 ticks. They are read only here, so /sa reload leaves the timing unchanged.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				Broadcaster.broadcastMessage(); 
			}
		},getConfig().getLong("DelayFromStart") * 20, getConfig().getLong("Interval") * 20);
		PM.debug("Scheduler loaded");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Matches the label the sender typed rather than the command's registered name.
		if (commandLabel.equalsIgnoreCase("sa")){
			String name = sender.getName();
			// Help needs no permission and is sent untagged by passing false.
			if ((args.length == 0) || (args[0].equalsIgnoreCase("help"))){
				ChatColor title = ChatColor.DARK_AQUA;
				ChatColor text = ChatColor.AQUA;
				String bcStatus = "Announcements are ";
				if(running){
					bcStatus += "running";
				} else {
					bcStatus += "not running";
				}
				PM.commandMSG(sender,"          " + title + "SimpleAnnouncer Help", false);
				PM.commandMSG(sender,text + bcStatus, false);
				PM.commandMSG(sender,title + "/sa help" + text + " - shows the SimpleAnnouncer help page", false);
				PM.commandMSG(sender,title + "/sa stop" + text + " - stops announcements", false);
				PM.commandMSG(sender,title + "/sa start" + text + " - starts announcements", false);
				PM.commandMSG(sender,title + "/sa reload" + text + " - reloads config.yml", false);

				return true;
			} else if ((args[0].equalsIgnoreCase("start")) && sender.hasPermission("SimpleAnnouncer.start")){
				if (running) {
					PM.commandMSG(sender,"Announcements are already running.");
					PM.debug(name + " attemped to start announcements");

				} else {
					running = true;
					PM.commandMSG(sender,"Announcements have been started.");
					PM.debug(name + " started announcements");

				}
				return true;
			} else if ((args[0].equalsIgnoreCase("stop")) && sender.hasPermission("SimpleAnnouncer.stop")){
				if (running){
					running = false;
					PM.commandMSG(sender,"Announcements have been stopped.");
					PM.debug(name + " stopped announcements");

				} else {
					PM.commandMSG(sender,"Announcements were not running anyway.");
					PM.debug(name + " attemped to stop announcements");

				}
				return true;
			} else if ((args[0].equalsIgnoreCase("reload")) && sender.hasPermission("SimpleAnnouncer.reload")){
				// The broadcaster re-reads the list on every tick, so a new list applies on the
				// next broadcast and the index restarts if the list got shorter.
				this.reloadConfig();
				PM.commandMSG(sender,"Configuration reloaded.");
				PM.debug(name + " reloaded configuration");
				return true;
			}
		}
		// Reached for other labels, unknown subcommands or a missing permission.
		return false; 
	}
}
