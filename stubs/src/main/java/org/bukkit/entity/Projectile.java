// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    public Projectile(String name, Location location) {
        super(name, location);
    }
}
