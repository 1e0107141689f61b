// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityShootBowEvent extends EntityEvent {
    private final Entity projectile;

    public EntityShootBowEvent(LivingEntity shooter, Entity projectile) {
        super(shooter);
        this.projectile = projectile;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public Entity getProjectile() {
        return projectile;
    }
}
