// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.block;

public enum Biome {
    OCEAN, PLAINS, DESERT, EXTREME_HILLS, FOREST, TAIGA, SWAMPLAND, RIVER, HELL, SKY, JUNGLE
}
