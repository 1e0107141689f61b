/*
 * Applies per-guild abilities and percentage traits to players by listening to join, quit,
 * movement, arm-swing, entity-click, food, experience, mob-targeting, bow, projectile and damage
 * events. Each handler rereads the plugin configuration into the shared config field and looks up
 * users.<lower-cased name> to find the player's group. It then reads groups.<group>.abilities.*
 * booleans (default false) or groups.<group>.traits.* percentages (default 100, negatives treated
 * as 100). The constructor registers the listener itself. Damage handling runs in a fixed order:
 * attacker scaling and effects are gathered, pvp and peacekeeper checks may cancel, and then
 * victim scaling and rounding follow.
 */
package me.zaltebex.Guilds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PlayerListener implements Listener {
	private Guilds plugin;
	/**
	 * Shared by every handler and overwritten from plugin.getConfig() at the start of each one, so
	 * no handler relies on a value loaded by another; it is null until the first event arrives.
	 */
	private FileConfiguration config;

	public PlayerListener(Guilds plugin) {
		this.plugin = plugin;
		// Registering in the constructor means the handlers receive events as soon as the object
		// exists; building a second instance would register a second copy and run every ability
		// twice.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		config = plugin.getConfig();
		String player = e.getPlayer().getName().toLowerCase();
		String group = config.getString("users." + player, null);

		if (group != null) {
			if (config.getBoolean("groups." + group + ".abilities.flight",false)) {
				// Flight is only granted here, and onPlayerQuit takes it back, so a player whose
				// group loses the flight ability is without it from the next join on.
				e.getPlayer().setAllowFlight(true);
			}
		}
	}

	@EventHandler
	public void onPlayerAnimation(PlayerAnimationEvent e) {
		@SuppressWarnings("deprecation")
		PlayerAnimationType pat = e.getAnimationType();

		// Only ARM_SWING does anything; every other animation type falls through to the default
		// branch.
		switch (pat) {
		case ARM_SWING:
			config = plugin.getConfig();
			String player = e.getPlayer().getName().toLowerCase();
			String group = config.getString("users." + player, null);

			if (group != null) {
				if (config.getBoolean("groups." + group + ".abilities.firepunch",false)) {
					// Runs on every swing, whether or not anything is hit, and spawns the fireball
					// at the block the player is looking at, searched up to 100 blocks away.
					e.getPlayer().getWorld().spawn(e.getPlayer().getTargetBlock(null, 100).getLocation(), Fireball.class);
				}
			}
			break;
		default:
			break;
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEntityEvent e) {
		// Only living entities are pushed; clicks on other entities are ignored before any config
		// lookup.
		if (e.getRightClicked() instanceof LivingEntity) {
			config = plugin.getConfig();
			String player = e.getPlayer().getName().toLowerCase();
			String group = config.getString("users." + player, null);

			if (group != null) {
				if (config.getBoolean("groups." + group + ".abilities.knockback",false)) {
					float fltPower = 8;
					// The difference between the clicked entity's position and the player's is
					// normalized to length 1, scaled by 8 and added to the entity's current
					// velocity. For example, a target standing 3 blocks due east of the player
					// gets (8, 0, 0) added, pushing it further east.
					e.getRightClicked().setVelocity(e.getRightClicked().getVelocity().add(e.getRightClicked().getLocation().toVector().subtract(e.getPlayer().getLocation().toVector()).normalize().multiply(fltPower)));
				}
			}
		}	
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		// Clearing flight on quit pairs with onPlayerJoin, which grants it again only if the group
		// still has the flight ability.
		if (e.getPlayer().getAllowFlight()) {
			e.getPlayer().setAllowFlight(false);
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		config = plugin.getConfig();
		String name = e.getPlayer().getName().toLowerCase();
		String group = config.getString("users." + name, null);

		if (group != null) {
			if (config.getBoolean("groups." + group + ".abilities.speed",false)) {
				// Because this runs on every move event, exhaustion is held at 0 and sprinting is
				// forced on for as long as the player keeps moving.
				e.getPlayer().setExhaustion(0);
				e.getPlayer().setSprinting(true);
			}
		}
	}

	@EventHandler
	public void onFoodLevel(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			config = plugin.getConfig();
			Player player = (Player) e.getEntity();
			String name = player.getName().toLowerCase();
			String group = config.getString("users." + name, null);

			if (group != null) {
				if (config.getBoolean("groups." + group + ".abilities.food",false)) {
					Random rand = new Random();
					// nextInt(2) returns 0 or 1, so the branch below runs on roughly half of the
					// food level changes and the other half pass unchanged.
					int n = rand.nextInt(2);

					// A loss is undone by keeping the player's current level; a gain goes through.
					if (n < 1) {
						e.setFoodLevel(Math.max(e.getFoodLevel(), player.getFoodLevel()));
					}
				}
			}
		}
	}

	@EventHandler
	public void onMobTarget(EntityTargetEvent e) {
		if (e.getTarget() instanceof Player) {
			if (e.getEntity() instanceof LivingEntity) {
				config = plugin.getConfig();
				// The target is matched to an online player by entity id; a target that is not in
				// the online list leaves the event untouched.
				for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
					if (e.getTarget().getEntityId() == pl.getEntityId()) {
						String name = pl.getName().toLowerCase();
						String group = config.getString("users." + name, null);
						EntityTargetEvent.TargetReason tr = e.getReason();

						// Only targeting chosen because the player was the closest is cancelled;
						// any other reason still lets the mob target the player.
						switch (tr) {
						case CLOSEST_PLAYER:
							if (group != null) {
								if (config.getBoolean("groups." + group + ".abilities.mobtarget",false)) {
									e.setCancelled(true);
								}
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onExpChange(PlayerExpChangeEvent pece) {
		config = plugin.getConfig();
		String name = pece.getPlayer().getName().toLowerCase();
		String group = config.getString("users." + name, null);
		// The trait is a percentage of the gained amount. A negative value falls back to 100, and
		// 100 leaves the amount unchanged.
		int xp = config.getInt("groups." + group + ".traits.xp",100);
		
		if (xp < 0) {
			xp = 100;
		}

		if (group != null) {
			if (xp != 100) {
				// The cast truncates: 7 points with xp 150 gives 10.5 and becomes 10, and an xp
				// trait of 0 makes every gain 0.
				pece.setAmount((int) (pece.getAmount() * (xp / 100.0)));
			}
		}
	}

	@EventHandler
	public void onEntityShootBowEvent(EntityShootBowEvent e) {
		config = plugin.getConfig();
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			Arrow arw = (Arrow) e.getProjectile();
			String group = config.getString("users." + p.getName().toLowerCase(), null);
			if (group != null) {
				if (config.getBoolean("groups." + group + ".abilities.firearrow",false)) {
					// Sets the arrow burning for 1500 ticks when it leaves the bow; setting the
					// struck entity alight is done separately in onEntityDamage.
					arw.setFireTicks(1500);
				}
				
				if (config.getBoolean("groups." + group + ".abilities.straightarrow",false)) {					
					// Turns the player's facing into a direction. Shifting yaw by 90 degrees gives
					// x = -sin(yaw)·cos(pitch) and z = cos(yaw)·cos(pitch), and negating pitch
					// makes an upward look give a positive y.
					double yaw = Math.toRadians(p.getLocation().getYaw() + 90);
					double pitch = Math.toRadians(-p.getLocation().getPitch());

					double speed = 8d;
					double lookX = speed * (Math.cos(yaw) * Math.cos(pitch));
					double lookY = speed * Math.sin(pitch);
					double lookZ = speed * (Math.sin(yaw) * Math.cos(pitch));

					// Replaces the velocity the bow gave, so draw strength no longer matters and
					// every shot leaves at speed 8 along the look direction.
					arw.setVelocity(new Vector(lookX, lookY, lookZ));
				}
			}
		}
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e) {
		config = plugin.getConfig();
		Projectile proj = e.getEntity();

		if (proj instanceof Arrow) {
			Arrow arw = (Arrow) proj;
			// Arrows from non-players fail the instanceof check below and trigger nothing.
			LivingEntity sh = arw.getShooter();

			if (sh instanceof Player) {
				Player ply = (Player) sh;
				Location l = arw.getLocation();
				World w = arw.getWorld();
				String name = ply.getName().toLowerCase();
				String group = config.getString("users." + name, null);

				if (group != null) {
					// The three arrow abilities are checked independently, so one hit can produce
					// an explosion of power 1, a lightning strike and a teleport together, in that
					// order.
					if (config.getBoolean("groups." + group + ".abilities.explosivearrow",false)) {
						w.createExplosion(l, 1);
					}

					if (config.getBoolean("groups." + group + ".abilities.lightningarrow",false)) {
						w.strikeLightning(l);
					}
					
					if (config.getBoolean("groups." + group + ".abilities.tparrow",false)) {
						// The shooter is moved to the arrow's location as it was when the hit
						// event fired.
						ply.teleport(l);
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		// Damage is kept as a float so attacker and victim percentages multiply without rounding
		// between steps; it is rounded once at the end.
		float fltDamage = e.getDamage();
		// Reused for every trait lookup below; each use reads its own key before applying it, so
		// an earlier value never leaks into a later step.
		int perDamage = 0;
		Player tmpDamager = null;
		Player tmpVictim = null;
		String strDamagerName = null;
		String strVictimName = null;
		String strDamagerGroup = null;
		String strVictimGroup = null;
		// Potion effects and fire are gathered here and given only to a hit that is not cancelled.
		List<PotionEffect> effects = new ArrayList<PotionEffect>();
		boolean fire = false;

		// ----------------------------------------------
		// Loads configuration file
		// ----------------------------------------------
		config = plugin.getConfig();

		// ------------------------------------------------
		// Is the victim a player?
		// ------------------------------------------------
		if (e.getEntity() instanceof Player) {
			// Loops through all players on the server
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				// Is this our player?
				if (p.getEntityId() == e.getEntity().getEntityId()) {
					// Identify the player
					tmpVictim = p;

					// Isolate the player's name and look up the group
					strVictimName = p.getName().toLowerCase();
					// Left null for a player without a users entry, which later skips every
					// victim-side trait.
					strVictimGroup = config.getString("users." + strVictimName, null);
				}
			}
		}

		// ----------------------------------------------------
		// Is the damager a player?
		// ----------------------------------------------------
		if (e instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent tmpEvent = (EntityDamageByEntityEvent) e;

			// Melee and arrow hits are told apart by the damager entity. Any other damager, such
			// as a mob, leaves tmpDamager null.
			if (tmpEvent.getDamager() instanceof Player) {
				// Loops through all players on the server
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					// Is this our player?
					if (p.getEntityId() == tmpEvent.getDamager().getEntityId()) {
						// Identify the player
						tmpDamager = p;

						// Isolate the player's name and look up the group
						strDamagerName = p.getName().toLowerCase();
						strDamagerGroup = config.getString("users." + strDamagerName,null);
						// -------------------------------------------------------
						// Use the group's attack value
						// -------------------------------------------------------
						perDamage = config.getInt("groups." + strDamagerGroup+ ".traits.attack",100);
						
						// Attacker scaling: an attack trait of 150 turns 10 damage into 15, and
						// one of 50 turns it into 5. This is applied even when the victim is not a
						// player.
						if (perDamage < 0) {
							perDamage = 100;
						}
						
						if (perDamage != 100) {
							fltDamage = fltDamage * (perDamage / 100f);
						}

						// -------------------------------------------------------
						// If the player has the "Poison Blade" ability, add poison
						// -------------------------------------------------------
						if (tmpVictim != null) {

							// Requires a player victim and one of the listed sword item ids in the
							// damager's hand; any other held item adds nothing.
							if (config.getBoolean("groups." + strDamagerGroup
									+ ".abilities.poisonblade", false)) {
								switch (tmpDamager.getItemInHand().getTypeId()) {
								case 267: // iron sword
									effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									break;
								case 268: // wooden sword
									effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									break;
								case 272: // stone sword
									effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									break;
								case 276: // diamond sword
									effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									break;
								case 283: // gold sword
									effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									break;
								default:
									break;
								}
							}

						}
					}
				}
			} else if (tmpEvent.getDamager() instanceof Arrow) {
				Arrow arw = (Arrow) tmpEvent.getDamager();
				LivingEntity sh = arw.getShooter();

				if (sh instanceof Player) {
					// Loops through all players on the server
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						// Is this our player?
						if (p.getEntityId() == sh.getEntityId()) {
							// Identify the player
							tmpDamager = p;

							// Isolate the player's name and look up the group
							strDamagerName = p.getName().toLowerCase();
							strDamagerGroup = config.getString("users." + strDamagerName, null);

							// Unlike the melee branch, arrow scaling and effects are skipped
							// entirely when the shooter has no group.
							if (strDamagerGroup != null) {
								// -------------------------------------------------------
								// Use the group's archer value
								// -------------------------------------------------------
								perDamage = config.getInt("groups."
										+ strDamagerGroup + ".traits.archer",100);
								
								if (perDamage < 0) {
									perDamage = 100;
								}

								if (perDamage != 100) {
									fltDamage = fltDamage * (perDamage / 100f);
								}
								
								// The three arrow effects are independent, so one hit can add
								// poison, blindness and confusion together, each with duration 90
								// and amplifier 1.
								if (tmpVictim != null) {
									if (config.getBoolean("groups." + strDamagerGroup + ".abilities.poisonarrow",false)) {
										effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
									}

									if (config.getBoolean("groups." + strDamagerGroup+ ".abilities.blindnessarrow",false)) {
										effects.add(new PotionEffect(PotionEffectType.BLINDNESS, 90, 1));
									}

									if (config.getBoolean("groups." + strDamagerGroup + ".abilities.confusionarrow",false)) {
										effects.add(new PotionEffect(PotionEffectType.CONFUSION, 90, 1));
									}
								}
								
								// Fire is flagged even when the victim is not a player, so mobs
								// struck by these arrows are set alight too.
								if (config.getBoolean("groups." + strDamagerGroup + ".abilities.firearrow",false)) {
									fire = true;
								}
							}
						}
					}
				}
			}
		}

		// Returning here skips even the final rounding, so damage between two non-players keeps
		// its original value.
		if (tmpDamager == null && tmpVictim == null) { // no player involved
			return;
		}

		// The potion and fire effects above are not given yet, so a hit that the guild-pvp or
		// peacekeeper checks below cancel leaves the victim without them.
		if (tmpDamager != null && tmpVictim != null) {
			// ----------------------------------------------------------
			// If guild pvp is disabled, members of the same guild
			// cannot damage each other
			// ----------------------------------------------------------
			if (!config.getBoolean("settings.allow-guild-pvp", true)) {
				// ------------------------------------------------------
				// Is this a guild member?
				// ------------------------------------------------------
				if (strDamagerGroup != null && strDamagerGroup.equals(strVictimGroup)) {
					// Reached only when allow-guild-pvp is false (default true) and both players
					// share a non-null group. Both players are told, and returning skips all
					// effects and victim scaling.
					tmpDamager.sendMessage(ChatColor.AQUA + "[Guilds] "+ ChatColor.YELLOW + "friendly pvp disabled.");

					tmpVictim.sendMessage(ChatColor.AQUA + "[Guilds] "+ ChatColor.YELLOW + "friendly pvp disabled.");

					e.setCancelled(true);
					return;
				}
			}

			// ----------------------------------------------------------
			// Peacekeepers can neither attack nor be attacked
			// ----------------------------------------------------------
			if (config.getBoolean("groups." + strDamagerGroup + ".abilities.peacekeeper",false)) {
				// A peacekeeper on either side cancels player-versus-player damage. The branches
				// differ only in the message sent to the attacker; the victim is told nothing.
				if (config.getBoolean("groups." + strVictimGroup + ".abilities.peacekeeper",false)) {
					tmpDamager.sendMessage(ChatColor.AQUA + "[Guilds] "+ ChatColor.YELLOW + "You are both peacekeepers.");
					
					e.setCancelled(true);
					return;
				} else {
					tmpDamager.sendMessage(ChatColor.AQUA + "[Guilds] "+ ChatColor.YELLOW + "You are a peacekeeper.");
					
					e.setCancelled(true);
					return;
				}
			} else if (config.getBoolean("groups." + strVictimGroup + ".abilities.peacekeeper",false)) {
				tmpDamager.sendMessage(ChatColor.AQUA + "[Guilds] "+ ChatColor.YELLOW + strVictimName
								+ " is a peacekeeper.");
				
				e.setCancelled(true);
				return;
			}
		}

		// Reached only by hits that were not cancelled. Effects were only added while tmpVictim
		// was set, so this loop never runs with a null victim.
		for (PotionEffect pe : effects) {
			tmpVictim.addPotionEffect(pe);
		}
		if (fire) {
			// Sets the struck entity alight for 90 ticks, whether or not it is a player.
			e.getEntity().setFireTicks(90);
		}

		// --------------------------------------------------
		// The victim is a player who took damage
		// --------------------------------------------------
		if (tmpVictim != null && strVictimGroup != null) {
			// Victim scaling multiplies on top of attacker scaling: 10 damage with attack 150 and
			// a victim player trait of 50 gives 10 × 1.5 × 0.5 = 7.5. FIRE, FIRE_TICK and LAVA
			// share the fire trait, and both explosion causes share the explosion trait. Causes
			// not listed keep their current value.
			switch (e.getCause()) {
			case CONTACT:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.contact",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case ENTITY_ATTACK:
				// tmpDamager is set only by the melee and arrow branches above, so with this cause
				// a null value means a non-player attacker.
				if (tmpDamager != null) { // attacked by a player rather than a mob
					perDamage = config.getInt("groups." + strVictimGroup + ".traits.player",100);
					
					if (perDamage < 0) {
						perDamage = 100;
					}
					
					if (perDamage != 100) {
						fltDamage = fltDamage * (perDamage / 100f);
					}
				} else {
					perDamage = config.getInt("groups." + strVictimGroup+ ".traits.mob", 100);
					
					if (perDamage < 0) {
						perDamage = 100;
					}
					
					if (perDamage != 100) {
						fltDamage = fltDamage * (perDamage / 100f);
					}
				}

				break;
			case PROJECTILE:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.projectile",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case SUFFOCATION:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.suffocation",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case FALL:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.fall",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case FIRE:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.fire",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case FIRE_TICK:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.fire",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case LAVA:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.fire",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case DROWNING:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.drowning",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case BLOCK_EXPLOSION:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.explosion",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case ENTITY_EXPLOSION:
				perDamage = config.getInt("groups." + strVictimGroup+ ".traits.explosion", 100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case LIGHTNING:
				perDamage = config.getInt("groups." + strVictimGroup+ ".traits.lightning",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case STARVATION:
				perDamage = config.getInt("groups." + strVictimGroup+ ".traits.starvation",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case POISON:
				perDamage = config.getInt("groups." + strVictimGroup + ".traits.poison",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			case MAGIC:
				perDamage = config.getInt("groups." + strVictimGroup+ ".traits.magic",100);
				
				if (perDamage < 0) {
					perDamage = 100;
				}
				
				if (perDamage != 100) {
					fltDamage = fltDamage * (perDamage / 100f);
				}
				break;
			default:
				break;
			}
		}

		// Math.round rounds halves up, so the 7.5 from the example becomes 8, while anything below
		// 0.5 becomes 0.
		int intDamage = Math.round(fltDamage);

		e.setDamage(intDamage);
	}
}
