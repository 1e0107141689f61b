// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.potion;

public enum PotionEffectType {
    POISON, BLINDNESS, CONFUSION
}
