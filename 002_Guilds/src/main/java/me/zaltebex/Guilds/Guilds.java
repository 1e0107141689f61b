/*
 * Main plugin class. On enable it loads the guild config and builds the player, block and chat
 * listeners, passing itself to each. The /guilds command is handled only for players: the first
 * argument picks a subcommand, each gated by its own guilds.<name> permission. Each subcommand
 * parses its arguments, calls one Config method and reports the outcome through msg(). Player
 * names are lowercased before they are used as users keys.
 */
package me.zaltebex.Guilds;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Guilds extends JavaPlugin {
	/**
	 * Built at construction but unusable until onEnable calls load(), which assigns the underlying
	 * FileConfiguration.
	 */
	public final Config config = new Config(this);
	private PlayerListener entityListener = null;
	private BlockListener blockListener = null;
	private ChatListener chatListener = null;
	
	public Guilds plugin;
	public PluginManager pm;
	Logger log = Logger.getLogger("Minecraft");
	
	public static void pluginInfo(String msg) {
		String version = "1.2.1";
		System.out.println("[Guilds] Version " + version + " " + msg);
	}

	public void onDisable() {
		pluginInfo("disabled...");
	}

	public void onEnable() {
		pm = getServer().getPluginManager();
		// Loads before the listeners are constructed, so the configuration already exists when
		// they are built.
		config.load();
		entityListener = new PlayerListener(this);
		blockListener = new BlockListener(this);
		chatListener = new ChatListener(this);
		
		pluginInfo("successfully enabled...");
	}
	
	/**
	 * Every reply goes through here with an aqua [Guilds] tag and yellow text.
	 */
	public void msg(Player player, String msg) {
		msg = ChatColor.AQUA + "[Guilds] " + ChatColor.YELLOW + msg;
		player.sendMessage(msg);
	}
	
	public void guilds(Player player) {
		String border = "-------------------- GUILDS V1.1 --------------------";
		player.sendMessage(ChatColor.AQUA + border);
		player.sendMessage(ChatColor.AQUA + "/guilds : " + ChatColor.YELLOW + "Guilds Help");
		player.sendMessage(ChatColor.AQUA + "/guilds join <group> : " + ChatColor.YELLOW + "Join a Guild");
		player.sendMessage(ChatColor.AQUA + "/guilds add <group> <player> : " + ChatColor.YELLOW + "Add Player to a Guild");
		player.sendMessage(ChatColor.AQUA + "/guilds settings <setting> <true/false> : " + ChatColor.YELLOW + "Change Settings");
		player.sendMessage(ChatColor.AQUA + "/guilds create <group> [prefix] : " + ChatColor.YELLOW + "Create a Guild");
		player.sendMessage(ChatColor.AQUA + "/guilds traits <group> <trait> <value> : " + ChatColor.YELLOW + "Change a Groups Trait Value");
		player.sendMessage(ChatColor.AQUA + "/guilds abilities <group> <ability> <true/false> : " + ChatColor.YELLOW + "Turn on/off a Groups Ability");
		player.sendMessage(ChatColor.AQUA + border);
	}

	/**
	 * The subcommand checks are independent ifs rather than else-ifs; an unrecognised first
	 * argument matches none, sends nothing and still returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player)sender;
			// Lowercased so it matches the users.<name> keys that join and add write.
			String name = player.getName().toLowerCase();

			if(commandLabel.equalsIgnoreCase("guilds")) {
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("join")) {
						if (player.hasPermission("guilds.join")) {
							if(args.length > 1) {
								String group = args[1].toLowerCase();
								boolean allow = true;
								// join-once falls back to true when absent, and any existing users
								// entry blocks joining, whatever group it names.
								if (config.settings("join-once") && config.exist("users." + name)) {
									allow = false;
								}
								if (allow) {
									final boolean success = config.join(name, group);
									if (success) {
										msg(player, "successfully added to " + group);
									} else {
										msg(player, "unsuccessful! does " + group + " exist?");
									}
								} else {
									msg(player, "you are already in a guild!");
								}
							} else {
								msg(player,"missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("settings")) {
						if (player.hasPermission("guilds.settings")) {
							if (args.length > 2) {
								final String setting = args[1].toLowerCase();
								final String stringvalue = args[2].toLowerCase();
								// parseBoolean gives true only for "true" in any letter case, so
								// "yes" or "1" sets the value to false.
								final boolean value = Boolean.parseBoolean(stringvalue);
								final boolean success = config.setSettings(setting, value);
								if (success) {
									msg(player, "successfully changed " + setting + " to " + value);
								} else {
									msg(player, "unsuccessful! does " + setting + " exist?");
								}
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("create")) {
						if (player.hasPermission("guilds.create")) {
							if (args.length > 1) {
								// The group keeps its typed casing here; Config lowercases it for
								// the key and stores this form as the name. Without a third
								// argument the prefix is the group name.
								String group = args[1];
								String prefix = args.length > 2 ? args[2] : "";
								if (prefix.isEmpty()) {
									prefix = group;
								}
								boolean success = config.create(group, prefix);
								if (success) {
									msg(player, "successfully created " + group);
								} else {
									msg(player, "unsuccessful! does " + group + " already exist?");
								}
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player,"you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("traits")) {
						if (player.hasPermission("guilds.traits")) {
							if (args.length > 3) {
								final String group = args[1].toLowerCase();
								final String setting = args[2].toLowerCase();
								String stringvalue = args[3].toLowerCase();
								int value;
								try {
									// A value such as 1.5 or abc fails here and the method returns
									// at once, so no later subcommand block runs.
									value = Integer.parseInt(stringvalue);
								} catch (NumberFormatException ex) {
									msg(player, stringvalue + " is not a number...");
									return true;
								}
								// Group and trait were lowercased above, matching the keys
								// create() writes.
								final boolean success = config.setTraits(group, setting, value);
								if(success) {
									msg(player, "successfully changed " + setting + " to " + value);
								} else {
									msg(player, "unsuccessful! does group "+ group + " or trait " + setting + " exist?");
								}
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("abilities")) {
						if (player.hasPermission("guilds.abilities")) {
							if (args.length > 3) {
								final String group = args[1].toLowerCase();
								final String setting = args[2].toLowerCase();
								final String stringvalue = args[3].toLowerCase();
								// Same parsing as settings: anything but "true" turns the ability
								// off.
								final boolean value = Boolean.parseBoolean(stringvalue);
								final boolean success = config.setAbilities(group, setting, value);
								if (success) {
									msg(player, "successfully changed " + setting + " to " + value);
								} else {
									msg(player, "unsuccessful! does group " + group + " or ability " + setting + " exist?");
								}
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("add")) {
						if (player.hasPermission("guilds.add")) {
							if(args.length > 2) {
								final String group = args[1].toLowerCase();
								String playerName = args[2].toLowerCase();
								// Only online players can be added. The server also matches the
								// start of a name, so the users key is the matched player's name,
								// lowercased.
								final Player playerNew = Bukkit.getPlayer(playerName);
								if (playerNew != null) {
									playerName = playerNew.getName().toLowerCase();
									final boolean success = config.join(playerName, group);
									if (success) {
										msg(player, playerName + " successfully added to " + group);
										// Reference comparison; when players add themselves, the
										// confirmation is sent only once.
										if(playerNew != player) {
											msg(playerNew, playerName + " successfully added to " + group);
										}
									} else {
										msg(player, "unsuccessful! does " + group + " exist?");
									}
								} else {	
									msg(player, playerName + " is not online?");
								}
							} else {
								msg(player,"missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("setbase")) {
						if (player.hasPermission("guilds.setbase")) {
							if (args.length > 1) {
								final String group = args[1].toLowerCase();
								boolean exist = config.exist("groups." + group);
								if(exist) {
									double[] coords = new double[3];
									Location location = player.getLocation();
									coords[0] = location.getX();
									coords[1] = location.getY();
									coords[2] = location.getZ();
									final float yaw = location.getYaw();
									final float pitch = location.getPitch();
									// Going through String.valueOf keeps the float's shortest
									// decimal text, so a yaw of 90.1f is stored as 90.1 instead of
									// the 90.0999984741211 that a widening cast would give.
									final String yawString = String.valueOf(yaw);
									final double yawDouble = Double.valueOf(yawString);
									final String pitchString = String.valueOf(pitch);
									final double pitchDouble = Double.valueOf(pitchString);
									final World world = location.getWorld();
									// setBase lowercases the group again and saves the file.
									config.setBase(group, coords[0], coords[1], coords[2], yawDouble, pitchDouble, world);
									msg(player, "base set for " + group);
								} else {
									msg(player, group + " does not exist!");
								}
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}
					}
					if (args[0].equalsIgnoreCase("base")) {
						if (player.hasPermission("guilds.base")) {
							if (args.length > 0) {
								String group = null;
								// With no group argument, null makes Config.base send the player
								// to the base of their own guild.
								if (args.length > 1) {
									group = args[1].toLowerCase();
								} else {
									group = null;
								}
								final String msg = config.base(player, group);
								msg(player, msg);
							} else {
								msg(player, "missing parameters...");
							}
						} else {
							msg(player, "you do not have permissions...");
						}		
					}
				} else {
					// A bare /guilds shows the help list.
					guilds(player);
				}
				// Any /guilds use by a player counts as handled, so Bukkit shows no usage text.
				return true;
			}
		} else {
			// Console and other non-player senders get only a line on standard output and a false
			// result.
			pluginInfo("Does not yet support console commands...");
		}
		return false;
	}
}
