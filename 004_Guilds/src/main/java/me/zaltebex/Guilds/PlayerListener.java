/*
 * Applies per-group abilities and traits from the plugin config to player joins, quits, movement,
 * experience gain, arrow hits and damage. Each handler reloads the config, maps the lowercased
 * player name through "users.<name>" to a group, and then reads "groups.<group>.abilities.*" flags
 * or "groups.<group>.traits.*" percentages. A trait of 100 leaves a value unchanged, and a
 * negative trait is treated as 100. The damage handler finds the attacking and the victim player,
 * may cancel the hit for guild pvp or peacekeepers, adds potion effects or fire, then scales the
 * damage by the victim's "damageeGroups" traits.
 */
package me.zaltebex.Guilds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The constructor registers the listener with the server, so creating an instance is all that is
 * needed to receive events.
 */
public class PlayerListener implements Listener {
	private Guilds plugin;
	/**
	 * Shared by every handler and reassigned from plugin.getConfig() at the start of each one, so
	 * a handler always reads the config held by the plugin at that moment.
	 */
	private FileConfiguration config;
	
	public PlayerListener(Guilds plugin) {
		this.plugin = plugin;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@SuppressWarnings("unused")
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		config = plugin.getConfig();

		boolean hasflight = false; // default

		String player = event.getPlayer().getName().toLowerCase();
		// A player with no "users" entry gets a null group, which every handler treats as having
		// no abilities.
		String group = config.getString("users."+player, null);

		// With a null group this reads the key "groups.null.abilities.flight"; the null check
		// below keeps that lookup from granting flight.
		hasflight = config.getBoolean("groups."+group+".abilities.flight",false);

		if (group != null) {
			if (hasflight) {
				// Flight is only ever granted here; it is taken away on quit, so it is checked
				// again on every join.
				event.getPlayer().setAllowFlight(true);
			}			
		}
	}

