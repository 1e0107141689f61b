/*
 * Holds one guild's settings, read from guilds.yml in the plugin's data folder, with the
 * guilds.yml bundled in the plugin jar attached as defaults. Each constructor reads the keys under
 * the section named after the guild, such as name.traits.attack.melee or name.abilities.flight,
 * and stores each value through its setter. The constructors also build the guild's base Location,
 * the lists of enabled worlds and biomes, and a list of integer restrictions with repeats dropped.
 * After construction, values change only through the public setters and the add and remove
 * methods. No method here saves anything back to the file.
 */
package me.zaltebex.guilds;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import me.zaltebex.Guilds.Guilds;

/**
 * One instance per guild name. ID and NAME have no setters, but every trait and ability does, so
 * callers can change them at runtime.
 */
public class Guild {

	/**
	 * Assigned as the size of the plugin's guilds collection plus one at construction. With three
	 * guilds already held, a new guild gets 4.
	 */
	private int ID;
	/**
	 * Owning plugin. It supplies the data folder, the bundled resource, logging, the guilds
	 * collection size and the testing flag.
	 */
	private Guilds PLUGIN;
	/**
	 * Parsed guilds.yml for this instance alone. It starts null, so each new Guild parses the file
	 * again instead of sharing one parsed copy.
	 */
	private FileConfiguration GUILD_CONFIG = null;
	/**
	 * Location of guilds.yml inside the plugin's data folder, set on first load.
	 */
	private File GUILD_FILE = null;
	// Base Location
	private Location loc;
	
	/**
	 * Integer ids from the name.restrictions list. The constructors skip repeats while filling it,
	 * but addRESTRICTIONS does not.
	 */
	private List<Integer> RESTRICTIONS = new ArrayList<Integer>();
	/**
	 * Loaded server worlds this guild is enabled in. getWORLDENABLED answers by membership here,
	 * so a world absent from the config counts as disabled.
	 */
	private List<World> WORLDS = new ArrayList<World>();
	/**
	 * Biomes this guild is enabled in, checked by getBIOMEENABLED the same way WORLDS is.
	 */
	private List<Biome> BIOMES = new ArrayList<Biome>();
	
	private String NAME;
	
	/**
	 * Read from name.settings.prefix and name.settings.suffix, with an empty string passed as the
	 * fallback.
	 */
	private String PLAYER_PREFIX;
	private String PLAYER_SUFFIX;

	/**
	 * Read from name.traits.attack with a fallback of 100. No range is enforced on read or on set.
	 */
	private int ATTACK_MELEE;
	private int ATTACK_PROJECTILE;

	/**
	 * Read from name.traits.defence, spelled with a c in the config keys, each with a fallback of
	 * 100 and no range check.
	 */
	private int DEFENSE_MELEE;
	private int DEFENSE_PROJECTILE;
	private int DEFENSE_FALL;
	private int DEFENSE_SUFFOCATION;
	private int DEFENSE_CONTACT;
	private int DEFENSE_FIRE;
	private int DEFENSE_LAVA;
	private int DEFENSE_DROWNING;
	private int DEFENSE_EXPLOSION;
	private int DEFENSE_LIGHTNING;
	private int DEFENSE_STARVATION;
	private int DEFENSE_POISON;
	private int DEFENSE_MAGIC;
	private int DEFENSE_WITHER;

	/**
	 * Read from name.abilities with a fallback of false. Each key is the field name in lower case,
	 * so FIREARROW comes from name.abilities.firearrow.
	 */
	private boolean PEACEKEEPER;
	private boolean REFLECT;
	private boolean INSTABREAK;
	private boolean KNOCKBACK;
	private boolean MOBTARGET;
	private boolean POISONBLADE;
	private boolean FIREBLADE;
	private boolean FIREPUNCH;
	private boolean FIREARROW;
	private boolean LIGHTNINGARROW;
	private boolean EXPLOSIVEARROW;
	private boolean POISONARROW;
	private boolean TPARROW;
	private boolean BLINDNESSARROW;
	private boolean CONFUSIONARROW;
	private boolean STRAIGHTARROW;
	private boolean ZOMBIEARROW;
	private boolean MOBARROW;
	private boolean FLIGHT;
	private boolean HIGHJUMP;
	private boolean SUNLIGHT;
	private boolean MOONLIGHT;
	private boolean STORM;
	private boolean WATERDAMAGE;
	private boolean LANDDAMAGE;
	private boolean INVISIBLE;
	private boolean RECOVERHEALTH;
	private boolean RECOVERITEMS;
	private boolean RECOVEREXP;
	private boolean EXPLODEDEATH;
	
