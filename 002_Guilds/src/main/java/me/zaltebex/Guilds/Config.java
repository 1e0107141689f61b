/*
 * Keeps the plugin's guild data in the plugin's FileConfiguration under three roots: settings
 * (boolean switches), groups.<key> (display name, prefix, base coordinates and world, numeric
 * traits, boolean abilities) and users.<player> (the group a player belongs to). load() must run
 * first, since every other method reads the config field it assigns. Group keys are lowercased
 * when groups are created and when bases are set or read. setSettings, setTraits and setAbilities
 * only overwrite keys that already exist. Each method that changes data saves the file straight
 * after.
 */
package me.zaltebex.Guilds;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Config {
	/**
	 * Owning plugin, the source of getConfig() and saveConfig().
	 */
	private Guilds plugin;
	/**
	 * Null until load() runs; every other method dereferences it.
	 */
	private FileConfiguration config;

	public Config (Guilds plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Rereads the file before registering defaults, so the current file contents are used. With
	 * copyDefaults(true), any default key missing from the file is written by saveConfig(), while
	 * keys already present keep their values; the sample test group and two users mapped to it are
	 * seeded this way.
	 */
	public void load() {
        plugin.reloadConfig();
        config = plugin.getConfig();
        config.addDefault("settings.display-prefix", true);
		config.addDefault("settings.allow-base", false);
		config.addDefault("settings.allow-guild-pvp", true);
		config.addDefault("settings.join-once", true);
		
		config.addDefault("groups.test.name", "test");
        config.addDefault("groups.test.prefix", "TEST");
		config.addDefault("groups.test.x", 0);
		config.addDefault("groups.test.y", 0);
		config.addDefault("groups.test.z", 0);
		config.addDefault("groups.test.yaw", 0);
		config.addDefault("groups.test.pitch", 0);
		config.addDefault("groups.test.world", "world");
		config.addDefault("groups.test.traits.attack", 1000);
		config.addDefault("groups.test.traits.archer", 1000);
		config.addDefault("groups.test.traits.fall", 0);
		config.addDefault("groups.test.traits.contact", 0);
		config.addDefault("groups.test.traits.entity", 0);
		config.addDefault("groups.test.traits.projectile", 0);
		config.addDefault("groups.test.traits.suffocation", 0);
		config.addDefault("groups.test.traits.fire", 0);
		config.addDefault("groups.test.traits.drowning", 0);
		config.addDefault("groups.test.traits.explosion", 0);
		config.addDefault("groups.test.traits.lightning", 0);
		config.addDefault("groups.test.traits.starvation", 0);
		config.addDefault("groups.test.traits.poison", 0);
		config.addDefault("groups.test.traits.magic", 0);
		config.addDefault("groups.test.traits.xp", 1000);
		config.addDefault("groups.test.abilities.peacekeeper", false);
		config.addDefault("groups.test.abilities.instabreak", true);
		
		config.addDefault("users.player_one", "test");
		config.addDefault("users.player_two", "test");
	    
	    config.options().copyDefaults(true);           
	    plugin.saveConfig();
	}
	
	/**
	 * Overwrites the five coordinate keys and the world name under the lowercased group key
	 * without checking that the group exists; the world is stored by name, which getBaseWorld
	 * resolves back to a World.
	 */
	public void setBase(final String name, final double x, final double y, final double z, final double yaw, final double pitch, final World world) {	
		String group_name, worldName;
		worldName = world.getName();
		group_name = name.toLowerCase();

		config.set("groups." + group_name + ".x", x);
		config.set("groups." + group_name + ".y", y);
		config.set("groups." + group_name + ".z", z);
		config.set("groups." + group_name + ".yaw", yaw);
		config.set("groups." + group_name + ".pitch", pitch);
		config.set("groups." + group_name + ".world", worldName);
		plugin.saveConfig();
	}
	
	/**
	 * Returns x, y, z, yaw, pitch in that order; getDouble yields 0.0 for any missing key, so an
	 * unknown group reads as the origin.
	 */
	public double[] getBase(String name) {
		double[] value = new double[5];

		name = name.toLowerCase();
		value[0] = config.getDouble("groups." + name + ".x");
		value[1] = config.getDouble("groups." + name + ".y");
		value[2] = config.getDouble("groups." + name + ".z");
		value[3] = config.getDouble("groups." + name + ".yaw");
		value[4] = config.getDouble("groups." + name + ".pitch");

		return value;
	}
	
	/**
	 * With no group given, the player's own group is read from users.<name>. Yaw and pitch are
	 * cast back to float for Location. A player in no group, or a group with no entry under
	 * groups, gets a message and no teleport.
	 */
	public String base(final Player player, String group) {
		String msg = null;
		
		// allow-base is read with false as its fallback, unlike settings(), which falls back to
		// true, so a missing key disables bases.
		if(config.getBoolean("settings.allow-base", false)) {
			if(group == null) {
				String name = player.getName().toLowerCase();
				group = config.getString("users." + name);
				if(group == null) {
					return "your not in a group...";
				}
				// Checked before reading coordinates because getBase on a missing group yields
				// zeros rather than failing.
				if(!exist("groups." + group)) {
					return group + " does not exist!";
				}
				double[] coords = getBase(group);
				float yaw = (float) coords[3];
				float pitch = (float) coords[4];
				final World world = getBaseWorld(group);
			    Location location = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				player.teleport(location);
				msg = "welcome to "+ group + " base.";
			} else {
				if(!exist("groups." + group)) {
					return group + " does not exist!";
				}
				double[] coords = getBase(group);
				float yaw = (float) coords[3];
				float pitch = (float) coords[4];
				final World world = getBaseWorld(group);
			    final Location location = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				player.teleport(location);
				msg = "welcome to "+ group + " base.";
			}
		} else {
			msg = "guild bases are disabled.";
		}
		return msg;
	}
	
	/**
	 * Resolves the stored world name through the server; Bukkit returns null when no loaded world
	 * has that name.
	 */
	public World getBaseWorld(String name) {
		return Bukkit.getServer().getWorld(config.getString("groups." + name.toLowerCase() + ".world"));
	}
	
	/**
	 * isSet takes a full dotted path, so this serves both whole sections such as groups.knights
	 * and single leaf keys such as one trait.
	 */
	public boolean exist(String path) {
		return config.isSet(path);
	}
	
	/**
	 * Only an existing setting can change, so a mistyped name returns false instead of adding a
	 * new key.
	 */
	public boolean setSettings(final String setting, final Boolean value) {
		if(!exist("settings." + setting.toLowerCase())) {
			return false;
		} else {
			config.set("settings." + setting.toLowerCase(), value);
			plugin.saveConfig();
			return true;
		}
	}
	
	/**
	 * Group and trait names are used as given, so callers must pass them lowercased to match the
	 * keys create() writes; setAbilities below follows the same rule.
	 */
	public boolean setTraits(final String group, final String setting, final Integer value) {
		if(!exist("groups." + group + ".traits." + setting)) {
			return false;
		} else {
			config.set("groups." + group + ".traits." + setting, value);
			plugin.saveConfig();
			return true;
		}
	}
	
	public boolean setAbilities(final String group, final String setting, final Boolean value) {
		if(!exist("groups." + group + ".abilities." + setting)) {
			return false;
		} else {
			config.set("groups." + group + ".abilities." + setting, value);
			plugin.saveConfig();
			return true;
		}
	}
	
	/**
	 * A setting missing from the file counts as true.
	 */
	public boolean settings(final String setting) {
		return config.getBoolean("settings." + setting.toLowerCase(), true);
	}
	
	/**
	 * Any earlier users entry for the name is overwritten; the name is not lowercased here, so
	 * callers supply the lowercased player name.
	 */
	public boolean join(final String name, final String group) {
		boolean value = false;
		
		if(exist("groups." + group)) {
			value = true;
			config.set("users." + name, group);
			plugin.saveConfig();
		}
		return value;
	}
	
	/**
	 * For example create("Knights", "KN") writes under groups.knights but keeps "Knights" as the
	 * name; a later create("KNIGHTS", ...) returns false because the lowercased key already
	 * exists.
	 */
	public boolean create(final String group, final String prefix) {
		boolean value = false;
		
		if(exist("groups." + group.toLowerCase())) {
			value = false;
		} else {
			String name = group.toLowerCase();
	        config.set("groups." + name + ".name", group);
			config.set("groups." + name + ".prefix", prefix);
			config.set("groups." + name + ".x", 0);
			config.set("groups." + name + ".y", 0);
			config.set("groups." + name + ".z", 0);
			config.set("groups." + name + ".yaw", 0);
			config.set("groups." + name + ".pitch", 0);
			config.set("groups." + name + ".world", "world");
			// New groups start every trait at 100 and both abilities off, unlike the seeded test
			// group in load().
			config.set("groups." + name + ".traits.attack", 100);
			config.set("groups." + name + ".traits.archer", 100);
			config.set("groups." + name + ".traits.fall", 100);
			config.set("groups." + name + ".traits.contact", 100);
			config.set("groups." + name + ".traits.entity", 100);
			config.set("groups." + name + ".traits.projectile", 100);
			config.set("groups." + name + ".traits.suffocation", 100);
			config.set("groups." + name + ".traits.fire", 100);
			config.set("groups." + name + ".traits.drowning", 100);
			config.set("groups." + name + ".traits.explosion", 100);
			config.set("groups." + name + ".traits.lightning", 100);
			config.set("groups." + name + ".traits.starvation", 100);
			config.set("groups." + name + ".traits.poison", 100);
			config.set("groups." + name + ".traits.magic", 100);
			config.set("groups." + name + ".traits.xp", 100);
			config.set("groups." + name + ".abilities.peacekeeper", false);
			config.set("groups." + name + ".abilities.instabreak", false);
			plugin.saveConfig();
			value = true;
		}
		return value;
	}
}
