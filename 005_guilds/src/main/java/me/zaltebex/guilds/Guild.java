/*
 * Holds one guild's settings, read from guilds.yml in the plugin's data folder, with the top-level
 * key equal to the guild's name. The settings are a chat prefix and suffix, attack and defence
 * integers (default 100), an XP multiplier (default 1), ability flags (default false), a base
 * location, and lists of enabled worlds, biomes and restriction ids. Both constructors load the
 * file, attach the bundled guilds.yml resource as defaults, then copy each key into fields. The
 * first constructor also reads the base from the file, while the second takes it as an argument.
 * Other code then reads the values through getters and the world and biome checks. Setters change
 * only memory, because no method here writes the file.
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

/**
 * Each instance loads its own copy of the YAML file. Guilds share no configuration object; they
 * share only the plugin reference.
 */
public class Guild {

	
	/**
	 * Set once in the constructor to the size of the plugin's guild list plus one. A guild built
	 * while two are already held gets 3, and the value is never updated afterwards.
	 */
	private int ID;
	/**
	 * Used for the data folder, the bundled resource, the guild list that sizes ID, and the
	 * testing log calls.
	 */
	private GuildsBasic PLUGIN;
	/**
	 * Starts null on every instance, so the load block in each constructor always runs.
	 */
	private FileConfiguration GUILD_CONFIG = null;
	private File GUILD_FILE = null;
	/**
	 * Integer ids read from the restrictions list. Loading drops repeats, but addRESTRICTIONS does
	 * not.
	 */
	private List<Integer> RESTRICTIONS = new ArrayList<Integer>();
	/**
	 * Filled only with worlds loaded at construction time whose names appear under the guild's
	 * worlds section, plus any added later through addWORLD.
	 */
	private List<World> WORLDS = new ArrayList<World>();
	/**
	 * Biome constants whose names appear under the guild's biomes section, plus any added through
	 * addBIOME.
	 */
	private List<Biome> BIOMES = new ArrayList<Biome>();
	
	//String
	private String NAME;
	/**
	 * The base location. Its world can be null when the server has no worlds loaded at
	 * construction time.
	 */
	private Location loc;
	/**
	 * Defaults to an empty string when the key is missing, so a loaded guild's prefix and suffix
	 * are not null.
	 */
	private String PLAYER_PREFIX;
	private String PLAYER_SUFFIX;
	
	//ATTACK INT
	private int ATTACK_MELEE;
	private int ATTACK_PROJECTILE;
	
	//DEFENSE INT
	private int DEFENSE_MELEE;
	/**
	 * The defence values come from keys spelled traits.defence.*, while the fields and getters use
	 * DEFENSE. A maintainer searching the YAML must use the British spelling.
	 */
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
	
	
	//Abilities
	private boolean PEACEKEEPER;
	/**
	 * Every flag stays false unless its key under abilities is present and true.
	 */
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
	
	//INT
	private int XP_MULTIPLIER;

