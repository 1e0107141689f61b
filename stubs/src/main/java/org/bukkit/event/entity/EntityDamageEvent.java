// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    /**
     * Fewer causes than Bukkit's, which also has VOID and SUICIDE.
     */
    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, LAVA, DROWNING,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, LIGHTNING, STARVATION, POISON, MAGIC
    }

    private final DamageCause cause;
    private int damage;

    public EntityDamageEvent(Entity victim, DamageCause cause, int damage) {
        super(victim);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