	/**
	 * Read from name.traits.xp.multiplier with a fallback of 1. Since getInt narrows numbers with
	 * intValue, a configured 1.5 is stored as 1.
	 */
	private int XP_MULTIPLIER;

	/**
	 * Builds a guild entirely from the config, in this order: plain values, the base from
	 * name.base, worlds, restrictions, biomes, and finally a dump of the numeric values when the
	 * plugin's testing flag is on.
	 */
	public Guild(Guilds plugin, String name) {
		// Set the var within the guilds class
		PLUGIN = plugin;
		// The new guild's id is one more than the current amount of guilds.
		ID = PLUGIN.guilds.size()+1;
		NAME = name;

		// Always true here, because both fields start null.
		if (GUILD_CONFIG == null) {
			if (GUILD_FILE == null) {
				GUILD_FILE = new File(this.PLUGIN.getDataFolder(), "guilds.yml");
			}
			// loadConfiguration gives an empty configuration when the file is absent, so every
			// read below then falls back to its default.
			GUILD_CONFIG = YamlConfiguration.loadConfiguration(GUILD_FILE);
			// getResource returns null when the jar has no bundled guilds.yml, and in that case no
			// defaults are attached.
			InputStream defConfigStream = this.PLUGIN.getResource("guilds.yml");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				GUILD_CONFIG.setDefaults(defConfig);
			}
		}
		// Every key is prefixed with the guild name, so a guild named Elves reads
		// Elves.settings.prefix. A name containing '.' would address a nested section instead.
		this.setPLAYER_PREFIX(this.GUILD_CONFIG.getString(this.NAME + ".settings.prefix", ""));
		this.setPLAYER_SUFFIX(this.GUILD_CONFIG.getString(this.NAME + ".settings.suffix", ""));
		
		this.setATTACK_MELEE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.attack.melee", 100));
		this.setATTACK_PROJECTILE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.attack.projectile", 100));
		
