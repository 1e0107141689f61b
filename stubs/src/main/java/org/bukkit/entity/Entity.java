// Stand-in for the server API: written from the plug-in's calls, not the real server.
// Every change the plug-in makes is printed on the server console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final String name;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location.clone();
    }

    public String getName() {
        return name;
    }

    public int getEntityId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** Host side: moves the entity without a teleport. */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        Bukkit.getServer().print("[teleport] " + name + " to " + to);
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
        Bukkit.getServer().print("[velocity] " + name + " " + velocity);
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
        Bukkit.getServer().print("[fire] " + name + " burns for " + ticks + " ticks");
    }
}
