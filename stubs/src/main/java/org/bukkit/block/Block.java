// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z, 0, 0);
    }

    @Override
    public String toString() {
        return world + " " + x + "," + y + "," + z;
    }
}
