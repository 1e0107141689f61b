package me.zaltebex.Guilds;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Guilds extends JavaPlugin {
	public final Config config = new Config(this);
	private PlayerListener listener = null;
	public Guilds plugin;
	public PluginManager pm;
	Logger log = Logger.getLogger("Minecraft");

	public static void pluginInfo(String msg) {
		String version = "1.0";
		System.out.println("[Guilds] Version " + version + " " + msg);
	}

	/**
	 * Code to run on disable of the plugin
	 */
	public void onDisable() {
		pluginInfo("Disabled...");
	}

	/**
	 * Code to run on enable of the plugin
	 */
	public void onEnable() {
		pm = getServer().getPluginManager();
		// The config is loaded and saved before the listener registers, so handlers see the
		// default nodes from the first event.
		config.load();
		// The listener registers itself with the plugin manager in its constructor.
		listener = new PlayerListener(this);
		pluginInfo("Enabled...");
	}
	
	/**
	 * Listens for incoming commands
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only players are served; the console gets a line on standard output and false.
		if (!(sender instanceof Player)) {
			pluginInfo("Does not yet support console commands...");
			return false;
		}
		Player player = (Player) sender;
		// Any guilds invocation is reported as handled whatever its arguments. Other labels return
		// false, so the server shows the usage text.
		if (commandLabel.equalsIgnoreCase("guilds")) {
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("create")) {
					if (args.length == 1) {
						// /guilds create
						
					} else if (args.length == 2) {
						// /guilds create <guild>
					} else {
						
					}
				}
			}
			player.sendMessage("RECOGNISED COMMAND");
			return true;
		}
		return false;
	}
}
