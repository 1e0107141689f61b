// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity victim, DamageCause cause, int damage) {
        super(victim, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
