// Stand-in for the server API: written from the plug-in's calls, not the real server.
// What the game would render (explosions, lightning, spawned entities) is printed instead.
package org.bukkit;

import org.bukkit.entity.Entity;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(String.class, Location.class).newInstance(type.getSimpleName(), location);
            Bukkit.getServer().print("[spawn] " + type.getSimpleName() + " at " + location);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type.getName(), e);
        }
    }

    public boolean createExplosion(Location location, float power) {
        Bukkit.getServer().print("[explosion] power " + power + " at " + location);
        return true;
    }

    public void strikeLightning(Location location) {
        Bukkit.getServer().print("[lightning] at " + location);
    }

    @Override
    public String toString() {
        return name;
    }
}
