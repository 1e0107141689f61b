// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's Location, which compares world, coordinates, yaw and pitch in equals and
 * hashCode, this stub keeps Object's identity equality.
 */
public class Location implements Cloneable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        return world + " " + x + "," + y + "," + z + " yaw " + yaw + " pitch " + pitch;
    }
}
