/*
 * Bukkit plugin main class that, on enable, loads its configuration, reads the testing setting,
 * builds one Guild per top-level section of guilds.yml and constructs its three listeners. Player
 * commands under the guilds label are parsed by onCommand, which checks a per-subcommand
 * permission and argument count, then hands the work to the shared Config object and relays its
 * boolean or text result through msg. Console senders are refused with a line on standard output.
 * The Config instance, the guild list and the testing flag are public state, reachable by the
 * listeners and guilds, which receive this plugin in their constructors.
 */
package me.zaltebex.Guilds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import me.zaltebex.guilds.Guild;

public class Guilds extends JavaPlugin {
	

	/**
	 * Built when the plugin object is constructed, but only filled from disk when onEnable calls
	 * load, so no setting should be read before that call.
	 */
	public final Config config = new Config(this);

	/**
	 * Held so the listener objects stay referenced for the plugin's lifetime; each is null until
	 * onEnable runs.
	 */
	private PlayerListener listener = null;	
	private BlockListener blockListener = null;
	private ChatListener chatListener = null;
	
	public Guilds plugin;
	
	/**
	 * Set at the start of onEnable and null before the plugin is enabled.
	 */
	public PluginManager pm;
	
    /**
     * Shared server logger used by log(String); pluginInfo does not use it and writes to standard
     * output instead.
     */
    Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * The guilds read from guilds.yml in the data folder, in file order.
	 */
	public List<Guild> guilds = new ArrayList<Guild>();
	
	/**
	 * The testing setting: each guild dumps its traits to the log as it loads.
	 */
	public boolean testing = false;
	
	public void log (String msg) {
		log.info(msg);
	}
	
	/**
	 * Static so it can be called without a plugin instance; every line carries a fixed plugin tag
	 * and version text.
	 */
	public static void pluginInfo (String msg) {
		String version = "1.2.5";
		System.out.println("[Guilds] Version "+ version + " " + msg);
	}
		
	public void onDisable() {
		
		pluginInfo("disabled...");
		
	}

	
	public void onEnable() {
		
		pm = getServer().getPluginManager();
		
		// Must run before the settings lookups below, since testing and every later settings check
		// in onCommand read what load put into config.
		config.load();
		
		// Read before the guilds are built, so the public testing field already holds the
		// configured value when each Guild is constructed with this plugin.
		testing = config.settings("testing");
		
		// Every top-level section of guilds.yml becomes a guild; with no file there are none.
		File guildsFile = new File(getDataFolder(), "guilds.yml");
		for (String name : YamlConfiguration.loadConfiguration(guildsFile).getKeys(false)) {
			guilds.add(new Guild(this, name));
		}
		
		// Listeners are created last, after config and the guild list are ready, and each one
		// receives this plugin.
		listener = new PlayerListener(this);
		blockListener = new BlockListener(this);
		chatListener = new ChatListener(this);
		
		pluginInfo("successfully enabled...");
		
	}
	
	/**
	 * Every reply goes through here: an aqua tag, then the text in yellow, so "done" reaches the
	 * player as [Guilds] done.
	 */
	public void msg (Player player, String msg) {
		msg = ChatColor.AQUA + "[Guilds] " + ChatColor.YELLOW + msg;
		player.sendMessage(msg);
	}
	
	/**
	 * Help page shown by /guilds with no arguments; it only sends text and performs no permission
	 * checks.
	 */
	public void guilds (Player player) {
		String msg;
		
		msg = "------------------- GUILDS V1.2.5 -------------------";
		player.sendMessage(ChatColor.AQUA + msg);
		
		msg = ChatColor.AQUA + "/guilds : " + ChatColor.YELLOW + "Guilds Help";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds join <group> : " + ChatColor.YELLOW + "Join a Guild";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds add <group> <player> : " + ChatColor.YELLOW + "Add Player to a Guild";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds settings <setting> <true/false> : " + ChatColor.YELLOW + "Change Settings";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds create <group> [prefix] [suffix] : " + ChatColor.YELLOW + "Create a Guild";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds remove <group> : " + ChatColor.YELLOW + "Remove a Guild";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds kick <player> : " + ChatColor.YELLOW + "Kick Player from Guild";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds traits <group> <trait> <value> : " + ChatColor.YELLOW + "Change a Groups Trait Value";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds abilities <group> <ability> <true/false> : " + ChatColor.YELLOW + "Turn on/off a Groups Ability";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds list <groups/settings/traits/abilities/members/group> : " + ChatColor.YELLOW + "List";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds base [group] : " + ChatColor.YELLOW + "TP to Guild Base";
		player.sendMessage(msg);
		
		msg = ChatColor.AQUA + "/guilds setbase <group> : " + ChatColor.YELLOW + "Set Guild Base TP";
		player.sendMessage(msg);
		
		msg = "------------------- GUILDS V1.2.5 -------------------";
		player.sendMessage(ChatColor.AQUA + msg);
	}
	
