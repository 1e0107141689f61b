/*
 * Scales experience gains and damage by trait percentages taken from the player's group in the
 * plugin configuration, where 100 leaves an amount unchanged. The constructor registers the
 * listener itself, so creating one instance in onEnable is enough. Damage to a player is first
 * scaled by the victim's trait for the damage cause. For any entity-on-entity hit, it is then
 * scaled by the attacking player's archer or attack trait. The product is rounded only once, at
 * the end.
 */
package me.zaltebex.Guilds;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;

public class PlayerListener implements Listener {

	private Guilds plugin;
	/**
	 * Each handler refreshes this from plugin.getConfig() before reading it, so lookups see the
	 * latest loaded configuration.
	 */
	private FileConfiguration config;

	public PlayerListener(Guilds plugin) {
		this.plugin = plugin;
		// Each constructed instance registers again, so a second instance would apply every
		// scaling twice.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Handler for when a player picks up experience
	 * 
	 * @param event
	 */
	@EventHandler
	public void onExpChange(PlayerExpChangeEvent event) {
		config = plugin.getConfig();
		String playerName = event.getPlayer().getName().toLowerCase();
		// A player with no entry under users has no group, and their experience is left unchanged.
		String group = config.getString("users." + playerName, null);
		if (group != null) {
			int value = config.getInt("groups." + group + ".traits.xp", 100);
			if (value < 0) {
				value = 100;
			}
			if (value != 100) {
				// The int cast truncates. With value 1000, 7 experience becomes 70; with value 50,
				// 3 becomes 1.5 and then 1.
				event.setAmount((int) (event.getAmount() * (value / 100f)));
			}
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		// Damage stays a float through both scaling stages, so the intermediate products are not
		// rounded.
		float damage = event.getDamage();
		int value = 0;
		config = plugin.getConfig();
		if (event.getEntity() instanceof Player) {
			// The victim is matched to an online player by entity id, and that player's lowercase
			// name keys the users section.
			for (Player player: Bukkit.getServer().getOnlinePlayers()) {
				if (player.getEntityId() == event.getEntity().getEntityId()) {
					String playerName = player.getName().toLowerCase();
					String group = config.getString("users." + playerName, null);
					if (group != null) {
						// Each cause maps to one trait key. FIRE, FIRE_TICK and LAVA all use fire,
						// and both explosion causes use explosion. Causes that are not listed fall
						// to default and keep the damage unchanged.
						switch(event.getCause()) {
						case CONTACT:
							value = config.getInt("groups." + group + ".traits.contact", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								// With contact at 0, any contact damage becomes 0; with 250, 4
								// damage becomes 10.
								damage = damage * (value / 100f);
							}
							break;
						case ENTITY_ATTACK:
							value = config.getInt("groups." + group +".traits.entity", 100);
							Bukkit.getServer().broadcastMessage("VALUE: " + value);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							Bukkit.getServer().broadcastMessage("DAMAGE: " + damage);
							break;
						case PROJECTILE:
							value = config.getInt("groups." + group +".traits.projectile", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case SUFFOCATION:
							value = config.getInt("groups." + group +".traits.suffocation", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case FALL:
							value = config.getInt("groups." + group +".traits.fall", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case FIRE:
							value = config.getInt("groups." + group +".traits.fire", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case FIRE_TICK:
							value = config.getInt("groups." + group +".traits.fire", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case LAVA:
							value = config.getInt("groups." + group +".traits.fire", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case DROWNING:
							value = config.getInt("groups." + group +".traits.drowning", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case BLOCK_EXPLOSION:
							value = config.getInt("groups." + group +".traits.explosion", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case ENTITY_EXPLOSION:
							value = config.getInt("groups." + group +".traits.explosion", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case LIGHTNING:
							value = config.getInt("groups." + group +".traits.lightning", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case STARVATION:
							value = config.getInt("groups." + group +".traits.starvation", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case POISON:
							value = config.getInt("groups." + group +".traits.poison", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						case MAGIC:
							value = config.getInt("groups." + group +".traits.magic", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
		// This stage runs for every damaged entity, not only players, and multiplies onto damage
		// already scaled above. For example, a player victim with entity 50 struck by a player
		// with attack 1000 takes 6 × 0.5 × 10 = 30.
		if (event instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent edbee = (EntityDamageByEntityEvent) event;
			
			if (edbee.getDamager() instanceof Arrow) {
				Bukkit.getServer().broadcastMessage("DAMAGE BY ARROW...");
				Arrow arrow = (Arrow) edbee.getDamager();
				// The shooter may be a non-player creature. In that case, or if it is null, the
				// instanceof test fails and the arrow hit is not scaled here.
				LivingEntity shooter = arrow.getShooter();
				if (shooter instanceof Player) {
					Bukkit.getServer().broadcastMessage("SHOOTER PLAYER...");
					for (Player shotBy: Bukkit.getServer().getOnlinePlayers()) {
						if (shotBy.getEntityId() == shooter.getEntityId()) {
							Bukkit.getServer().broadcastMessage("SHOOTER PLAYER " + shotBy.getName() + "...");
							String playerName = shotBy.getName().toLowerCase();
							String group = config.getString("users." + playerName, null);
							if (group != null) {
								// This uses the shooter's archer trait, not the victim's.
								value = config.getInt("groups." + group + ".traits.archer", 100);
								if (value < 0) {
									value = 100;
								}
								if (value != 100) {
									damage = damage * (value / 100f);
								}
							}
						}
					}
				}
			} else if (edbee.getDamager() instanceof Player) {
				for (Player player: Bukkit.getServer().getOnlinePlayers()) {
					if (player.getEntityId() == edbee.getDamager().getEntityId()) {
						Bukkit.getServer().broadcastMessage("MELEE PLAYER " + player.getName() + "...");
						String playerName = player.getName().toLowerCase();
						String group = config.getString("users." + playerName, null);
						if (group != null) {
							// This uses the melee attacker's attack trait.
							value = config.getInt("groups." + group + ".traits.attack", 100);
							if (value < 0) {
								value = 100;
							}
							if (value != 100) {
								damage = damage * (value / 100f);
							}
						}
					}
				}
			}
		}
		
		// Math.round rounds halves up, so 2.5 becomes 3 and 0.4 becomes 0.
		int finalVal = Math.round(damage);
		event.setDamage(finalVal);
	}
}
