// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.entity;

public class Arrow extends Projectile {
    private final LivingEntity shooter;

    public Arrow(LivingEntity shooter) {
        super("Arrow", shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