	/**
	 * Returns true for every guilds command from a player, including unknown subcommands, which
	 * get no reply; returns false for console senders and for other labels. The subcommand
	 * branches are separate ifs rather than else-ifs, but args[0] can equal only one keyword, so
	 * at most one branch runs.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			// The lowercased name is the key used for users entries, join and the group and
			// members lists, so a player named Alex is stored and looked up as alex.
			String name = player.getName().toLowerCase();
			
			if (commandLabel.equalsIgnoreCase("guilds")) {
				
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("join")) {
						if ( player.hasPermission("guilds.join")) {
							
							if (args.length > 1) {
								String group = args[1].toLowerCase();
								
								boolean allow = true;
								
								// When the join-once setting is on, a player who already has a users
								// entry under their lowercased name may not join another guild.
								if (config.settings("join-once")) {
									if (config.exist("users." + name)) {
										allow = false;
									}
								}
								
								if (allow) {
									// A false result is reported as a possibly missing group, and
									// the reply names the lowercased group.
									boolean success = config.join(name, group);
									
									if (success) {
										msg(player, "successfully added to " + group);
									}
									else {
										msg(player, "unsuccessful! does " + group + " exist?");
									}
								}
								else {
									msg(player, "you are already in a guild!");
								}
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("settings")) {
						if ( player.hasPermission("guilds.settings")) {
							if (args.length > 2) {
								String setting = args[1].toLowerCase();
								String stringvalue = args[2].toLowerCase();
								// parseBoolean yields true only for the text true, so a value such
								// as yes or 1 sets the setting to false instead of being rejected.
								boolean value = Boolean.parseBoolean(stringvalue);
								
								boolean success = config.setSettings(setting, value);
								
								if (success) {
									msg(player, "successfully changed "+setting+" to " + value);
								}
								else {
									msg(player, "unsuccessful! does " + setting + " exist?");
								}
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					// This subcommand needs no permission. The group and members lists ignore any
					// further argument and use the caller's own name.
					if (args[0].equalsIgnoreCase("list")) {
						if (args.length > 1) {
							String list = args[1].toLowerCase();
							Bukkit.getServer().broadcastMessage(list);
							if (list.equalsIgnoreCase("groups")) {
								msg(player, config.getGroups());
							}
							else if (list.equalsIgnoreCase("settings")) {
								msg(player, config.getSettings());
							}
							else if (list.equalsIgnoreCase("traits")) {
								msg(player, config.getTraits());
							}
							else if (list.equalsIgnoreCase("abilities")) {
								msg(player, config.getAbilities());
							}
							else if (list.equalsIgnoreCase("group")) {
								msg(player, config.getGroup(name));
							}
							else if (list.equalsIgnoreCase("members")) {
								msg(player, config.getMembers(name));
							}
							else {
								msg(player, "argument not recognised...");
							}
						}
						else {
							msg(player, "missing parameters...");
						}
					}
					
					if (args[0].equalsIgnoreCase("kick")) {
						if ( player.hasPermission("guilds.kick")) {
							if (args.length > 1) {
								String pname = args[1].toLowerCase();
								
								// Config builds the reply text itself, so both success and failure
								// messages come from kick.
								msg(player, config.kick(pname));
								
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("remove")) {
						if ( player.hasPermission("guilds.remove")) {
							if (args.length > 1) {
								String group = args[1].toLowerCase();

								// As with kick, the reply text comes straight from Config.remove.
								msg(player, config.remove(group));
								
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("create")) {
						if ( player.hasPermission("guilds.create")) {
						
							if (args.length > 1) {
								// Unlike the other subcommands, the group name keeps its case
								// here. A missing prefix defaults to the group name and a missing
								// suffix to no text, so /guilds create Knights stores the prefix
								// Knights.
								String group = args[1];
								String prefix = null;
								String suffix = null;
								
								if (args.length > 2) {
									prefix = args[2];
								}
								
								if (prefix == null) {
									prefix = group;
								}
								
								if (args.length > 3) {
									suffix = args[3];
								}
								
								if (suffix == null) {
									suffix = "";
								}
								
								boolean success = config.create(group, prefix, suffix);
								
								if (success) {
									msg(player, "successfully created " + group);
								}
								else {
									msg(player, "unsuccessful! does " + group + " already exist?");
								}
							}						
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("traits")) {
						if ( player.hasPermission("guilds.traits")) {
							if (args.length > 3) {
								String group = args[1].toLowerCase();
								String setting = args[2].toLowerCase();
								String stringvalue = args[3].toLowerCase();
								int value;
								// A non-numeric value ends the command at once with a reply; for
								// example, ten gives "ten is not a number...".
								try {
									value = Integer.parseInt(stringvalue);
								}
								catch (NumberFormatException ex) {
									msg(player, stringvalue + " is not a number...");
									return true;
								}
								
								boolean success = config.setTraits(group, setting, value);
								
								if (success) {
									msg(player, "successfully changed "+setting+" to " + value);
								}
								else {
									msg(player, "unsuccessful! does group " + group + " or trait " + setting + " exist?");
								}
							}
							else {
								// With fewer than three arguments after traits, the available
								// traits are listed instead of an error.
								msg(player, config.getTraits());
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("abilities")) {
						if ( player.hasPermission("guilds.abilities")) {
							if (args.length > 3) {
								String group = args[1].toLowerCase();
								String setting = args[2].toLowerCase();
								String stringvalue = args[3].toLowerCase();
								// Same parsing as settings: anything other than true turns the
								// ability off.
								boolean value = Boolean.parseBoolean(stringvalue);
								
								boolean success = config.setAbilities(group, setting, value);
								
								if (success) {
									msg(player, "successfully changed "+setting+" to " + value);
								}
								else {
									msg(player, "unsuccessful! does group " + group + " or ability " + setting + " exist?");
								}
							}
							else {
								msg(player, config.getAbilities());
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("add")) {
						if ( player.hasPermission("guilds.add")) {
							if (args.length > 2) {
								String group = args[1].toLowerCase();
								String playerName = args[2].toLowerCase();
								
								// Only online players can be added; a null result leads to the
								// not-online reply, which shows the typed name.
								Player playerNew = Bukkit.getPlayer(playerName);
								
								if (playerNew != null) {
								
									// The server also matches the start of a name, so the matched
									// player's own name is stored, not the name typed.
									playerName = playerNew.getName().toLowerCase();
									boolean success = config.join(playerName, group);
									
									if (success) {
										msg(player, playerName + " successfully added to " + group);
										// Skipped when players add themselves, so they do not get
										// the same line twice.
										if (playerNew != player) {
											msg(playerNew, playerName + " successfully added to " + group);
										}								
									}
									else {
										msg(player, "unsuccessful! does " + group + " exist?");
									}
								}
								else {
									msg(player, playerName + " is not online?");
								}
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("setbase")) {
						if ( player.hasPermission("guilds.setbase")) {
							if (args.length > 1) {
								String group = args[1].toLowerCase();
								// A base is only stored for a group that already has a groups
								// entry.
								boolean exist = config.exist("groups."+group);
								if (exist) {
									double[] coords = new double[3];
									
									Location location = player.getLocation();
									coords[0] = location.getX();
									coords[1] = location.getY();
									coords[2] = location.getZ();
									float yaw = location.getYaw();
									float pitch = location.getPitch();
									// Yaw and pitch are widened through their decimal text, so a
									// yaw of 90.1f becomes 90.1 rather than the 90.09999847412109
									// that a direct float-to-double cast gives.
									String yawString = String.valueOf(yaw);
									double yawDouble = Double.valueOf(yawString);
									String pitchString = String.valueOf(pitch);
									double pitchDouble = Double.valueOf(pitchString);
									World world = location.getWorld();
									
									config.setBase(group, coords[0], coords[1], coords[2], yawDouble, pitchDouble, world);
									msg(player, "base set for " + group);
								}
								else {
									msg(player, group + " does not exist!");
								}
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
					
					if (args[0].equalsIgnoreCase("base")) {
						if ( player.hasPermission("guilds.base")) {
							if (args.length > 0) {
								String group = null;
								
								// Without a group argument, null is passed and the choice of base
								// is left to Config.base, which also supplies the reply text.
								if (args.length > 1) {
									group = args[1].toLowerCase();
								}
								else {
									group = null;
								}
								
								msg(player, config.base(player, group));
									
							}
							else {
								msg(player, "missing parameters...");
							}
						}
						else {
							msg(player, "you do not have permissions...");
						}
					}
				}
				else {
					guilds(player);
				}
				return true;
			} 
		}
		else {
			// Non-player senders get only this standard-output line and a false result.
			pluginInfo("Does not yet support console commands...");
		}
		return false;
	}	
}