	/**
	 * Builds a guild purely from the file: settings, traits, abilities, base, worlds, restrictions
	 * and biomes, in that order. It then dumps the numeric values when the plugin's testing flag
	 * is on.
	 */
	public Guild(GuildsBasic plugin, String name){
		PLUGIN = plugin;
		ID = PLUGIN.guilds.size() + 1;
		NAME = name;


		// Always true for a new instance, since both fields start null. The nested null checks
		// only matter if this block were reused after initialisation.
		if (GUILD_CONFIG == null) {
			if(GUILD_FILE == null){
		    	GUILD_FILE = new File(PLUGIN.getDataFolder(), "guilds.yml");
		    }

		    // Bukkit returns an empty configuration when the file does not exist, so a missing
		    // guilds.yml makes every lookup below fall back to the inline default values.
		    GUILD_CONFIG = YamlConfiguration.loadConfiguration(GUILD_FILE);

		    // Look for defaults in the jar
		    InputStream defConfigStream = PLUGIN.getResource("guilds.yml");
		    // The jar resource is optional. Without it, no defaults are attached and only the
		    // inline fallbacks apply.
		    if (defConfigStream != null) {
			    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			    GUILD_CONFIG.setDefaults(defConfig);
		    }
		}
		//Settings
		setPLAYER_PREFIX(GUILD_CONFIG.getString(NAME + ".settings.prefix",""));
		setPLAYER_SUFFIX(GUILD_CONFIG.getString(NAME + ".settings.suffix",""));
		//Traits
		setATTACK_MELEE(GUILD_CONFIG.getInt(NAME + ".traits.attack.melee",100));
		setATTACK_PROJECTILE(GUILD_CONFIG.getInt(NAME + ".traits.attack.projectile",100));
		setDEFENSE_MELEE(GUILD_CONFIG.getInt(NAME + ".traits.defence.melee",100));
		setDEFENSE_PROJECTILE(GUILD_CONFIG.getInt(NAME + ".traits.defence.projectile",100));
		setDEFENSE_FALL(GUILD_CONFIG.getInt(NAME + ".traits.defence.fall",100));
		setDEFENSE_SUFFOCATION(GUILD_CONFIG.getInt(NAME + ".traits.defence.suffocation",100));
		setDEFENSE_CONTACT(GUILD_CONFIG.getInt(NAME + ".traits.defence.contact",100));
		setDEFENSE_FIRE(GUILD_CONFIG.getInt(NAME + ".traits.defence.fire",100));
		setDEFENSE_LAVA(GUILD_CONFIG.getInt(NAME + ".traits.defence.lava",100));
		setDEFENSE_DROWNING(GUILD_CONFIG.getInt(NAME + ".traits.defence.drowning",100));
		setDEFENSE_EXPLOSION(GUILD_CONFIG.getInt(NAME + ".traits.defence.explosion",100));
		setDEFENSE_LIGHTNING(GUILD_CONFIG.getInt(NAME + ".traits.defence.lightning",100));
		setDEFENSE_STARVATION(GUILD_CONFIG.getInt(NAME + ".traits.defence.starvation",100));
		setDEFENSE_POISON(GUILD_CONFIG.getInt(NAME + ".traits.defence.poison",100));
		setDEFENSE_MAGIC(GUILD_CONFIG.getInt(NAME + ".traits.defence.magic",100));
		setDEFENSE_WITHER(GUILD_CONFIG.getInt(NAME + ".traits.defence.wither",100));
		//XP
		setXP_MULTIPLIER(GUILD_CONFIG.getInt(NAME + ".traits.xp.multiplier",1));
		
		
		
		
		//Abilities
		setPEACEKEEPER(GUILD_CONFIG.getBoolean(NAME + ".abilities.peacekeeper",false));
		// The abilities block is read in the same way as the first flag. Each key under
		// Knights.abilities is matched exactly, and any absent key leaves the flag false.
		setREFLECT(GUILD_CONFIG.getBoolean(NAME + ".abilities.reflect",false));
		setINSTABREAK(GUILD_CONFIG.getBoolean(NAME + ".abilities.instabreak",false));
		setKNOCKBACK(GUILD_CONFIG.getBoolean(NAME + ".abilities.knockback",false));
		setMOBTARGET(GUILD_CONFIG.getBoolean(NAME + ".abilities.mobtarget",false));
		setPOISONBLADE(GUILD_CONFIG.getBoolean(NAME + ".abilities.poisonblade",false));
		setFIREBLADE(GUILD_CONFIG.getBoolean(NAME + ".abilities.fireblade",false));
		setFIREPUNCH(GUILD_CONFIG.getBoolean(NAME + ".abilities.firepunch",false));
		setFIREARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.firearrow",false));
		setLIGHTNINGARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.lightningarrow",false));
		setEXPLOSIVEARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.explosivearrow",false));
		setPOISONARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.poisonarrow",false));
		setTPARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.tparrow",false));
		setBLINDNESSARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.blindnessarrow",false));
		setCONFUSIONARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.confusionarrow",false));
		setSTRAIGHTARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.straightarrow",false));
		setZOMBIEARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.zombiearrow",false));
		setMOBARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.mobarrow",false));
		setFLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.flight",false));
		setHIGHJUMP(GUILD_CONFIG.getBoolean(NAME + ".abilities.highjump",false));
		setSUNLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.sunlight",false));
		setMOONLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.moonlight",false));
		setSTORM(GUILD_CONFIG.getBoolean(NAME + ".abilities.storm",false));
		setWATERDAMAGE(GUILD_CONFIG.getBoolean(NAME + ".abilities.waterdamage",false));
		setLANDDAMAGE(GUILD_CONFIG.getBoolean(NAME + ".abilities.landdamage",false));
		setINVISIBLE(GUILD_CONFIG.getBoolean(NAME + ".abilities.invisible",false));
		setRECOVERHEALTH(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoverhealth",false));
		setRECOVERITEMS(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoveritems",false));
		setRECOVEREXP(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoverexp",false));
		setEXPLODEDEATH(GUILD_CONFIG.getBoolean(NAME + ".abilities.explodedeath",false));
		
		
		//Base
		if(GUILD_CONFIG.isSet(NAME + ".base")){
			// The base section exists, so the world name defaults to "world" when only coordinates
			// are given. Bukkit.getWorld returns null for a name that is not loaded.
			String world = GUILD_CONFIG.getString(NAME + ".base.world","world");
			World w = Bukkit.getWorld(world);
			plugin.testing(NAME + " : " + w);
			// The loop assigns the first world in Bukkit's list and breaks at once. With no worlds
			// loaded, w stays null and the Location below is built with a null world.
			if(w == null){
				plugin.testing("WORLD = NULL");
				// Fall back to the first loaded world
				for(World wld : Bukkit.getWorlds()){
					w = wld;
					plugin.testing("WLD = " + w);
					break;
				}
			}
			// Missing coordinates become 0. Yaw and pitch are stored as YAML numbers, read as
			// doubles and narrowed to float for the Location constructor.
			double x = GUILD_CONFIG.getDouble(NAME + ".base.x",0);
			double y = GUILD_CONFIG.getDouble(NAME + ".base.y",0);
			double z = GUILD_CONFIG.getDouble(NAME + ".base.z",0);
			float yaw = (float) GUILD_CONFIG.getDouble(NAME + ".base.yaw",0);
			float pitch = (float) GUILD_CONFIG.getDouble(NAME + ".base.pitch",0);
			loc = new Location(w, x, y, z, yaw, pitch);
			plugin.testing("loading base");
		} else {
			// With no base section, the base is placed at 0,0,0 with zero rotation. It uses the
			// world named "world" or, failing that, the first loaded world.
			String world = "world";
			World w = Bukkit.getWorld(world);
			if(w == null){
				for(World wld : Bukkit.getWorlds()){
					w = wld;
					break;
				}
			}
			loc = new Location(w,0,0,0,0,0);
			plugin.testing("creating base");
		}
		
		//Worlds
		for(World w : Bukkit.getServer().getWorlds()){
			// For each loaded world, every key under worlds is compared case-insensitively. A key
			// of "World" with value true enables the loaded world "world", while false, or no
			// worlds section at all, leaves it disabled. Two keys differing only in case both
			// match and add the world twice.
			if(GUILD_CONFIG.getConfigurationSection(NAME + ".worlds") != null){
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(NAME + ".worlds").getKeys(false);
				for(String str : keys){
					if(w.getName().equalsIgnoreCase(str)){
						if(GUILD_CONFIG.getBoolean(NAME + ".worlds." + str, true)){
							addWORLD(w);
							plugin.testing("WORLD + " + w.getName());
						} else {
							plugin.testing("WORLD - " + w.getName());
						}
					}
				}
			} else {
				plugin.testing("WORLD - " + w.getName());
			}

		}
		
		
		//Restrictions
		if(GUILD_CONFIG.isSet(NAME + ".restrictions")){
			// getIntegerList gives the configured ids in order. The contains check drops repeats,
			// so [3, 5, 3] loads as [3, 5].
			for(Integer i : GUILD_CONFIG.getIntegerList(NAME + ".restrictions")){
				if(!containsRESTRICTIONS(i)){
					RESTRICTIONS.add(i);
				}
			}
		}
		
		//Biome
		for(Biome bio : Biome.values()){
			// Same matching as for worlds, but against each Biome constant's name. A key "desert:
			// true" enables DESERT, and the log lines here carry the WORLD label even though they
			// report biomes.
			if(GUILD_CONFIG.getConfigurationSection(NAME + ".biomes") != null){
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(NAME + ".biomes").getKeys(false);
				for(String str : keys){
					if(bio.toString().equalsIgnoreCase(str)){
						if(GUILD_CONFIG.getBoolean(NAME + ".biomes." + str, true)){
							addBIOME(bio);
							plugin.testing("WORLD + " + bio.toString());
						} else {
							plugin.testing("WORLD - " + bio.toString());
						}
					}
				}
			} else {
				plugin.testing("WORLD - " + bio.toString());
			}

		}
		// The field dump runs only when the plugin's testing flag is set. The individual testing
		// calls above are made regardless of that flag.
		if(PLUGIN.testing){
			logger();
		}
	}
	
	/**
	 * Same loading as the first constructor, except the base is the given Location, stored before
	 * the file is read, and no .base keys are consulted. It also never calls logger. A null l is
	 * stored as given, and setBASEWORLD then needs a base to be set first.
	 */
	public Guild(GuildsBasic plugin, String name, Location l){
		PLUGIN = plugin;
		loc = l;
		ID = PLUGIN.guilds.size() + 1;
		NAME = name;


		if (GUILD_CONFIG == null) {
			if(GUILD_FILE == null){
		    	GUILD_FILE = new File(PLUGIN.getDataFolder(), "guilds.yml");
		    }

		    GUILD_CONFIG = YamlConfiguration.loadConfiguration(GUILD_FILE);

		    // Look for defaults in the jar
		    InputStream defConfigStream = PLUGIN.getResource("guilds.yml");
		    if (defConfigStream != null) {
			    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			    GUILD_CONFIG.setDefaults(defConfig);
		    }
		}
		//Settings
		setPLAYER_PREFIX(GUILD_CONFIG.getString(NAME + ".settings.prefix",""));
		setPLAYER_SUFFIX(GUILD_CONFIG.getString(NAME + ".settings.suffix",""));
		//Traits
		setATTACK_MELEE(GUILD_CONFIG.getInt(NAME + ".traits.attack.melee",100));
		setATTACK_PROJECTILE(GUILD_CONFIG.getInt(NAME + ".traits.attack.projectile",100));
		setDEFENSE_MELEE(GUILD_CONFIG.getInt(NAME + ".traits.defence.melee",100));
		setDEFENSE_PROJECTILE(GUILD_CONFIG.getInt(NAME + ".traits.defence.projectile",100));
		setDEFENSE_FALL(GUILD_CONFIG.getInt(NAME + ".traits.defence.fall",100));
		setDEFENSE_SUFFOCATION(GUILD_CONFIG.getInt(NAME + ".traits.defence.suffocation",100));
		setDEFENSE_CONTACT(GUILD_CONFIG.getInt(NAME + ".traits.defence.contact",100));
		setDEFENSE_FIRE(GUILD_CONFIG.getInt(NAME + ".traits.defence.fire",100));
		setDEFENSE_LAVA(GUILD_CONFIG.getInt(NAME + ".traits.defence.lava",100));
		setDEFENSE_DROWNING(GUILD_CONFIG.getInt(NAME + ".traits.defence.drowning",100));
		setDEFENSE_EXPLOSION(GUILD_CONFIG.getInt(NAME + ".traits.defence.explosion",100));
		setDEFENSE_LIGHTNING(GUILD_CONFIG.getInt(NAME + ".traits.defence.lightning",100));
		setDEFENSE_STARVATION(GUILD_CONFIG.getInt(NAME + ".traits.defence.starvation",100));
		setDEFENSE_POISON(GUILD_CONFIG.getInt(NAME + ".traits.defence.poison",100));
		setDEFENSE_MAGIC(GUILD_CONFIG.getInt(NAME + ".traits.defence.magic",100));
		setDEFENSE_WITHER(GUILD_CONFIG.getInt(NAME + ".traits.defence.wither",100));
		//XP
		setXP_MULTIPLIER(GUILD_CONFIG.getInt(NAME + ".traits.xp.multiplier",1));
		
		
		//Abilities
		setPEACEKEEPER(GUILD_CONFIG.getBoolean(NAME + ".abilities.peacekeeper",false));
		setREFLECT(GUILD_CONFIG.getBoolean(NAME + ".abilities.reflect",false));
		setINSTABREAK(GUILD_CONFIG.getBoolean(NAME + ".abilities.instabreak",false));
		setKNOCKBACK(GUILD_CONFIG.getBoolean(NAME + ".abilities.knockback",false));
		setMOBTARGET(GUILD_CONFIG.getBoolean(NAME + ".abilities.mobtarget",false));
		setPOISONBLADE(GUILD_CONFIG.getBoolean(NAME + ".abilities.poisonblade",false));
		setFIREBLADE(GUILD_CONFIG.getBoolean(NAME + ".abilities.fireblade",false));
		setFIREPUNCH(GUILD_CONFIG.getBoolean(NAME + ".abilities.firepunch",false));
		setFIREARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.firearrow",false));
		setLIGHTNINGARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.lightningarrow",false));
		setEXPLOSIVEARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.explosivearrow",false));
		setPOISONARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.poisonarrow",false));
		setTPARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.tparrow",false));
		setBLINDNESSARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.blindnessarrow",false));
		setCONFUSIONARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.confusionarrow",false));
		setSTRAIGHTARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.straightarrow",false));
		setZOMBIEARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.zombiearrow",false));
		setMOBARROW(GUILD_CONFIG.getBoolean(NAME + ".abilities.mobarrow",false));
		setFLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.flight",false));
		setHIGHJUMP(GUILD_CONFIG.getBoolean(NAME + ".abilities.highjump",false));
		setSUNLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.sunlight",false));
		setMOONLIGHT(GUILD_CONFIG.getBoolean(NAME + ".abilities.moonlight",false));
		setSTORM(GUILD_CONFIG.getBoolean(NAME + ".abilities.storm",false));
		setWATERDAMAGE(GUILD_CONFIG.getBoolean(NAME + ".abilities.waterdamage",false));
		setLANDDAMAGE(GUILD_CONFIG.getBoolean(NAME + ".abilities.landdamage",false));
		setINVISIBLE(GUILD_CONFIG.getBoolean(NAME + ".abilities.invisible",false));
		setRECOVERHEALTH(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoverhealth",false));
		setRECOVERITEMS(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoveritems",false));
		setRECOVEREXP(GUILD_CONFIG.getBoolean(NAME + ".abilities.recoverexp",false));
		setEXPLODEDEATH(GUILD_CONFIG.getBoolean(NAME + ".abilities.explodedeath",false));
		
		
		//Worlds
		for(World w : Bukkit.getServer().getWorlds()){
			if(GUILD_CONFIG.getConfigurationSection(NAME + ".worlds") != null){
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(NAME + ".worlds").getKeys(false);
				for(String str : keys){
					if(w.getName().equalsIgnoreCase(str)){
						if(GUILD_CONFIG.getBoolean(NAME + ".worlds." + str, true)){
							addWORLD(w);
							plugin.testing("WORLD + " + w.getName());
						} else {
							plugin.testing("WORLD - " + w.getName());
						}
					}
				}
			} else {
				plugin.testing("WORLD - " + w.getName());
			}

		}
		
		
		//Restrictions
		if(GUILD_CONFIG.isSet(NAME + ".restrictions")){
			for(Integer i : GUILD_CONFIG.getIntegerList(NAME + ".restrictions")){
				if(!containsRESTRICTIONS(i)){
					RESTRICTIONS.add(i);
				}
			}
		}
		
		//Biome
		for(Biome bio : Biome.values()){
			if(GUILD_CONFIG.getConfigurationSection(NAME + ".biomes") != null){
				Set<String> keys = GUILD_CONFIG.getConfigurationSection(NAME + ".biomes").getKeys(false);
				for(String str : keys){
					if(bio.toString().equalsIgnoreCase(str)){
						if(GUILD_CONFIG.getBoolean(NAME + ".biomes." + str, true)){
							addBIOME(bio);
							plugin.testing("WORLD + " + bio.toString());
						} else {
							plugin.testing("WORLD - " + bio.toString());
						}
					}
				}
			} else {
				plugin.testing("WORLD - " + bio.toString());
			}

		}
		
	}
	
	/**
	 * Returns the field itself, not a copy, so callers that add or remove entries change this
	 * guild's restrictions directly.
	 */
	public List<Integer> getRESTRICTIONS(){
		return RESTRICTIONS;
	}
	
	/**
	 * Appends without checking, so calling it twice with 7 leaves two entries. removeRESTRICTIONS
	 * then takes out only one of them.
	 */
	public void addRESTRICTIONS(int id){
		RESTRICTIONS.add(id);
	}
	
	/**
	 * The int is boxed to Integer, so contains compares by value.
	 */
	public boolean containsRESTRICTIONS(int i){
		return RESTRICTIONS.contains(i);
	}
	
	/**
	 * The parameter is Integer so that List.remove(Object) is chosen, removing the value 7 rather
	 * than the element at index 7. Changing it to int would switch to removal by position. Only
	 * the first matching entry is removed.
	 */
	public void removeRESTRICTIONS(Integer i){
		if(RESTRICTIONS.contains(i)){
			RESTRICTIONS.remove(i);
		}
	}
	
	
	/**
	 * True only for worlds collected at construction or through addWORLD. Worlds loaded later are
	 * never enabled by the file alone.
	 */
	public boolean getWORLDENABLED(World w){
		return WORLDS.contains(w);
	}
	
	/**
	 * Membership test against the biomes enabled in the file or added through addBIOME. It returns
	 * false for every biome when the guild has no biomes section.
	 */
	public boolean getBIOMEENABLED(Biome b){
		return BIOMES.contains(b);
	}
	
	public List<World> getWORLDS(){
		return WORLDS;
	}
	
	/**
	 * Replaces the whole base. The earlier Location object is no longer referenced by this guild.
	 */
	public void addBASE(Location l){
		loc = l;
	}
	
	public Location getBASE(){
		return loc;
	}
	
	/**
	 * Changes the world on the stored Location object in place. Any caller holding the object
	 * returned by getBASE, or the Location passed to the second constructor, sees the change too.
	 * A base must be set first.
	 */
	public void setBASEWORLD(World w){
		loc.setWorld(w);
	}
	
	/**
	 * No duplicate check, so a world added twice stays listed twice. Membership tests are
	 * unaffected.
	 */
	public void addWORLD(World w){
		WORLDS.add(w);
	}
	
	public void addBIOME(Biome b){
		BIOMES.add(b);
	}
	
	/**
	 * The name is also the top-level YAML key every setting was read from.
	 */
	public String getNAME() {
		return NAME;
	}

	public String getPLAYER_PREFIX() {
		return PLAYER_PREFIX;
	}

	public void setPLAYER_PREFIX(String pLAYER_PREFIX) {
		PLAYER_PREFIX = pLAYER_PREFIX;
	}

	public String getPLAYER_SUFFIX() {
		return PLAYER_SUFFIX;
	}

	public void setPLAYER_SUFFIX(String pLAYER_SUFFIX) {
		PLAYER_SUFFIX = pLAYER_SUFFIX;
	}

	public int getATTACK_MELEE() {
		return ATTACK_MELEE;
	}

	public void setATTACK_MELEE(int aTTACK_MELEE) {
		ATTACK_MELEE = aTTACK_MELEE;
	}

	public int getATTACK_PROJECTILE() {
		return ATTACK_PROJECTILE;
	}

	public void setATTACK_PROJECTILE(int aTTACK_PROJECTILE) {
		ATTACK_PROJECTILE = aTTACK_PROJECTILE;
	}

	public int getDEFENSE_MELEE() {
		return DEFENSE_MELEE;
	}

	public void setDEFENSE_MELEE(int dEFENSE_MELEE) {
		DEFENSE_MELEE = dEFENSE_MELEE;
	}

	public int getDEFENSE_PROJECTILE() {
		return DEFENSE_PROJECTILE;
	}

	public void setDEFENSE_PROJECTILE(int dEFENSE_PROJECTILE) {
		DEFENSE_PROJECTILE = dEFENSE_PROJECTILE;
	}

	public int getDEFENSE_FALL() {
		return DEFENSE_FALL;
	}

	public void setDEFENSE_FALL(int dEFENSE_FALL) {
		DEFENSE_FALL = dEFENSE_FALL;
	}

	public int getDEFENSE_CONTACT() {
		return DEFENSE_CONTACT;
	}

	public void setDEFENSE_CONTACT(int dEFENSE_CONTACT) {
		DEFENSE_CONTACT = dEFENSE_CONTACT;
	}

	public int getDEFENSE_FIRE() {
		return DEFENSE_FIRE;
	}

	public void setDEFENSE_FIRE(int dEFENSE_FIRE) {
		DEFENSE_FIRE = dEFENSE_FIRE;
	}

	public int getDEFENSE_SUFFOCATION() {
		return DEFENSE_SUFFOCATION;
	}

	public void setDEFENSE_SUFFOCATION(int dEFENSE_SUFFOCATION) {
		DEFENSE_SUFFOCATION = dEFENSE_SUFFOCATION;
	}

	public int getDEFENSE_LAVA() {
		return DEFENSE_LAVA;
	}

	public void setDEFENSE_LAVA(int dEFENSE_LAVA) {
		DEFENSE_LAVA = dEFENSE_LAVA;
	}

	public int getDEFENSE_DROWNING() {
		return DEFENSE_DROWNING;
	}

	public void setDEFENSE_DROWNING(int dEFENSE_DROWNING) {
		DEFENSE_DROWNING = dEFENSE_DROWNING;
	}

	public int getDEFENSE_EXPLOSION() {
		return DEFENSE_EXPLOSION;
	}

	public void setDEFENSE_EXPLOSION(int dEFENSE_EXPLOSION) {
		DEFENSE_EXPLOSION = dEFENSE_EXPLOSION;
	}

	public int getDEFENSE_LIGHTNING() {
		return DEFENSE_LIGHTNING;
	}

	public void setDEFENSE_LIGHTNING(int dEFENSE_LIGHTNING) {
		DEFENSE_LIGHTNING = dEFENSE_LIGHTNING;
	}

	/**
	 * Read from traits.xp.multiplier with 1 as the fallback. Any integer the file holds, including
	 * 0 or negatives, is stored unchanged.
	 */
	public int getXP_MULTIPLIER() {
		return XP_MULTIPLIER;
	}

	public void setXP_MULTIPLIER(int xP_MULTIPLIER) {
		XP_MULTIPLIER = xP_MULTIPLIER;
	}

	public int getDEFENSE_STARVATION() {
		return DEFENSE_STARVATION;
	}

	public void setDEFENSE_STARVATION(int dEFENSE_STARVATION) {
		DEFENSE_STARVATION = dEFENSE_STARVATION;
	}

	public int getDEFENSE_POISON() {
		return DEFENSE_POISON;
	}

	public void setDEFENSE_POISON(int dEFENSE_POISON) {
		DEFENSE_POISON = dEFENSE_POISON;
	}

	public int getDEFENSE_MAGIC() {
		return DEFENSE_MAGIC;
	}

	public void setDEFENSE_MAGIC(int dEFENSE_MAGIC) {
		DEFENSE_MAGIC = dEFENSE_MAGIC;
	}

	public int getDEFENSE_WITHER() {
		return DEFENSE_WITHER;
	}

	public void setDEFENSE_WITHER(int dEFENSE_WITHER) {
		DEFENSE_WITHER = dEFENSE_WITHER;
	}

	/**
	 * Sends one testing message per string and integer setting, in the form "LOADING Knights
	 * ATTACK_MELEE 100". Ability flags, base, worlds, biomes and restrictions are not included.
	 */
	public void logger(){
		PLUGIN.testing("LOADING " + NAME + " PLAYER_PREFIX " + PLAYER_PREFIX);
		PLUGIN.testing("LOADING " + NAME + " PLAYER_SUFFIX " + PLAYER_SUFFIX);
		PLUGIN.testing("LOADING " + NAME + " ATTACK_MELEE " + ATTACK_MELEE);
		PLUGIN.testing("LOADING " + NAME + " ATTACK_PROJECTILE " + ATTACK_PROJECTILE);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_MELEE " + DEFENSE_MELEE);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_PROJECTILE " + DEFENSE_PROJECTILE);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_FALL " + DEFENSE_FALL);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_SUFFOCATION " + DEFENSE_SUFFOCATION);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_CONTACT " + DEFENSE_CONTACT);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_FIRE " + DEFENSE_FIRE);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_LAVA " + DEFENSE_LAVA);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_DROWNING " + DEFENSE_DROWNING);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_EXPLOSION " + DEFENSE_EXPLOSION);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_LIGHTNING " + DEFENSE_LIGHTNING);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_STARVATION " + DEFENSE_STARVATION);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_POISON " + DEFENSE_POISON);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_MAGIC " + DEFENSE_MAGIC);
		PLUGIN.testing("LOADING " + NAME + " DEFENSE_WITHER " + DEFENSE_WITHER);
		PLUGIN.testing("LOADING " + NAME + " XP_MULTIPLIER " + XP_MULTIPLIER);
	}

	/**
	 * Fixed when the guild is built, and this class offers no setter for it.
	 */
	public int getID() {
		return ID;
	}

	/**
	 * Like every ability getter, this reports the value loaded from the file or last given to the
	 * setter. Nothing in this class acts on the flags itself.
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

	/**
	 * Loaded from abilities.explodedeath. It stays false unless the key is present and true.
	 */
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

	/**
	 * Setters such as this one change only the in-memory value. A Guild built again from the file
	 * takes the file's value, so runtime changes do not carry over.
	 */
	public void setTPARROW(boolean tPARROW) {
		TPARROW = tPARROW;
	}
}
