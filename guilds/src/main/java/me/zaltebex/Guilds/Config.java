/*
 * Reads and writes the plugin's guild data in the Bukkit config: groups live under "groups.<key>"
 * with base coordinates, traits and abilities, and "users.<player>" maps a player to a group key.
 * load re-reads the file and seeds defaults. The listing and lookup methods build chat-ready
 * strings from that data. Each writer fetches the plugin config again, changes one path and saves
 * at once, so the file stays current after every command. Group keys are lowercased by create,
 * setBase and getBase, but join, kick, setTraits and setAbilities use their arguments as given.
 */
package me.zaltebex.Guilds;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Config{
	private Guilds plugin;
	/**
	 * Set by load and reassigned by each writer; read-only methods use it as it stands, so load
	 * must run before them.
	 */
	private FileConfiguration config;

	public Config(Guilds plugin) {
		this.plugin = plugin;
	}

	public void load(){

		// The file is reloaded before defaults are added, so values already stored in it win over
		// the defaults below.
		plugin.reloadConfig();
		config = plugin.getConfig();

		config.addDefault("settings.display-prefix-suffix", true);
		config.addDefault("settings.clear-chat-format", true);
		config.addDefault("settings.allow-base", false);
		config.addDefault("settings.allow-guild-pvp", true);
		config.addDefault("settings.join-once", true);		
		config.addDefault("settings.testing", false);


		// A sample group named test is seeded with base, trait and ability keys; create writes the
		// same trait and ability key set for new groups.
		config.addDefault("groups.test.name","test");
		config.addDefault("groups.test.prefix", "&a[Test] &f");
		config.addDefault("groups.test.suffix", ":&f");

		config.addDefault("groups.test.x",0);
		config.addDefault("groups.test.y",0);
		config.addDefault("groups.test.z",0);
		config.addDefault("groups.test.yaw",0);
		config.addDefault("groups.test.pitch",0);
		config.addDefault("groups.test.world","world");		

		config.addDefault("groups.test.traits.attack",1000);
		config.addDefault("groups.test.traits.archer",1000);
		config.addDefault("groups.test.traits.fall",0);
		config.addDefault("groups.test.traits.contact",0);
		config.addDefault("groups.test.traits.player",0);
		config.addDefault("groups.test.traits.mob",0);
		config.addDefault("groups.test.traits.projectile",0);
		config.addDefault("groups.test.traits.suffocation",0);
		config.addDefault("groups.test.traits.fire",0);
		config.addDefault("groups.test.traits.food",0);
		config.addDefault("groups.test.traits.drowning",0);
		config.addDefault("groups.test.traits.explosion",0);
		config.addDefault("groups.test.traits.lightning",0);
		config.addDefault("groups.test.traits.starvation",0);
		config.addDefault("groups.test.traits.poison",0);
		config.addDefault("groups.test.traits.magic",0);
		config.addDefault("groups.test.traits.xp",1000);
		
		
		config.addDefault("groups.test.abilities.peacekeeper",false);
		config.addDefault("groups.test.abilities.instabreak",false);
		config.addDefault("groups.test.abilities.flight",false);
		config.addDefault("groups.test.abilities.poisonblade",false);
		config.addDefault("groups.test.abilities.lightningarrow",false);
		config.addDefault("groups.test.abilities.explosivearrow",false);
		config.addDefault("groups.test.abilities.poisonarrow",false);
		config.addDefault("groups.test.abilities.firepunch",false);
		config.addDefault("groups.test.abilities.firearrow",false);
		config.addDefault("groups.test.abilities.tparrow",false);
		config.addDefault("groups.test.abilities.blindnessarrow",false);
		config.addDefault("groups.test.abilities.confusionarrow",false);
		config.addDefault("groups.test.abilities.straightarrow",false);
		config.addDefault("groups.test.abilities.speed",false);
		config.addDefault("groups.test.abilities.mobtarget",false);		
		config.addDefault("groups.test.abilities.knockback",false);

		// Sample user entries map a player name to the key of the group they belong to.
		config.addDefault("users.sample_user", "test");
		config.addDefault("users.other_user", "test");

		// copyDefaults writes any missing default keys into the live config, and saving then puts
		// them in the file.
		config.options().copyDefaults(true);
		plugin.saveConfig();

	}
	 /**
	  * Joins the top-level group keys into one line, for example "Groups: test, knights"; it gives
	  * null when the section has no keys.
	  */
	 public String getGroups()
	 {	
		 String msg = null;
		 int i = 0;
		 Set<String> groups = config.getConfigurationSection("groups").getKeys(false);
	     for(String g : groups)
	     {
	    	 // Only the first entry gets the label, and later ones are appended after a comma.
	    	 if(i < 1)
	    	 {
	    		 msg = "Groups: " + g;
	    	 }
	    	 else
	    	 {
	    		 msg += ", " + g;
	    	 }
	    	 i++;
	     }
		 return msg;
	 }
	 /**
	  * A fixed list of the 17 trait keys that load and create write, shown as help text.
	  */
	 public String getTraits()
	 {
	     return "attack, archer, fall, contact, player, mob, projectile, suffocation, fire, food, drowning, explosion, lightning, starvation, poison, magic, xp";
	 }
	 /**
	  * A fixed list of the 16 ability keys that load and create write.
	  */
	 public String getAbilities()
	 {
		 return "peacekeeper, instabreak, flight, poisonblade, lightningarrow, explosivearrow, poisonarrow, firepunch, firearrow, blindnessarrow, tparrow, confusionarrow, straightarrow, speed, mobtarget, knockback";
	 }
	 public String getSettings()
	 {
		 String msg = null;
		 int i = 0;
		 Set<String> settings = config.getConfigurationSection("settings").getKeys(false);
	     for(String s : settings)
	     {
	    	 if(i < 1)
	    	 {
	    		 msg = "Settings: " + s;
	    	 }
	    	 else
	    	 {
	    		 msg += ", " + s;
	    	 }
			 
	    	 i++;
	     }
		 return msg;
	 }
	 /**
	  * Lists every user whose stored group equals the group of the given player. The name is used
	  * as given, without lowercasing.
	  */
	 public String getMembers(String name)
	 {
	     String msg = null;
	     int i = 0;
	     String group = config.getString("users." + name, null);
	     if(group != null)
	     {
		     
		     Set<String> members = config.getConfigurationSection("users").getKeys(false);
		     for(String s : members)
		     {
		    	 // Each user's group value is compared against the caller's group, so the list
		    	 // covers all members of that group.
		    	 if(group.equals(config.getString("users." + s, null)))
		    	 {
		    		 if(i < 1)
		        	 {
		    			 msg = "Members: "+s;
		        	 }
		    		 else
		    		 {
		    			 msg += ", " + s;
		    		 }
		    		 i++;
		    	 }
		     }
	     }
	     else 
	     {
	    	 msg = "your not in a group...";
	     }
	     // Reached only when a group was found but no user entry matched it.
	     if(msg == null)
	     {
	    	 msg = "your all alone";
	     }
	     return msg;
	 }
	 /**
	  * Stores a base position under the lowercased group key and keeps the world by name, then
	  * saves.
	  */
	 public void setBase(String name, double x, double y, double z, double yaw, double pitch, World world)
	 {
		String worldName = world.getName();
		name = name.toLowerCase();
		config = plugin.getConfig();
		config.set("groups." + name + ".x", x);
		config.set("groups." + name + ".y", y);
		config.set("groups." + name + ".z", z);
		config.set("groups." + name + ".yaw", yaw);
		config.set("groups." + name + ".pitch", pitch);
		config.set("groups." + name + ".world", worldName);
		plugin.saveConfig();
	 }
	 /**
	  * The user path uses the player string as given, so it must match the stored key exactly.
	  */
	 public String kick(String player)
	 {
		String msg = "unsuccessful, is " + player + " in a group?";
		String path = "users." + player;
		if(exist(path))
		{
			config = plugin.getConfig();
			config.set(path, null);
			plugin.saveConfig();
			msg = "successfully kicked " + player + " from group...";
		}
		return msg;
	 }
	 /**
	  * Clearing the group path removes its whole subtree, including base, traits and abilities.
	  */
	 public String remove(String group)
	 {
		 String msg = "unsuccessful, does " + group + " exist?";
		 String path = "groups." + group;
		 if(exist(path))
		 {
			 config = plugin.getConfig();
			 config.set(path, null);
			 plugin.saveConfig();
		     msg = "successfully removed group " + group;
		 }
		 return msg;
	 }
	 /**
	  * Returns x, y, z, yaw and pitch in that order; a missing key reads as 0.0.
	  */
	 public double[] getBase(String name)
	 {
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
	  * A null group means the player's own group, looked up by lowercase name. A player in no group,
	  * or a group with no entry under groups, gets a message and no teleport.
	  */
	 public String base(Player player, String group)
	 {
		 String msg = null;
		 // Bases are off unless allow-base is set, because the lookup defaults to false here.
		 if(config.getBoolean("settings.allow-base", false)) 
		 {
			 if(group == null)
			 {
				 String name = player.getName().toLowerCase();
				 group = config.getString("users." + name);
				 if(group == null)
				 {
					 return "your not in a group...";
				 }
				 if(!exist("groups." + group))
				 {
					 return group + " does not exist!";
				 }
				 double[] coords = getBase(group);
				 // Location takes yaw and pitch as floats, so the stored doubles are narrowed.
				 float yaw = (float) coords[3];
				 float pitch = (float) coords[4];
				 World world = getBaseWorld(group);
				 Location location = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				 player.teleport(location);
				 msg = "welcome to " + group + " base.";
			 }
			 else
			 {
				 if(!exist("groups." + group))
				 {
					 return group + " does not exist!";
				 }
				 double[] coords = getBase(group);
				 float yaw = (float) coords[3];
				 float pitch = (float) coords[4];
				 World world = getBaseWorld(group);
				 Location location = new Location(world, coords[0], coords[1], coords[2], yaw, pitch);
				 player.teleport(location);
				 msg = "welcome to " + group + " base.";
			 }
		} 
		 else 
		 {
			 msg = "guild bases are disabled.";
		 }
		return msg;
	 }
	 /**
	  * Resolves the stored world name through the server, which yields null when no loaded world
	  * has that name.
	  */
	 public World getBaseWorld(String name)
	 {
		 return Bukkit.getServer().getWorld(config.getString("groups." + name.toLowerCase() + ".world"));
	 }
	 /**
	  * Returns the group key stored for the exact name given, or null when there is none.
	  */
	 public String getGroup(String name)
	 {
		 return config.getString("users." + name);
	 }
	 /**
	  * isSet checks only the in-memory config at this path, not defaults that were never copied.
	  */
	 public boolean exist(String path)
	 {
		 return config.isSet(path);
	 }
	 /**
	  * Only a setting that already exists can be changed, so this method cannot add new keys; the
	  * key is lowercased first.
	  */
	 public boolean setSettings(String setting, Boolean value)
	 {
		 if(exist("settings." + setting.toLowerCase()))
		 {
			 config = plugin.getConfig();
	    	 config.set("settings." + setting.toLowerCase(), value);
			 plugin.saveConfig();
	    	 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }	 
	 /**
	  * The group and trait names are not lowercased, so they must match the stored keys, such as
	  * the lowercase keys that create writes.
	  */
	 public boolean setTraits(String group, String setting, Integer value)
	 {
		 if(exist("groups." + group + ".traits." + setting))
		 {
			 config = plugin.getConfig();
	    	 config.set("groups." + group + ".traits." + setting, value);
			 plugin.saveConfig();
	    	 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }
	 public boolean setAbilities(String group, String setting, Boolean value)
	 {
		 if(exist("groups." + group + ".abilities." + setting))
		 {
			 config = plugin.getConfig();
	    	 config.set("groups." + group + ".abilities." + setting, value);
			 plugin.saveConfig();
	    	 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }
	 /**
	  * A missing setting reads as true, unlike the false defaults used by the chat listener and by
	  * base.
	  */
	 public boolean settings(String setting)
	 {
		 return  config.getBoolean("settings." + setting.toLowerCase(), true);
	 }
	 
	 /**
	  * Assigns the player to the group only when a groups entry exists at exactly that key, and
	  * overwrites any earlier membership.
	  */
	 public boolean join(String name, String group)
	 {
		 boolean value = false;
		 String path = "groups." + group;
		 if(exist(path))
		 {
			 value = true;
			 config = plugin.getConfig();
			 config.set("users." + name, group);
			 plugin.saveConfig();
		 }
		 return value;
	 }
	 
	 public boolean create(String group, String prefix, String suffix)
	 {
	     boolean value = false;
		 // The key is lowercased while the name entry keeps the typed case, so "Knights" is stored
		 // at groups.knights with name "Knights"; an existing key makes create return false.
		 String path = "groups." + group.toLowerCase();
		 if(exist(path))
		 {
	    	 value = false;
		 }
		 else
		 {
			 String name = group.toLowerCase();
			 config = plugin.getConfig();
			 config.set("groups." + name + ".name", group);
			 config.set("groups." + name + ".prefix", prefix+"");
			 config.set("groups." + name + ".suffix", suffix+"");
			 // A new group starts with its base at 0,0,0 in the world named "world" until setBase
			 // changes it.
			 config.set("groups." + name + ".x", 0);
			 config.set("groups." + name + ".y", 0);
			 config.set("groups." + name + ".z", 0);
			 config.set("groups." + name + ".yaw", 0);
			 config.set("groups." + name + ".pitch", 0);
			 config.set("groups." + name + ".world", "world");
			 // New groups get 100 for every trait, unlike the seeded test group's 1000 and 0
			 // values.
			 config.set("groups." + name + ".traits.attack", 100);
			 config.set("groups." + name + ".traits.archer", 100);
			 config.set("groups." + name + ".traits.fall", 100);
			 config.set("groups." + name + ".traits.contact", 100);
			 config.set("groups." + name + ".traits.player", 100);
			 config.set("groups." + name + ".traits.mob", 100);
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
			 config.set("groups." + name + ".traits.food", 100);
			 config.set("groups." + name + ".abilities.peacekeeper", false);
			 config.set("groups." + name + ".abilities.instabreak", false);
			 config.set("groups." + name + ".abilities.flight", false);
			 config.set("groups." + name + ".abilities.explosivearrow", false);
			 config.set("groups." + name + ".abilities.lightningarrow", false);
			 config.set("groups." + name + ".abilities.poisonarrow", false);
			 config.set("groups." + name + ".abilities.poisonblade", false);
			 config.set("groups." + name + ".abilities.firepunch", false);
			 config.set("groups." + name + ".abilities.firearrow", false);
			 config.set("groups." + name + ".abilities.tparrow", false);
			 config.set("groups." + name + ".abilities.blindnessarrow", false);
			 config.set("groups." + name + ".abilities.confusionarrow", false);
			 config.set("groups." + name + ".abilities.straightarrow", false);
			 config.set("groups." + name + ".abilities.speed", false);
			 config.set("groups." + name + ".abilities.mobtarget", false);
			 config.set("groups." + name + ".abilities.knockback", false);

			 plugin.saveConfig();
			 value = true;
		}
		return value;
	 }
}
