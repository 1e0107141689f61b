/*
 * Reads the plugin configuration, seeds it with an example group whose traits are percentages and
 * two users assigned to that group, and then saves it. getStats finds a player's group under users
 * and returns one trait percentage from that group.
 */
package me.zaltebex.Guilds;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	private Guilds plugin;
	private FileConfiguration config;
	
	public Config(Guilds plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Loads in the config from the file and sets up default node values
	 */
	public void load() {
		plugin.reloadConfig();
		config = plugin.getConfig();
		config.addDefault("groups.test.name", "test");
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
		
		config.addDefault("users.player_one", "test");
		config.addDefault("users.player_two", "test");
		
		// copyDefaults writes the added defaults into the saved file, so a new install gets the
		// example group and users.
		config.options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	public int getStats(String playerName, String stat) {
		config = plugin.getConfig();
		// The users section is looked up with lowercase names, so the name must be lowered first.
		playerName = playerName.toLowerCase();
		String group = config.getString("users." + playerName, null);
		int value = config.getInt("groups." + group + ".traits." + stat, 100);
		// A negative or missing trait reads as the neutral 100, so -5 becomes 100.
		if (value < 0) {
			value = 100;
		}
		return value;
	}
}