		this.setDEFENSE_MELEE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.melee", 100));
		this.setDEFENSE_PROJECTILE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.projectile", 100));
		this.setDEFENSE_FALL(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.fall", 100));
		this.setDEFENSE_SUFFOCATION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.suffocation", 100));
		this.setDEFENSE_CONTACT(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.contact", 100));
		this.setDEFENSE_FIRE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.fire", 100));
		this.setDEFENSE_LAVA(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.lava", 100));
		this.setDEFENSE_DROWNING(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.drowning", 100));
		this.setDEFENSE_EXPLOSION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.explosion", 100));
		this.setDEFENSE_LIGHTNING(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.lightning", 100));
		this.setDEFENSE_STARVATION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.starvation", 100));
		this.setDEFENSE_POISON(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.poison", 100));
		this.setDEFENSE_MAGIC(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.magic", 100));
		this.setDEFENSE_WITHER(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.wither", 100));

		this.setXP_MULTIPLIER(this.GUILD_CONFIG.getInt(this.NAME + ".traits.xp.multiplier", 1));
		
		this.setPEACEKEEPER(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.peacekeeper", false));
		this.setREFLECT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.reflect", false));
		this.setINSTABREAK(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.instabreak", false));
		this.setKNOCKBACK(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.knockback", false));
		this.setMOBTARGET(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.mobtarget", false));
		this.setPOISONBLADE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.poisonblade", false));
		this.setFIREBLADE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.fireblade", false));
		this.setFIREPUNCH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.firepunch", false));
		this.setFIREARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.firearrow", false));
		this.setLIGHTNINGARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.lightningarrow", false));
		this.setEXPLOSIVEARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.explosivearrow", false));
		this.setPOISONARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.poisonarrow", false));
		this.setTPARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.tparrow", false));
		this.setBLINDNESSARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.blindnessarrow", false));
		this.setCONFUSIONARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.confusionarrow", false));
		this.setSTRAIGHTARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.straightarrow", false));
		this.setZOMBIEARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.zombiearrow", false));
		this.setMOBARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.mobarrow", false));
		this.setFLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.flight", false));
		this.setHIGHJUMP(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.highjump", false));
		this.setSUNLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.sunlight", false));
		this.setMOONLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.moonlight", false));
		this.setSTORM(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.storm", false));
		this.setWATERDAMAGE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.waterdamage", false));
		this.setLANDDAMAGE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.landdamage", false));
		this.setINVISIBLE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.invisible", false));
		this.setRECOVERHEALTH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoverhealth", false));
		this.setRECOVERITEMS(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoveritems", false));
		this.setRECOVEREXP(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoverexp", false));
		this.setEXPLODEDEATH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.explodedeath", false));
		
		// The base is read only when name.base is set. Missing x, y, z, yaw or pitch each fall
		// back to 0, and a missing world name falls back to "world".
		if(GUILD_CONFIG.isSet(this.NAME + ".base")) {
			String world = GUILD_CONFIG.getString(this.NAME + ".base.world", "world");
			// Bukkit.getWorld returns null when no loaded world has that name.
			World w = Bukkit.getWorld(world);
			plugin.log(this.NAME + " : " + w);
			if(w == null) {
				plugin.log("WORLD = NULL");
				// The loop breaks on its first pass, so it simply takes the first loaded world.
				// With no worlds loaded, w stays null and the Location is built with a null world.
				for(World wld : Bukkit.getWorlds()) {
					w = wld;
					plugin.log("WLD = " + w);
					break;
				}
			}
			double x = GUILD_CONFIG.getDouble(this.NAME + ".base.x", 0);
			double y = GUILD_CONFIG.getDouble(this.NAME + ".base.y", 0);
			double z = GUILD_CONFIG.getDouble(this.NAME + ".base.z", 0);
			// Yaw and pitch are read as doubles and narrowed to float, because Location takes
			// floats for them.
			float yaw = (float) GUILD_CONFIG.getDouble(this.NAME + ".base.yaw", 0);
			float pitch = (float) GUILD_CONFIG.getDouble(this.NAME + ".base.pitch", 0);
			this.loc = new Location(w,x,y,z,yaw,pitch);
			plugin.log("loading base");
		} else {
			// Without a saved base, the base goes to 0,0,0 with zero yaw and pitch, in the world
			// named "world" or otherwise the first loaded world.
			String world = "world";
			World w = Bukkit.getWorld(world);
			if(w == null) {
				for(World wld : Bukkit.getWorlds()) {
					w = wld;
					break;
				}
			}
			this.loc = new Location(w,0,0,0,0,0);
			plugin.log("creating base");
		}
		
		// For each loaded world, the top-level keys of name.worlds are compared to the world's
		// name ignoring case. A match whose value is true, or is not a boolean at all (because of
		// the true fallback), adds the world. With no such section, every world is logged as
		// excluded and WORLDS stays empty.
		for(World w : Bukkit.getServer().getWorlds()) {
			if(GUILD_CONFIG.getConfigurationSection(this.NAME + ".worlds") != null) { 
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(this.NAME + ".worlds").getKeys(false);
					for(String str : keys) {
						if(w.getName().equalsIgnoreCase(str)) {
							// For example, with worlds world and world_nether loaded and a section
							// {WORLD: true, world_nether: false}, only world is added, matched
							// despite the case difference. Two keys differing only in case would
							// add the same world twice.
							if(GUILD_CONFIG.getBoolean(this.NAME + ".worlds."+str,true) == true) {
								this.addWORLD(w);
								plugin.log("WORLD + " + w.getName());
							} else {
								plugin.log("WORLD - " + w.getName());
							}
						}
					}
			} else {
				plugin.log("WORLD - " + w.getName());
			}
		}
		
		// The contains check drops repeats, so a configured list [3, 3, 5] is stored as [3, 5].
		if(GUILD_CONFIG.isSet(this.NAME + ".restrictions")) {
			for(Integer i : GUILD_CONFIG.getIntegerList(this.NAME + ".restrictions")) {
				if(!this.containsRESTRICTIONS(i)) {
					this.RESTRICTIONS.add(i);
				}
			}
		}
		
		// Uses the same matching as the worlds loop, applied to each Biome enum constant by its
		// name. It covers every biome the enum defines, not only biomes present in loaded worlds.
		for(Biome bio : Biome.values()) {
			if(GUILD_CONFIG.getConfigurationSection(this.NAME + ".biomes") != null) { 
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(this.NAME + ".biomes").getKeys(false);
					for(String str : keys) {
						if(bio.toString().equalsIgnoreCase(str)) {
							if(GUILD_CONFIG.getBoolean(this.NAME + ".biomes."+str,true) == true) {
								this.addBIOME(bio);
								plugin.log("WORLD + " + bio.toString());
							} else {
								plugin.log("WORLD - " + bio.toString());
							}
						}
					}
			} else {
				plugin.log("WORLD - " + bio.toString());
			}
		}
		
		// Only this constructor calls logger. The location-taking constructor never does.
		if(PLUGIN.testing) {
			this.logger();
		}
	}
	
	/**
	 * Builds a guild around a caller-supplied base. It reads the same values, worlds, restrictions
	 * and biomes as the other constructor, but never reads name.base and skips the testing dump. l
	 * is stored as given, with no null check.
	 */
	public Guild(Guilds plugin, String name, Location l) {
		// Set the var within the guilds class
		PLUGIN = plugin;
		// Set the base loc of this guild
		loc = l;
		// The new guild's id is one more than the current amount of guilds.
		ID = PLUGIN.guilds.size()+1;
		NAME = name;

		if (GUILD_CONFIG == null) {
			if (GUILD_FILE == null) {
				GUILD_FILE = new File(this.PLUGIN.getDataFolder(), "guilds.yml");
			}
			// This is the same per-instance parse as in the other constructor, with the bundled
			// file attached as defaults when present.
			GUILD_CONFIG = YamlConfiguration.loadConfiguration(GUILD_FILE);
			InputStream defConfigStream = this.PLUGIN.getResource("guilds.yml");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				GUILD_CONFIG.setDefaults(defConfig);
			}
		}
		this.setPLAYER_PREFIX(this.GUILD_CONFIG.getString(this.NAME + ".settings.prefix", ""));
		this.setPLAYER_SUFFIX(this.GUILD_CONFIG.getString(this.NAME + ".settings.suffix", ""));
		
		this.setATTACK_MELEE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.attack.melee", 100));
		this.setATTACK_PROJECTILE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.attack.projectile", 100));
		
		this.setDEFENSE_MELEE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.melee", 100));
		this.setDEFENSE_PROJECTILE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.projectile", 100));
		this.setDEFENSE_FALL(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.fall", 100));
		this.setDEFENSE_SUFFOCATION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.suffocation", 100));
		this.setDEFENSE_CONTACT(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.contact", 100));
		this.setDEFENSE_FIRE(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.fire", 100));
		this.setDEFENSE_LAVA(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.lava", 100));
		this.setDEFENSE_DROWNING(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.drowning", 100));
		this.setDEFENSE_EXPLOSION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.explosion", 100));
		this.setDEFENSE_LIGHTNING(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.lightning", 100));
		this.setDEFENSE_STARVATION(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.starvation", 100));
		this.setDEFENSE_POISON(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.poison", 100));
		this.setDEFENSE_MAGIC(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.magic", 100));
		this.setDEFENSE_WITHER(this.GUILD_CONFIG.getInt(this.NAME + ".traits.defence.wither", 100));

		this.setXP_MULTIPLIER(this.GUILD_CONFIG.getInt(this.NAME + ".traits.xp.multiplier", 1));
		
		this.setPEACEKEEPER(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.peacekeeper", false));
		this.setREFLECT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.reflect", false));
		this.setINSTABREAK(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.instabreak", false));
		this.setKNOCKBACK(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.knockback", false));
		this.setMOBTARGET(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.mobtarget", false));
		this.setPOISONBLADE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.poisonblade", false));
		this.setFIREBLADE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.fireblade", false));
		this.setFIREPUNCH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.firepunch", false));
		this.setFIREARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.firearrow", false));
		this.setLIGHTNINGARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.lightningarrow", false));
		this.setEXPLOSIVEARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.explosivearrow", false));
		this.setPOISONARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.poisonarrow", false));
		this.setTPARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.tparrow", false));
		this.setBLINDNESSARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.blindnessarrow", false));
		this.setCONFUSIONARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.confusionarrow", false));
		this.setSTRAIGHTARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.straightarrow", false));
		this.setZOMBIEARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.zombiearrow", false));
		this.setMOBARROW(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.mobarrow", false));
		this.setFLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.flight", false));
		this.setHIGHJUMP(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.highjump", false));
		this.setSUNLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.sunlight", false));
		this.setMOONLIGHT(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.moonlight", false));
		this.setSTORM(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.storm", false));
		this.setWATERDAMAGE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.waterdamage", false));
		this.setLANDDAMAGE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.landdamage", false));
		this.setINVISIBLE(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.invisible", false));
		this.setRECOVERHEALTH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoverhealth", false));
		this.setRECOVERITEMS(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoveritems", false));
		this.setRECOVEREXP(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.recoverexp", false));
		this.setEXPLODEDEATH(this.GUILD_CONFIG.getBoolean(this.NAME + ".abilities.explodedeath", false));
		
		// Same world matching as above: a missing name.worlds section leaves WORLDS empty, so
		// getWORLDENABLED is false for every world.
		for(World w : Bukkit.getServer().getWorlds()) {
			if(GUILD_CONFIG.getConfigurationSection(this.NAME + ".worlds") != null) { 
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(this.NAME + ".worlds").getKeys(false);
					for(String str : keys) {
						if(w.getName().equalsIgnoreCase(str)) {
							if(GUILD_CONFIG.getBoolean(this.NAME + ".worlds."+str,true) == true) {
								this.addWORLD(w);
								plugin.log("WORLD + " + w.getName());
							} else {
								plugin.log("WORLD - " + w.getName());
							}
						}
					}
			} else {
				plugin.log("WORLD - " + w.getName());
			}
		}
		
		// Repeats in the configured list are dropped here too.
		if(GUILD_CONFIG.isSet(this.NAME + ".restrictions")) {
			for(Integer i : GUILD_CONFIG.getIntegerList(this.NAME + ".restrictions")) {
				if(!this.containsRESTRICTIONS(i)) {
					this.RESTRICTIONS.add(i);
				}
			}
		}
		
		// Same biome matching as in the other constructor. Only keys whose value is true, or is
		// not a boolean, add the biome.
		for(Biome bio : Biome.values()) {
			if(GUILD_CONFIG.getConfigurationSection(this.NAME + ".biomes") != null) { 
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(this.NAME + ".biomes").getKeys(false);
					for(String str : keys) {
						if(bio.toString().equalsIgnoreCase(str)) {
							if(GUILD_CONFIG.getBoolean(this.NAME + ".biomes."+str,true) == true) {
								this.addBIOME(bio);
								plugin.log("WORLD + " + bio.toString());
							} else {
								plugin.log("WORLD - " + bio.toString());
							}
						}
					}
			} else {
				plugin.log("WORLD - " + bio.toString());
			}
		}
	}
	
	/**
	 * Returns the live list, so changes the caller makes alter this guild's restrictions directly.
	 */
	public List<Integer> getRESTRICTIONS() {
		return this.RESTRICTIONS;
	}
	
	/**
	 * Appends without a contains check, so calling this twice with 4 leaves 4 in the list twice.
	 */
	public void addRESTRICTIONS(int id) {
		this.RESTRICTIONS.add(id);
	}
	
	/**
	 * i is boxed to Integer, so contains compares by value.
	 */
	public boolean containsRESTRICTIONS(int i) {
		return this.RESTRICTIONS.contains(i);
	}
	
	/**
	 * The parameter is Integer, so List.remove(Object) removes by value rather than by index. With
	 * [2, 9], removing 9 leaves [2]. Only the first of any repeated values is removed.
	 */
	public void removeRESTRICTIONS(Integer i) {
		if(this.RESTRICTIONS.contains(i)) {
			this.RESTRICTIONS.remove(i);
		}
	}
	
	/**
	 * True only if w was added during construction or through addWORLD.
	 */
	public boolean getWORLDENABLED(World w) {
		return this.WORLDS.contains(w);
	}
	
	public boolean getBIOMEENABLED(Biome b) {
		return this.BIOMES.contains(b);
	}
	
	/**
	 * Returns the live list, so callers can add or remove worlds directly.
	 */
	public List<World> getWORLDS() {
		return this.WORLDS;
	}
	
	/**
	 * Replaces the stored reference. The Location is kept as given, so the caller's later changes
	 * to that object show here.
	 */
	public void addBASE(Location l) {
		this.loc = l;
	}
	
	public Location getBASE() {
		return this.loc;
	}
	
	/**
	 * Changes the world of the current base Location in place. loc must be non-null, which the
	 * location-taking constructor leaves to its caller.
	 */
	public void setBASEWORLD(World w) {
		this.loc.setWorld(w);
	}
	
	/**
	 * Appends without a contains check, so adding the same world again lists it twice.
	 */
	public void addWORLD(World w) {
		WORLDS.add(w);
	}
	
	/**
	 * Like addWORLD, a repeated add lists the biome twice.
	 */
	public void addBIOME(Biome b) {
		BIOMES.add(b);
	}
	
	public String getNAME() {
		return this.NAME;
	}

	/**
	 * The accessor pairs below store and return values unchanged. None clamps or validates, so a
	 * negative attack or defence value is kept as is.
	 */
	public String getPLAYER_PREFIX() {
		return PLAYER_PREFIX;
	}

	public void setPLAYER_PREFIX(String PLAYER_PREFIX) {
		this.PLAYER_PREFIX = PLAYER_PREFIX;
	}

	public String getPLAYER_SUFFIX() {
		return PLAYER_SUFFIX;
	}

	public void setPLAYER_SUFFIX(String PLAYER_SUFFIX) {
		this.PLAYER_SUFFIX = PLAYER_SUFFIX;
	}

	public int getATTACK_MELEE() {
		return ATTACK_MELEE;
	}

	public void setATTACK_MELEE(int ATTACK_MELEE) {
		this.ATTACK_MELEE = ATTACK_MELEE;
	}

	public int getATTACK_PROJECTILE() {
		return ATTACK_PROJECTILE;
	}

	public void setATTACK_PROJECTILE(int ATTACK_PROJECTILE) {
		this.ATTACK_PROJECTILE = ATTACK_PROJECTILE;
	}

	public int getDEFENSE_MELEE() {
		return DEFENSE_MELEE;
	}

	public void setDEFENSE_MELEE(int DEFENSE_MELEE) {
		this.DEFENSE_MELEE = DEFENSE_MELEE;
	}

	public int getDEFENSE_PROJECTILE() {
		return DEFENSE_PROJECTILE;
	}

	public void setDEFENSE_PROJECTILE(int DEFENSE_PROJECTILE) {
		this.DEFENSE_PROJECTILE = DEFENSE_PROJECTILE;
	}

	public int getDEFENSE_FALL() {
		return DEFENSE_FALL;
	}

	public void setDEFENSE_FALL(int DEFENSE_FALL) {
		this.DEFENSE_FALL = DEFENSE_FALL;
	}

	public int getDEFENSE_CONTACT() {
		return DEFENSE_CONTACT;
	}

	public void setDEFENSE_CONTACT(int DEFENSE_CONTACT) {
		this.DEFENSE_CONTACT = DEFENSE_CONTACT;
	}

	public int getDEFENSE_FIRE() {
		return DEFENSE_FIRE;
	}

	public void setDEFENSE_FIRE(int DEFENSE_FIRE) {
		this.DEFENSE_FIRE = DEFENSE_FIRE;
	}

	public int getDEFENSE_SUFFOCATION() {
		return DEFENSE_SUFFOCATION;
	}

	public void setDEFENSE_SUFFOCATION(int DEFENSE_SUFFOCATION) {
		this.DEFENSE_SUFFOCATION = DEFENSE_SUFFOCATION;
	}

	public int getDEFENSE_LAVA() {
		return DEFENSE_LAVA;
	}

	public void setDEFENSE_LAVA(int DEFENSE_LAVA) {
		this.DEFENSE_LAVA = DEFENSE_LAVA;
	}

	public int getDEFENSE_DROWNING() {
		return DEFENSE_DROWNING;
	}

	public void setDEFENSE_DROWNING(int DEFENSE_DROWNING) {
		this.DEFENSE_DROWNING = DEFENSE_DROWNING;
	}

	public int getDEFENSE_EXPLOSION() {
		return DEFENSE_EXPLOSION;
	}

	public void setDEFENSE_EXPLOSION(int DEFENSE_EXPLOSION) {
		this.DEFENSE_EXPLOSION = DEFENSE_EXPLOSION;
	}

	public int getDEFENSE_LIGHTNING() {
		return DEFENSE_LIGHTNING;
	}

	public void setDEFENSE_LIGHTNING(int DEFENSE_LIGHTNING) {
		this.DEFENSE_LIGHTNING = DEFENSE_LIGHTNING;
	}
	
	/**
	 * Returns the int multiplier read at construction, 1 when the key was unset.
	 */
	public int getXP_MULTIPLIER() {
		return XP_MULTIPLIER;
	}
	
	public void setXP_MULTIPLIER(int XP_MULTIPLIER) {
		this.XP_MULTIPLIER = XP_MULTIPLIER;
	}

	public int getDEFENSE_STARVATION() {
		return DEFENSE_STARVATION;
	}

	public void setDEFENSE_STARVATION(int DEFENSE_STARVATION) {
		this.DEFENSE_STARVATION = DEFENSE_STARVATION;
	}

	public int getDEFENSE_POISON() {
		return DEFENSE_POISON;
	}

	public void setDEFENSE_POISON(int DEFENSE_POISON) {
		this.DEFENSE_POISON = DEFENSE_POISON;
	}

	public int getDEFENSE_MAGIC() {
		return DEFENSE_MAGIC;
	}

	public void setDEFENSE_MAGIC(int DEFENSE_MAGIC) {
		this.DEFENSE_MAGIC = DEFENSE_MAGIC;
	}

	public int getDEFENSE_WITHER() {
		return DEFENSE_WITHER;
	}

	public void setDEFENSE_WITHER(int DEFENSE_WITHER) {
		this.DEFENSE_WITHER = DEFENSE_WITHER;
	}

	/**
	 * Logs the prefix, the suffix and each numeric trait, one line each, tagged with the guild
	 * name. Ability flags, worlds, biomes, restrictions and the base are not logged.
	 */
	public void logger() {
		PLUGIN.log("LOADING " + NAME + " PLAYER_PREFIX " + PLAYER_PREFIX);
		PLUGIN.log("LOADING " + NAME + " PLAYER_SUFFIX " + PLAYER_SUFFIX); 
		PLUGIN.log("LOADING " + NAME + " ATTACK_MELEE " + ATTACK_MELEE);
		PLUGIN.log("LOADING " + NAME + " ATTACK_PROJECTILE " + ATTACK_PROJECTILE);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_MELEE " + DEFENSE_MELEE);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_PROJECTILE " + DEFENSE_PROJECTILE);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_FALL " + DEFENSE_FALL);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_SUFFOCATION " + DEFENSE_SUFFOCATION);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_CONTACT " + DEFENSE_CONTACT);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_FIRE " + DEFENSE_FIRE);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_LAVA " + DEFENSE_LAVA);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_DROWNING " + DEFENSE_DROWNING);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_EXPLOSION " + DEFENSE_EXPLOSION);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_LIGHTNING " + DEFENSE_LIGHTNING);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_STARVATION " + DEFENSE_STARVATION);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_POISON " + DEFENSE_POISON);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_MAGIC " + DEFENSE_MAGIC);
		PLUGIN.log("LOADING " + NAME + " DEFENSE_WITHER " + DEFENSE_WITHER);
		PLUGIN.log("LOADING " + NAME + " XP_MULTIPLIER " + XP_MULTIPLIER);
	}

	/**
	 * Fixed at construction from the size of the guilds collection at that moment.
	 */
	public int getID() {
		return ID;
	}

	/**
	 * The ability flag accessors follow. The constructors set them from config, and the setters
	 * change only the in-memory value.
	 */
	public boolean isPEACEKEEPER() {
		return PEACEKEEPER;
	}

	public void setPEACEKEEPER(boolean pEACEKEEPER) {
		PEACEKEEPER = pEACEKEEPER;
	}

	public boolean isINSTABREAK() {
		return INSTABREAK;
	}

	public void setINSTABREAK(boolean iNSTABREAK) {
		INSTABREAK = iNSTABREAK;
	}

	public boolean isREFLECT() {
		return REFLECT;
	}

	public void setREFLECT(boolean rEFLECT) {
		REFLECT = rEFLECT;
	}

	public boolean isKNOCKBACK() {
		return KNOCKBACK;
	}

	public void setKNOCKBACK(boolean kNOCKBACK) {
		KNOCKBACK = kNOCKBACK;
	}

	public boolean isMOBTARGET() {
		return MOBTARGET;
	}

	public void setMOBTARGET(boolean mOBTARGET) {
		MOBTARGET = mOBTARGET;
	}

	public boolean isPOISONBLADE() {
		return POISONBLADE;
	}

	public void setPOISONBLADE(boolean pOISONBLADE) {
		POISONBLADE = pOISONBLADE;
	}

	public boolean isFIREBLADE() {
		return FIREBLADE;
	}

	public void setFIREBLADE(boolean fIREBLADE) {
		FIREBLADE = fIREBLADE;
	}

	public boolean isFIREPUNCH() {
		return FIREPUNCH;
	}

	public void setFIREPUNCH(boolean fIREPUNCH) {
		FIREPUNCH = fIREPUNCH;
	}

	public boolean isFIREARROW() {
		return FIREARROW;
	}

	public void setFIREARROW(boolean fIREARROW) {
		FIREARROW = fIREARROW;
	}

	public boolean isEXPLOSIVEARROW() {
		return EXPLOSIVEARROW;
	}

	public void setEXPLOSIVEARROW(boolean eXPLOSIVEARROW) {
		EXPLOSIVEARROW = eXPLOSIVEARROW;
	}

	public boolean isLIGHTNINGARROW() {
		return LIGHTNINGARROW;
	}

	public void setLIGHTNINGARROW(boolean lIGHTNINGARROW) {
		LIGHTNINGARROW = lIGHTNINGARROW;
	}

	public boolean isPOISONARROW() {
		return POISONARROW;
	}

	public void setPOISONARROW(boolean pOISONARROW) {
		POISONARROW = pOISONARROW;
	}

	public boolean isEXPLODEDEATH() {
		return EXPLODEDEATH;
	}

	public void setEXPLODEDEATH(boolean eXPLODEDEATH) {
		EXPLODEDEATH = eXPLODEDEATH;
	}

	public boolean isRECOVEREXP() {
		return RECOVEREXP;
	}

	public void setRECOVEREXP(boolean rECOVEREXP) {
		RECOVEREXP = rECOVEREXP;
	}

	public boolean isRECOVERITEMS() {
		return RECOVERITEMS;
	}

	public void setRECOVERITEMS(boolean rECOVERITEMS) {
		RECOVERITEMS = rECOVERITEMS;
	}

	public boolean isRECOVERHEALTH() {
		return RECOVERHEALTH;
	}

	public void setRECOVERHEALTH(boolean rECOVERHEALTH) {
		RECOVERHEALTH = rECOVERHEALTH;
	}

	public boolean isINVISIBLE() {
		return INVISIBLE;
	}

	public void setINVISIBLE(boolean iNVISIBLE) {
		INVISIBLE = iNVISIBLE;
	}

	public boolean isLANDDAMAGE() {
		return LANDDAMAGE;
	}

	public void setLANDDAMAGE(boolean lANDDAMAGE) {
		LANDDAMAGE = lANDDAMAGE;
	}

	public boolean isWATERDAMAGE() {
		return WATERDAMAGE;
	}

	public void setWATERDAMAGE(boolean wATERDAMAGE) {
		WATERDAMAGE = wATERDAMAGE;
	}

	public boolean isSTORM() {
		return STORM;
	}

	public void setSTORM(boolean sTORM) {
		STORM = sTORM;
	}

	public boolean isMOONLIGHT() {
		return MOONLIGHT;
	}

	public void setMOONLIGHT(boolean mOONLIGHT) {
		MOONLIGHT = mOONLIGHT;
	}

	public boolean isSUNLIGHT() {
		return SUNLIGHT;
	}

	public void setSUNLIGHT(boolean sUNLIGHT) {
		SUNLIGHT = sUNLIGHT;
	}

	public boolean isHIGHJUMP() {
		return HIGHJUMP;
	}

	public void setHIGHJUMP(boolean hIGHJUMP) {
		HIGHJUMP = hIGHJUMP;
	}

	public boolean isFLIGHT() {
		return FLIGHT;
	}

	public void setFLIGHT(boolean fLIGHT) {
		FLIGHT = fLIGHT;
	}

	public boolean isMOBARROW() {
		return MOBARROW;
	}

	public void setMOBARROW(boolean mOBARROW) {
		MOBARROW = mOBARROW;
	}

	public boolean isZOMBIEARROW() {
		return ZOMBIEARROW;
	}

	public void setZOMBIEARROW(boolean zOMBIEARROW) {
		ZOMBIEARROW = zOMBIEARROW;
	}

	public boolean isSTRAIGHTARROW() {
		return STRAIGHTARROW;
	}

	public void setSTRAIGHTARROW(boolean sTRAIGHTARROW) {
		STRAIGHTARROW = sTRAIGHTARROW;
	}

	public boolean isCONFUSIONARROW() {
		return CONFUSIONARROW;
	}

	public void setCONFUSIONARROW(boolean cONFUSIONARROW) {
		CONFUSIONARROW = cONFUSIONARROW;
	}

	public boolean isBLINDNESSARROW() {
		return BLINDNESSARROW;
	}

	public void setBLINDNESSARROW(boolean bLINDNESSARROW) {
		BLINDNESSARROW = bLINDNESSARROW;
	}

	public boolean isTPARROW() {
		return TPARROW;
	}

	public void setTPARROW(boolean tPARROW) {
		TPARROW = tPARROW;
	}


}
