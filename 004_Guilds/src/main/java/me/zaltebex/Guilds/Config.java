/*
 * Keeps the guild data in the plugin's YAML config: on/off settings, groups (display name, prefix,
 * base position and world, numeric traits, boolean abilities) and users, which maps a player name
 * to a group key. load must run before any other method, because it assigns the config field that
 * all of them read; it rereads the file, adds defaults and saves. Each method that changes data
 * saves the whole file at once, and only after a successful change. base ties the allow-base
 * setting, the user lookup, getBase and getBaseWorld together to teleport a player to a group's
 * base.
 */
package me.zaltebex.Guilds;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Config {
	private Guilds plugin;
	/**
	 * Stays null until load runs, so any other method called earlier throws a
	 * NullPointerException.
	 */
	private FileConfiguration config;

	public Config(Guilds instance) {
		this.plugin = instance;
	}

	public void load() {
		// load and get the config
		this.plugin.reloadConfig();
		this.config = this.plugin.getConfig();

		// addDefault only supplies values for paths the file lacks; values already in the file are
		// kept.
		this.config.addDefault("settings.display-prefix", true);
		this.config.addDefault("settings.allow-base", false);
		this.config.addDefault("settings.allow-guild-pvp", true);
		this.config.addDefault("settings.join-once", true);

		// Group test
                this.config.addDefault("groups.test.name", "test");
		this.config.addDefault("groups.test.prefix", "TEST");
		this.config.addDefault("groups.test.x", 0);
		this.config.addDefault("groups.test.y", 0);
		this.config.addDefault("groups.test.z", 0);
		this.config.addDefault("groups.test.yaw", 0);
		this.config.addDefault("groups.test.pitch", 0);
		this.config.addDefault("groups.test.world", "world");
		// traits
		this.config.addDefault("groups.test.traits.attack", 1000);
		this.config.addDefault("groups.test.traits.archer", 1000);
		this.config.addDefault("groups.test.traits.fall", 0);
		this.config.addDefault("groups.test.traits.contact", 0);
		this.config.addDefault("groups.test.traits.entity", 0);
		this.config.addDefault("groups.test.traits.projectile", 0);
		this.config.addDefault("groups.test.traits.suffocation", 0);
		this.config.addDefault("groups.test.traits.fire", 0);
		this.config.addDefault("groups.test.traits.drowning", 0);
		this.config.addDefault("groups.test.traits.explosion", 0);
		this.config.addDefault("groups.test.traits.lightning", 0);
		this.config.addDefault("groups.test.traits.starvation", 0);
		this.config.addDefault("groups.test.traits.poison", 0);
		this.config.addDefault("groups.test.traits.magic", 0);
		this.config.addDefault("groups.test.traits.xp", 1000);
		// abilities
		this.config.addDefault("groups.test.abilities.peacekeeper", false);
		this.config.addDefault("groups.test.abilities.instabreak", false);
		this.config.addDefault("groups.test.abilities.flight", false);
		this.config.addDefault("groups.test.abilities.poisonblade", false);
		this.config.addDefault("groups.test.abilities.lightningarrow", false);
		this.config.addDefault("groups.test.abilities.explosivearrow", false);
		this.config.addDefault("groups.test.abilities.poisonarrow", false);
		this.config.addDefault("groups.test.abilities.firearrow", false);
		this.config.addDefault("groups.test.abilities.blindnessarrow", false);
		this.config.addDefault("groups.test.abilities.confusionarrow", false);
		this.config.addDefault("groups.test.abilities.speed", false);
		// User keys are looked up by lowercase player name in base, and the value must be a key
		// under groups.
		this.config.addDefault("users.exampleuser1", "test");
                this.config.addDefault("users.exampleuser2", "test");

		// copy the defaults and save
		this.config.options().copyDefaults(true);
		this.plugin.saveConfig();
	}

	/**
	 * Writes the position under the lowercased group key even when that group has no other
	 * entries, and stores the world by name, not by reference.
	 */
	public void setBase(String group, double x, double y, double z, double yaw, double pitch, World world) {
		String name = world.getName();
		group = group.toLowerCase();
		this.config.set("groups." + group + ".x", x);
		this.config.set("groups." + group + ".y", y);
		this.config.set("groups." + group + ".z", z);
		this.config.set("groups." + group + ".yaw", yaw);
		this.config.set("groups." + group + ".pitch", pitch);
		this.config.set("groups." + group + ".world", name);
		this.plugin.saveConfig();
	}

	/**
	 * Returns x, y, z, yaw, pitch in that order; getDouble yields 0.0 for a missing path, so a
	 * group made by create returns five zeros until setBase runs.
	 */
	public double[] getBase(String group) {
		double[] value = new double[5];
		group = group.toLowerCase();
		value[0] = this.config.getDouble("groups." + group + ".x");
		value[1] = this.config.getDouble("groups." + group + ".y");
		value[2] = this.config.getDouble("groups." + group + ".z");
		value[3] = this.config.getDouble("groups." + group + ".yaw");
		value[4] = this.config.getDouble("groups." + group + ".pitch");
		return value;
	}

	/**
	 * Returns a message for the player; a null group means the player's own group is used, read
	 * from users.
	 */
	public String base(Player player, String group) {
		String msg = null;
		double[] coords;
		float yaw, pitch;
		World world;
		// A missing allow-base entry counts as false here, while settings() treats missing entries
		// as true.
		boolean allowBase = this.config.getBoolean("settings.allow-base", false);
		if (allowBase) {
			if (group == null) {
				String name = player.getName().toLowerCase();
				group = this.config.getString("users." + name);
				// A player in no group, or a group with no entry under groups, gets a message and
				// no teleport.
				if (group == null)
					return "your not in a group...";
				// The stored group value is checked as it is, without lowercasing.
				if (!exist("groups." + group))
					return group + " does not exist!";
				coords = getBase(group);
				// Location takes yaw and pitch as floats, so the stored doubles are narrowed.
				yaw = (float) coords[3];
				pitch = (float) coords[4];
				// Bukkit returns null for a world name that no loaded world has.
				world = getBaseWorld(group);
				Location loc = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				player.teleport(loc);
				msg = "welcome to " + group + " base.";
			} else {
				// The group passed in is checked as given, but getBase lowercases it, so "Test"
				// fails here when the key is "test" while "test" passes.
				if (!exist("groups." + group))
					return group + " does not exist!";
				coords = getBase(group);
				yaw = (float) coords[3];
				pitch = (float) coords[4];
				world = getBaseWorld(group);
				Location loc = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				player.teleport(loc);
				msg = "welcome to " + group + " base.";
			}
		} else {
			msg = "guild bases are disabled.";
		}
		return msg;
	}

	public World getBaseWorld(String group) {
		// The lowercased key matches how setBase and create store groups.
		return Bukkit.getServer().getWorld(this.config.getString("groups." + group.toLowerCase() + ".world"));
	}

	/**
	 * Also true for a section path such as "groups.test", since the section itself has a value.
	 */
	public boolean exist(String path) {
		if (this.config.isSet(path))
			return true;
		return false;
	}

	/**
	 * Only settings that already exist can be changed; an unknown name returns false and nothing
	 * is saved.
	 */
	public boolean setSettings(String setting, Boolean mode) {
		if (!exist("settings." + setting.toLowerCase()))
			return false;
		this.config.set("settings." + setting.toLowerCase(), mode);
		this.plugin.saveConfig();
		return true;
	}

	// set traits
	public boolean setTraits(String group, String trait, Integer value) {
		if (!exist("groups." + group + ".traits." + trait))
			return false;
		this.config.set("groups." + group + ".traits." + trait, value);
		this.plugin.saveConfig();
		return true;
	}

	// set abilities
	public boolean setAbilities(String group, String ability, Boolean mode) {
		if (!exist("groups." + group + ".abilities." + ability))
			return false;
		this.config.set("groups." + group + ".abilities." + ability, mode);
		this.plugin.saveConfig();
		return true;
	}

	public boolean settings(String setting) {
		// A setting with no entry reads as true.
		return this.config.getBoolean("settings." + setting.toLowerCase(), true);
	}

	/**
	 * Any group the player joined earlier is replaced, and the player name and group are stored
	 * exactly as passed.
	 */
	public boolean join(String player, String group) {
		boolean value = false;
		if (exist("groups." + group)) {
			value = true;
			this.config.set("users." + player, group);
			this.plugin.saveConfig();
		}
		return value;
	}

	/**
	 * The key is the lowercased name while the name field keeps the given spelling; create("Test",
	 * "T") returns false if "test" already exists, otherwise it adds a base at 0,0,0 in "world",
	 * every trait at 100 and every ability off.
	 */
	public boolean create(String group, String prefix) {
		boolean value = false;
		if (exist("groups." + group.toLowerCase())) {
			value = false;
		} else {
			String name = group.toLowerCase();
                        this.config.set("groups." + name + ".name", group);
			this.config.set("groups." + name + ".prefix", prefix);
			this.config.set("groups." + name + ".x", 0);
			this.config.set("groups." + name + ".y", 0);
			this.config.set("groups." + name + ".z", 0);
			this.config.set("groups." + name + ".yaw", 0);
			this.config.set("groups." + name + ".pitch", 0);
			this.config.set("groups." + name + ".world", "world");
			this.config.set("groups." + name + ".traits.attack", 100);
			this.config.set("groups." + name + ".traits.archer", 100);
			this.config.set("groups." + name + ".traits.fall", 100);
			this.config.set("groups." + name + ".traits.contact", 100);
			this.config.set("groups." + name + ".traits.entity", 100);
			this.config.set("groups." + name + ".traits.projectile", 100);
			this.config.set("groups." + name + ".traits.suffocation", 100);
			this.config.set("groups." + name + ".traits.fire", 100);
			this.config.set("groups." + name + ".traits.drowning", 100);
			this.config.set("groups." + name + ".traits.explosion", 100);
			this.config.set("groups." + name + ".traits.lightning", 100);
			this.config.set("groups." + name + ".traits.starvation", 100);
			this.config.set("groups." + name + ".traits.poison", 100);
			this.config.set("groups." + name + ".traits.magic", 100);
			this.config.set("groups." + name + ".traits.xp", 100);
			this.config.set("groups." + name + ".abilities.peacekeeper", false);
			this.config.set("groups." + name + ".abilities.instabreak", false);
			this.config.set("groups." + name + ".abilities.flight", false);
			this.config.set("groups." + name + ".abilities.explosivearrow", false);
			this.config.set("groups." + name + ".abilities.lightningarrow", false);
			this.config.set("groups." + name + ".abilities.poisonarrow", false);
			this.config.set("groups." + name + ".abilities.poisonblade", false);
			this.config.set("groups." + name + ".abilities.firearrow", false);
			this.config.set("groups." + name + ".abilities.blindnessarrow", false);
			this.config.set("groups." + name + ".abilities.confusionarrow", false);
			this.config.set("groups." + name + ".abilities.speed", false);
			this.plugin.saveConfig();
			value = true;
		}
		return value;
	}
}