	@EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
		// Clearing flight on quit means a player removed from a flying group loses flight at the
		// next join.
		if (event.getPlayer().getAllowFlight()) {
			event.getPlayer().setAllowFlight(false);
		}
    }

	@SuppressWarnings("unused")
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		config = plugin.getConfig();

		boolean hasspeed = false; // default
		
		String player = event.getPlayer().getName().toLowerCase();
		String group = config.getString("users."+player, null);

		hasspeed = config.getBoolean("groups."+group+".abilities.speed",false);

		if (group != null) {
			if (hasspeed) {
				// This runs for every move event, so sprinting is set again on each step rather
				// than once.
				event.getPlayer().setSprinting(true);
			}			
		}	
	}
	
	@SuppressWarnings("unused")
	@EventHandler
	public void onExpChange(PlayerExpChangeEvent event) {
		config = plugin.getConfig();
		
		int xp = 100; // Default
		
		String player = event.getPlayer().getName().toLowerCase();
		String group = config.getString("users."+player, null);
		
		if (group != null) {			
			// The trait is a percentage of the gained experience; a missing key gives 100, which
			// leaves the amount alone.
			xp = config.getInt("groups."+group+".traits.xp", 100);
				if (xp < 0) { xp = 100; }
				if (xp != 100) {
					// Math.round rounds half up, so trait 150 on 7 xp gives 10.5 and then 11,
					// trait 50 on 1 xp gives 0.5 and then 1, and trait 0 gives 0.
					event.setAmount(Math.round(event.getAmount()*(xp/100f)));
				}
		}
	}

	@SuppressWarnings("unused")
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		config = plugin.getConfig();
		
		// Only arrows are handled; other projectiles hitting anything do nothing here.
		if(event.getEntity() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getEntity();
			LivingEntity shooter = arrow.getShooter();
	        if (shooter instanceof Player) {
	            Player player = (Player) shooter;		
				Location location = arrow.getLocation();
				World world = arrow.getWorld();
		
				String pl = player.getName().toLowerCase();
				String group = config.getString("users."+pl, null);
		
				if (group != null) {
					// The explosion and lightning flags are checked separately, so a group with
					// both gets both at the arrow's landing spot.
					boolean explosivearrow = config.getBoolean("groups."+group+".abilities.explosivearrow",false);	
					if (explosivearrow) {
						// Power 1 is a small explosion centred where the arrow came to rest.
						world.createExplosion(location, 1);
					}
					boolean lightningarrow = config.getBoolean("groups."+group+".abilities.lightningarrow",false);
					if (lightningarrow) {
						world.strikeLightning(location);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		boolean poison = false; 
		boolean blindness = false; 
		boolean confusion = false; 
		boolean firearrow = false;
		// Potion effects are gathered here and given, with fire, only to a hit that is not
		// cancelled.
		List<PotionEffect> effects = new ArrayList<PotionEffect>();
		
		// Every multiplier below is applied to this one value in turn, so they compound: damage 6
		// with attack trait 150 and victim entity trait 50 gives 9 and then 4.5, rounded to 5.
		float newdamage = event.getDamage();
		int trait = 0;	
		
		Player player = null, playerb = null;
		String name = null, nameb = null;
		String group = null, groupb = null;
		
		config = plugin.getConfig();
		
        if (event.getEntity() instanceof Player) { 
        	
			// The victim is matched to an online player by entity id; playerb and groupb stay null
			// when the victim is not a player.
			for(Player p : Bukkit.getServer().getOnlinePlayers()){
				if(p.getEntityId() == event.getEntity().getEntityId()){
					playerb = p;
                    nameb = p.getName().toLowerCase();       
                    groupb = config.getString("users."+nameb, null);
				}
			} 
        }
        
        if(event instanceof EntityDamageByEntityEvent) {
        	EntityDamageByEntityEvent event2 = (EntityDamageByEntityEvent) event; // need to cast to get access to getDamager()
        	
	        if(event2.getDamager() instanceof Player) {
				for(Player p : Bukkit.getServer().getOnlinePlayers()){
					if(p.getEntityId() == event2.getDamager().getEntityId()){
						player = p;
						name = p.getName().toLowerCase();
		                group = config.getString("users."+name, null);
		                // Unlike the arrow branch, the melee attack trait is read without checking
		                // that the group is non-null, so a player with no group reads
		                // "groups.null.traits.attack".
		                trait = config.getInt("groups."+group+".traits.attack", 100);
		                	if (trait < 0) { trait = 100; }
		                	if (trait != 100) {
		                		newdamage *= (trait/100f);
		                	}
		                
			            poison = config.getBoolean("groups."+group+".abilities.poisonblade",false); 
			            
			            // Effects are only collected when the victim is a player, which keeps the
			            // effect loop further down from running with a null playerb.
			            if (playerb != null) {
				            if (poison) {
				            	int heldId = player.getItemInHand().getTypeId();
				            	// Only these item type ids add poison; holding anything else adds
				            	// no effect. Each case adds the same effect, 90 ticks at amplifier
				            	// 1.
				            	switch (heldId) {
				    			case 267: // iron sword
				    				effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
				    				break;
			    				case 276: // diamond sword
				    				effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
				    				break;
			    				case 283: // gold sword
				    				effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
				    				break;
			    				case 272: // stone sword
				    				effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
				    				break;
			    				case 268: // wooden sword
				    				effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));	
				    				break;
				    			}
				            } // poison
			            } // not null
					} // if entity id
				} // for player
	        } // if player
	        else if(event2.getDamager() instanceof Arrow) {
	        	Arrow arrow = (Arrow) event2.getDamager();
	            LivingEntity shooter = arrow.getShooter();
	            // Arrows from non-player shooters, such as skeletons, leave player null, so
	            // without a victim player the handler returns before changing damage.
	            if (shooter instanceof Player) {
	            	for(Player p : Bukkit.getServer().getOnlinePlayers()){
						if(p.getEntityId() == shooter.getEntityId()){
							player = p;
							name = p.getName().toLowerCase();
			                group = config.getString("users."+name, null);
			                if (group != null) {
				                // The archer trait plays the role of the attack trait for arrows,
				                // scaling newdamage in the same way.
				                trait = config.getInt("groups."+group+".traits.archer", 100);
				                	if (trait < 0) { trait = 100; }
				                	if (trait != 100) {
				                		newdamage *= (trait/100f);
				                	}
				
				                if (playerb != null) { // here lies the consequences
					                poison = config.getBoolean("groups."+group+".abilities.poisonarrow",false); 
						            if (poison) {
						    			effects.add(new PotionEffect(PotionEffectType.POISON, 90, 1));
					            	}
				    			    blindness = config.getBoolean("groups."+group+".abilities.blindnessarrow",false);
						            confusion = config.getBoolean("groups."+group+".abilities.confusionarrow",false);
						            
						            if (blindness) {
						            	effects.add(new PotionEffect(PotionEffectType.BLINDNESS, 90, 1));
						            }
						            if (confusion) {
						            	effects.add(new PotionEffect(PotionEffectType.CONFUSION, 90, 1));
						            }
				                }
				                // Read outside the playerb check, so a fire arrow can ignite a
				                // non-player victim too.
				                firearrow = config.getBoolean("groups."+group+".abilities.firearrow",false);
			            	}
						}
		            }
	            }
	        }     
        }
        
        // all other damage 
        // 1st: Is it player to player?
        if (player == null && playerb == null) { return; } // dont set damage

        
        // Guild pvp and peacekeeper rules only apply when both the attacker and the victim are
        // players.
        if (player != null && playerb != null) {
        	boolean allowpvp = config.getBoolean("settings.allow-guild-pvp", true);
        	// Two players who both have no group are not guildmates, so they are not blocked. If
        	// the setting is missing, guild pvp is allowed.
        	if (!allowpvp && group != null && group.equals(groupb)) { 
				// Both sides are told, and the event is cancelled before any effects or fire are
				// applied.
				player.sendMessage(ChatColor.AQUA+"[Guilds] "+ChatColor.YELLOW+"friendly pvp disabled.");
				playerb.sendMessage(ChatColor.AQUA+"[Guilds] "+ChatColor.YELLOW+"friendly pvp disabled.");
        		event.setCancelled(true); 
        		return; 
        	}
        	
        	// If either side is a peacekeeper the hit is cancelled; only the attacker gets a
        	// message, and its text depends on which side holds the ability.
        	boolean resultpk = config.getBoolean("groups."+group+".abilities.peacekeeper", false);
        	
        	if (resultpk == true) {
        		// Reached only when the attacker is a peacekeeper; this second lookup just chooses
        		// which message to send.
        		resultpk = config.getBoolean("groups."+groupb+".abilities.peacekeeper", false);
        		if (resultpk == true) {
            		player.sendMessage(ChatColor.AQUA+"[Guilds] "+ChatColor.YELLOW+"You are both peacekeepers.");
            		event.setCancelled(true); // dont set damage
            		return;
        		}
        		else {
            		player.sendMessage(ChatColor.AQUA+"[Guilds] "+ChatColor.YELLOW+"You are a peacekeeper.");
            		event.setCancelled(true); // dont set damage
            		return;  
            	}

        	} // i'm a peacekeeper watch out
        	else {
        		// An attacker who is not a peacekeeper is still blocked when the victim's group
        		// has the ability.
        		resultpk = config.getBoolean("groups."+groupb+".abilities.peacekeeper", false);
        		if (resultpk == true) {
            		player.sendMessage(ChatColor.AQUA+"[Guilds] "+ChatColor.YELLOW+nameb+" is a peacekeeper.");
            		event.setCancelled(true); // dont set damage
            		return; 
        		}
        	} // other person is a peacekeeper, just be cool
        }

        // Reached only by hits that were not cancelled above, which is what the gathering comment
        // relies on.
        for (PotionEffect effect : effects) {
        	playerb.addPotionEffect(effect);
        }
        if (firearrow) {
        	// 90 fire ticks is four and a half seconds at the normal 20 ticks per second.
        	event.getEntity().setFireTicks(90);
        }
        
        // Victim traits come from the separate "damageeGroups" section, not from "groups", and
        // need the victim to have a group.
        if (playerb != null && groupb != null) { // may have damaged by other (invincible) entity.
        	// Causes not listed leave newdamage as it is. FIRE, FIRE_TICK and LAVA share the
        	// "fire" trait, and both explosion causes share "explosion".
        	switch (event.getCause()) {
            case CONTACT:
                trait = config.getInt("damageeGroups."+groupb+".traits.contact", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case ENTITY_ATTACK:
                trait = config.getInt("damageeGroups."+groupb+".traits.entity", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case PROJECTILE:
                trait = config.getInt("damageeGroups."+groupb+".traits.projectile", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case SUFFOCATION:
                trait = config.getInt("damageeGroups."+groupb+".traits.suffocation", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case FALL:
                trait = config.getInt("damageeGroups."+groupb+".traits.fall", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case FIRE:
                trait = config.getInt("damageeGroups."+groupb+".traits.fire", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case FIRE_TICK:
                trait = config.getInt("damageeGroups."+groupb+".traits.fire", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case LAVA:
                trait = config.getInt("damageeGroups."+groupb+".traits.fire", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case DROWNING:
                trait = config.getInt("damageeGroups."+groupb+".traits.drowning", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case BLOCK_EXPLOSION:
                trait = config.getInt("damageeGroups."+groupb+".traits.explosion", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case ENTITY_EXPLOSION:
                trait = config.getInt("damageeGroups."+groupb+".traits.explosion", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case LIGHTNING:
                trait = config.getInt("damageeGroups."+groupb+".traits.lightning", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case STARVATION:
                trait = config.getInt("damageeGroups."+groupb+".traits.starvation", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case POISON:
                trait = config.getInt("damageeGroups."+groupb+".traits.poison", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
            case MAGIC:
                trait = config.getInt("damageeGroups."+groupb+".traits.magic", 100);    			
                if (trait < 0) { trait = 100; }
                if (trait != 100) {
                	newdamage *= (trait/100f);
                }
                break;
        }
    	}
    	// Math.round on a float returns an int, so 4.5 becomes 5 and 4.4 becomes 4.
    	int damageDone = Math.round(newdamage);
		
		// Damage is written back even when no trait changed it; cases with no player on either
		// side returned earlier and keep the original damage.
		event.setDamage(damageDone);
    }
}
